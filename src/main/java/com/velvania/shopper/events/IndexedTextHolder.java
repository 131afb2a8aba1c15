/*
 * The constructor takes an index and two strings but keeps none, so instances carry no state.
 */
package com.velvania.shopper.events;

public class IndexedTextHolder {
    public IndexedTextHolder(int index, String value, String key) {
    }
}
