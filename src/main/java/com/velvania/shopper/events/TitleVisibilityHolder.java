/*
 * Pairs a String title with a nullable Boolean visibility, both fixed by the constructor and
 * exposed through getters.
 */
package com.velvania.shopper.events;

public class TitleVisibilityHolder {
    private String title;
    private Boolean visible;

    public TitleVisibilityHolder(String title, Boolean visible) {
        this.title = title;
        this.visible = visible;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }
}
