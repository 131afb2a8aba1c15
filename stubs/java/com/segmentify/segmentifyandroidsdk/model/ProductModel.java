/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.ProductModel), which no
 * registry here serves: a product, as sent with product and basket views and as returned in recommendations.
 */
package com.segmentify.segmentifyandroidsdk.model;

import java.util.ArrayList;

public class ProductModel {

    private String productId;
    private ArrayList<String> categories;
    private Double price;
    private String title;
    private String image;
    private String url;
    private Boolean inStock;
    private String currency;
    private String lang;
    private Boolean noUpdate;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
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

    public Boolean getNoUpdate() {
        return noUpdate;
    }

    public void setNoUpdate(Boolean noUpdate) {
        this.noUpdate = noUpdate;
    }
}
