/*
 * Wraps one CartCountChangeData passed to the constructor; the class offers no setter, so the
 * reference stays fixed after creation.
 */
package com.velvania.shopper.events;

import com.velvania.shopper.model.data.CartCountChangeData;

public class CartCountChangeHolder {
    private CartCountChangeData cartCountChange;

    public CartCountChangeHolder(CartCountChangeData cartCountChange) {
        this.cartCountChange = cartCountChange;
    }

    public CartCountChangeData getCartCountChange() {
        return cartCountChange;
    }
}
