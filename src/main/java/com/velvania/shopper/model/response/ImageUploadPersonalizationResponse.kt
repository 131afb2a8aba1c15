/*
 * Holds an image upload reply: a numeric status, its text and a list of image strings.
 */
package com.velvania.shopper.model.response

data class ImageUploadPersonalizationResponse(var status: Int = 0,
                                              var statusText: String = "",
                                              var images: List<String> = listOf()
)
