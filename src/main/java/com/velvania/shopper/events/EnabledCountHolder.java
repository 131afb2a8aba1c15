/*
 * Pairs a nullable Boolean enabled flag with an int count; both constructors set the same two
 * fields, so instances built either way read back the same.
 */
package com.velvania.shopper.events;

public class EnabledCountHolder {
    private Boolean enabled;
    private int count;

    public EnabledCountHolder(Boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

    // The third argument is accepted but not stored.
    public EnabledCountHolder(Boolean enabled, int count, Boolean ignoredFlag) {
        this.enabled = enabled;
        this.count = count;
    }
}
