/*
 * Mutable item pairing a type and its id with typed entries and a translated image.
 */
package com.velvania.shopper.model

import java.util.ArrayList

data class SimpleDynamicItem(var type:String,
                             var type_id:String,
                             var type_arr:ArrayList<TypeItem>,
                             var image:Translation<String>)
