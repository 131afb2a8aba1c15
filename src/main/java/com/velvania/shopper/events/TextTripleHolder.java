/*
 * The constructor takes three strings but stores none, so instances hold no state.
 */
package com.velvania.shopper.events;

public class TextTripleHolder {
    public TextTripleHolder(String key, String value2, String value1) {
    }
}
