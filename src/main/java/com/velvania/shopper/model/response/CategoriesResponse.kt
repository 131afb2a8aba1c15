package com.velvania.shopper.model.response

import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CategoryModel

/**
 * Category tree response; the repository copies data into its own instance on success.
 */
data class CategoriesResponse(
    val success: Boolean = false,
    val message: List<MessageItem>? = null,
    var data: List<CategoryModel>? = null
) : BaseRepositoryStates()
