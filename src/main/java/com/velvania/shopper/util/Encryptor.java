package com.velvania.shopper.util;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the app's decryptor of the encoded values in AppConfig. The key is not part of
 * this source, so nothing is decoded here: every call fails and AppConfig keeps its fallbacks.
 */
public final class Encryptor {
    public static String decrypt(String value) throws Exception {
        throw new GeneralSecurityException("no key for encoded config values");
    }
}
