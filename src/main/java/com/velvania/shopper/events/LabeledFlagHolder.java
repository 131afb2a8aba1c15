/*
 * Pairs a String label with a primitive boolean enabled flag, both set once in the constructor and
 * exposed read-only.
 */
package com.velvania.shopper.events;

public class LabeledFlagHolder {
    private String label;
    private boolean enabled;

    public LabeledFlagHolder(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
