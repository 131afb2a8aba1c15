/*
 * Boxed Integer quantity exposed through a getter, so callers must allow for null.
 */
package com.velvania.shopper.events;

public class QuantityHolder {
    private Integer quantity;

    public Integer getQuantity() {
        return quantity;
    }
}
