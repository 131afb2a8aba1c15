/*
 * Lists right-to-left language codes and answers whether a given code is one of them; ar is the
 * only one listed.
 */
package com.velvania.shopper.model.enum_;

import kotlin.text.StringsKt;

public enum RTLSupportLanguageType {

    ar;

    public static final Companion Companion = new Companion();

    /**
     * Delegates to Companion.isLanguageRTL, so both entry points give the same answer.
     */
    public static boolean isLanguageRTL(String languageCode) {
        return Companion.isLanguageRTL(languageCode);
    }

    public static final class Companion {

        private Companion() {
        }


        /**
         * Scans every constant and compares its name to the code ignoring case, so AR, Ar and ar
         * all return true. The loop stops at the first match, and no match returns false.
         */
        public final boolean isLanguageRTL(String languageCOde) {

            RTLSupportLanguageType languageRTL = null;
            RTLSupportLanguageType[] values = values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                RTLSupportLanguageType type = values[i];
                if (StringsKt.equals(type.name(), languageCOde, true)) {
                    languageRTL = type;
                    break;
                }
                i++;
            }
            if (languageRTL != null) {
                return true;
            }
            return false;
        }
    }
}
