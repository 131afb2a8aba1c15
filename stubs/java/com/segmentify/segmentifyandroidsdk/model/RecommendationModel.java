/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.RecommendationModel), which no
 * registry here serves: one recommendation widget: its instance id, title, products, or an error text.
 */
package com.segmentify.segmentifyandroidsdk.model;

import java.util.ArrayList;

public class RecommendationModel {

    private String instanceId;
    private String notificationTitle;
    private ArrayList<ProductModel> products;
    private String errorString;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public ArrayList<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductModel> products) {
        this.products = products;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }
}
