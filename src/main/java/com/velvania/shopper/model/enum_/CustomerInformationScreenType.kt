/*
 * One form serves all three modes, so behaviour that differs by mode branches on this value.
 */
package com.velvania.shopper.model.enum_

/**
 * Mode of the customer form: editing the signed-in customer, or registering a customer or a
 * dealer.
 */
enum class CustomerInformationScreenType {
    Update,
    CustomerRegister,
    DealerRegister
}
