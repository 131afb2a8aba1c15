/*
 * Singleton holding one fixed base URL; the static initializer assigns it after INSTANCE, and it
 * is read through the instance getter.
 */
package com.velvania.shopper.util;

public final class ConstantValues {
    private static String BKM_WAW_LABS_BASE_URL;
    public static final ConstantValues INSTANCE;


    public final String getBKM_WAW_LABS_BASE_URL() {
        return BKM_WAW_LABS_BASE_URL;
    }


    private ConstantValues() {
    }

    static {
        ConstantValues constantValues = new ConstantValues();
        INSTANCE = constantValues;
        BKM_WAW_LABS_BASE_URL = "https://bkm.wawlabs.com/";
    }
}
