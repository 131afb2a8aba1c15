package com.velvania.shopper.events;

/**
 * Posted on the EventBus once a delivery time has been chosen, so screens showing the delivery
 * bar refresh it.
 */
public class DeliveryTimeSelectedHolder {
}
