/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.PageModel), which no
 * registry here serves: a page view event.
 */
package com.segmentify.segmentifyandroidsdk.model;

public class PageModel {

    private String category;
    private String subCategory;
    private String userId;
    private String currency;
    private String lang;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
