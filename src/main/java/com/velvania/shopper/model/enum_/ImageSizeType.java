/*
 * Three image sizes, with a lookup that turns a one-letter code into a size.
 */
package com.velvania.shopper.model.enum_;

public enum ImageSizeType {

    small,
    medium,
    big;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }


        /**
         * Compares the hash before equals; K gives small and B gives big, while O and every other
         * string give medium. A null value throws at hashCode.
         */
        public final ImageSizeType getTypeByValue(String value) {

            int hashCode = value.hashCode();
            if (hashCode != 66) {
                if (hashCode != 75) {
                    if (hashCode == 79 && value.equals("O")) {
                        return medium;
                    }
                } else if (value.equals("K")) {
                    return small;
                }
            } else if (value.equals("B")) {
                return big;
            }
            return medium;
        }
    }
}
