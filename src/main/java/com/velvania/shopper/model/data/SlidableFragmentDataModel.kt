/*
 * Pairs a title and a SlidableFeatureType with a mutable selected flag; with no arguments you get
 * an empty title, commentList and false.
 */
package com.velvania.shopper.model.data

import com.velvania.shopper.model.enum_.SlidableFeatureType

data class SlidableFragmentDataModel (
    val title: String = "",
    val type: SlidableFeatureType = SlidableFeatureType.commentList,
    var selected: Boolean = false
)
