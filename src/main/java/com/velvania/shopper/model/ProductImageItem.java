/*
 * Holds one product image's URLs in three sizes along with its variant ids and title, and picks
 * which URL to show from image-size settings read from AppSettings. The detail picker falls back
 * to the big URL and the list picker to the medium one, and both return an empty string instead of
 * null.
 */
package com.velvania.shopper.model;

import com.velvania.shopper.AppSettings;
import com.velvania.shopper.model.enum_.ImageSizeType;

import java.io.Serializable;

public final class ProductImageItem implements Serializable {
    private String variant_id;
    private String small;
    private String medium;
    private String big;
    private String variant_type_id;
    private String title;

    /**
     * The null check comes first because switching on a null enum throws NullPointerException; a
     * null setting and any unlisted size both give big. For example, with the detail size set to
     * medium and medium never assigned, the result is "".
     */
    public final String getDefaultImageSizeDetail() {
        ImageSizeType type = AppSettings.INSTANCE.getImageSizeDetail();
        String imageUrl;
        if (type != null) {
            switch (type) {
                case small:
                    imageUrl = this.small;
                    break;
                case medium:
                    imageUrl = this.medium;
                    break;
                case big:
                    imageUrl = this.big;
                    break;
                default:
                    imageUrl = this.big;
            }
        } else {
            imageUrl = this.big;
        }

        if (imageUrl == null) {
            imageUrl = "";
        }
        return imageUrl;
    }

    /**
     * Each size case returns at once; only a null setting or an unlisted size falls through to
     * medium. So with no list size configured and medium set, the medium URL is returned.
     */
    public final String getDefaultImageSizeList() {
        ImageSizeType type = AppSettings.INSTANCE.getImageSizeList();
        String imageUrl;
        if (type != null) {
            switch (type) {
                case small:
                    imageUrl = this.small;
                    return imageUrl != null ? imageUrl : "";
                case medium:
                    imageUrl = this.medium;
                    return imageUrl != null ? imageUrl : "";
                case big:
                    imageUrl = this.big;
                    return imageUrl != null ? imageUrl : "";
            }
        }

        imageUrl = this.medium;
        return imageUrl != null ? imageUrl : "";
    }

    public final String getMedium() {
        return this.medium;
    }

    public final String getSmall() {
        return this.small;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVariant_id() {
        return this.variant_id;
    }

    public final String getVariant_type_id() {
        return this.variant_type_id;
    }

    public final void setBig(String big) {
        this.big = big;
    }

    public final void setMedium(String medium) {
        this.medium = medium;
    }

    public final void setSmall(String small) {
        this.small = small;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

    public final void setVariant_type_id(String variant_type_id) {
        this.variant_type_id = variant_type_id;
    }
}
