/*
 * Carries one primitive boolean flag, fixed at construction.
 */
package com.velvania.shopper.events;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
