/*
 * Declaration order gives each page its ordinal, from commentList at 0 to technicalDescription at
 * 4.
 */
package com.velvania.shopper.model.enum_

/**
 * Pages of the product features pager.
 */
enum class SlidableFeatureType {
    commentList,
    allFeatures,
    description,
    installmentList,
    technicalDescription
}
