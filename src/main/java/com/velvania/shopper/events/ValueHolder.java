/*
 * Carries one String value, fixed at construction and possibly null.
 */
package com.velvania.shopper.events;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
