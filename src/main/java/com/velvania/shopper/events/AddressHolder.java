/*
 * Wraps one AddressModel, set once at construction and read back through getAddress.
 */
package com.velvania.shopper.events;

import com.velvania.shopper.model.data.AddressModel;

public class AddressHolder {
    private AddressModel address;

    public AddressHolder(AddressModel address) {
        this.address = address;
    }

    public AddressModel getAddress() {
        return address;
    }
}
