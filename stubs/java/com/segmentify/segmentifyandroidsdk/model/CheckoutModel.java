/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.CheckoutModel), which no
 * registry here serves: a basket view event with its products and total.
 */
package com.segmentify.segmentifyandroidsdk.model;

import java.util.ArrayList;

public class CheckoutModel {

    private ArrayList<ProductModel> productList;
    private Double totalPrice;

    public ArrayList<ProductModel> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductModel> productList) {
        this.productList = productList;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
