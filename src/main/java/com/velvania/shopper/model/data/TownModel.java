/*
 * Mutable title and code pair for a town, both empty strings until set through the setters.
 */
package com.velvania.shopper.model.data;

public final class TownModel {

    private String title = "";
    private String code = "";

    public final String getCode() {

        return code;
    }

    public final String getTitle() {

        return title;
    }

    public final void setCode(String s) {

        code = s;
    }

    public final void setTitle(String s) {

        title = s;
    }
}
