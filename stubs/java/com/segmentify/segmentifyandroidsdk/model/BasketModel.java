/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.BasketModel), which no
 * registry here serves: a product added to (step "add") or removed from (step "remove") the basket.
 */
package com.segmentify.segmentifyandroidsdk.model;

public class BasketModel {

    private String step;
    private String productId;
    private Integer quantity;
    private Double price;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
