/*
 * Carries one String name, fixed at construction and possibly null.
 */
package com.velvania.shopper.events;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
