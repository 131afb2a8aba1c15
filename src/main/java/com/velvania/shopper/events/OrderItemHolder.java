/*
 * Wraps one OrderItem reference, set by the constructor and exposed through a read-only getter.
 */
package com.velvania.shopper.events;

import com.velvania.shopper.model.OrderItem;

public class OrderItemHolder {
    private OrderItem orderItem;

    public OrderItemHolder(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }
}
