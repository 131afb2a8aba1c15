/*
 * Error constants, each declared with a message text passed to its constructor.
 */
package com.velvania.shopper.n.d;

public enum ErrorMessage {
    MOB001("Mobil token geçerli değil"),
    MOB002("Mobil token zaman aşımı"),
    MOB003("Eski şifre yanlış"),
    CRE007("setLocation Çalıştırılmalı"),
    UnknownError("Bilinmeyen hata");

    ErrorMessage(String message) {
    }
}
