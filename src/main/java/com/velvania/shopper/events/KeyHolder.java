/*
 * Carries one String key, fixed at construction and possibly null.
 */
package com.velvania.shopper.events;

public class KeyHolder {
    private String key;

    public KeyHolder(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
