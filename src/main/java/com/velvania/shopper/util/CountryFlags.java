package com.velvania.shopper.util;

import java.util.Locale;

/**
 * Flag emoji for a two-letter country code: each letter becomes its regional indicator symbol.
 */
public final class CountryFlags {
    private CountryFlags() {}

    public static String getCountryFlagByCountryCode(String code) {
        if (code == null || code.length() != 2) {
            return "";
        }
        String upper = code.toUpperCase(Locale.ENGLISH);
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            flag.appendCodePoint(0x1F1E6 + upper.charAt(i) - 'A');
        }
        return flag.toString();
    }
}
