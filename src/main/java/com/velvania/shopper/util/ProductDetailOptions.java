/*
 * Holds, in static fields shared by every caller, how four product-detail sections are displayed:
 * comments, description, installment and technical specifications. Each starts as
 * ClassicClickable. setProductDetailOption picks the field from the detailOptions value and
 * converts the incoming string through controlValue. setTechnicialSpecifications sets that one
 * field directly from an enum.
 */
package com.velvania.shopper.util;

public final class ProductDetailOptions {
    public static final ProductDetailOptions INSTANCE = new ProductDetailOptions();
    private static detailShowSettings commentOption;
    private static detailShowSettings descriptionOption;
    private static detailShowSettings installmentOption;
    private static detailShowSettings technicialSpecifications;

    private ProductDetailOptions() {
    }

    public final detailShowSettings getCommentOption() {
        return commentOption;
    }

    public final detailShowSettings getDescriptionOption() {
        return descriptionOption;
    }

    public final detailShowSettings getInstallmentOption() {
        return installmentOption;
    }


    public final detailShowSettings getTechnicialSpecifications() {
        return technicialSpecifications;
    }

    public final void setTechnicialSpecifications(detailShowSettings settings) {
        technicialSpecifications = settings;
    }

    /**
     * Matching is exact and case-sensitive: "clickable", "autoOpen" and "hide" map to their
     * settings, while null or any other string, such as "Hide", falls back to ClassicClickable.
     */
    private final detailShowSettings controlValue(String val) {
        if (val != null) {
            switch(val) {
                case "clickable":
                    return detailShowSettings.ClassicClickable;
                case "autoOpen":
                    return detailShowSettings.AutoOpen;
                case "hide":
                    return detailShowSettings.HideOption;
            }
        }

        return detailShowSettings.ClassicClickable;
    }

    public final void setProductDetailOption(detailOptions option, String value) {
        // Switching on a null option throws NullPointerException, so callers must pass a
        // detailOptions value.
        switch(option) {
            case Comment:
                commentOption = this.controlValue(value);
                break;
            case Description:
                descriptionOption = this.controlValue(value);
                break;
            case Installment:
                installmentOption = this.controlValue(value);
                break;
            case Technicial:
                // Example: (Technicial, "autoOpen") stores AutoOpen here.
                technicialSpecifications = this.controlValue(value);
        }

    }

    static {
        commentOption = detailShowSettings.ClassicClickable;
        descriptionOption = detailShowSettings.ClassicClickable;
        installmentOption = detailShowSettings.ClassicClickable;
        technicialSpecifications = detailShowSettings.ClassicClickable;
    }


    /**
     * These are the display modes controlValue can produce; ClassicClickable is also the default.
     */
    public static enum detailShowSettings {
        ClassicClickable,
        AutoOpen,
        HideOption;
    }

    public static enum detailOptions {
        Comment,
        Description,
        Installment,
        Technicial;
    }
}
