/*
 * Callback interface taking a single ErrorMessage constant through onError.
 */
package com.velvania.shopper.n.c;

import com.velvania.shopper.n.d.ErrorMessage;

public interface ErrorListener {
    void onError(ErrorMessage errorMessage);
}
