/*
 * Carries one int amount, fixed at construction, with no setter.
 */
package com.velvania.shopper.events;

public class AmountHolder {
    private int amount;

    public AmountHolder(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
