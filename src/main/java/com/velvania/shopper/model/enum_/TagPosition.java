/*
 * Tag positions, with a lookup that turns a lowercase name string into its constant.
 */
package com.velvania.shopper.model.enum_;

public enum TagPosition {

    hide,
    left_top,
    left_bottom,
    right_top,
    right_bottom,
    rich_bar,
    bottom_top,
    bottom_bottom;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }


        /**
         * Matches the exact, case-sensitive constant name. hide shares the default branch, so any
         * unknown string such as LEFT_TOP or an empty string also yields hide. A null value
         * throws, because a switch on a String calls hashCode.
         */
        public final TagPosition getTypeByValue(String value) {

            switch (value) {
                case "bottom_top":
                    return bottom_top;
                case "bottom_bottom":
                    return bottom_bottom;
                case "right_top":
                    return right_top;
                case "rich_bar":
                    return rich_bar;
                case "left_bottom":
                    return left_bottom;
                case "right_bottom":
                    return right_bottom;
                case "left_top":
                    return left_top;
                case "hide":

                default:
                    return hide;
            }
        }
    }
}
