/*
 * Plain title and code pair for a city; both start as empty strings, and only the title has a
 * setter in this class.
 */
package com.velvania.shopper.model.data;

public final class CityModel {

    private String title = "";
    private String code = "";

    public final String getCode() {

        return code;
    }

    public final String getTitle() {

        return title;
    }

    public final void setTitle(String s) {

        title = s;
    }

    @Override
    public String toString() {
        return "title: " + title + ", code: " + code;
    }
}
