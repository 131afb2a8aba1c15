/*
 * onSelectionChanged takes a boxed Boolean and has an empty body that subclasses can override.
 */
package com.velvania.shopper.events;

public class SelectionCallback {
    public void onSelectionChanged(Boolean selected) {
    }
}
