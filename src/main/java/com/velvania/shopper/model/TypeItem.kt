/*
 * Pairs a type with its id; toString gives (a:5) for type a and id 5.
 */
package com.velvania.shopper.model

data class TypeItem(val type: String?, val type_id: String?) {
    override fun toString(): String {
        return "(" + type + ":" + type_id + ")"
    }
}
