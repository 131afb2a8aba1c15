/*
 * Gson model for a comment-list reply, holding a success flag, the comments, any messages and a
 * summary. It extends BaseRepositoryStates, so it can be used wherever that type is expected.
 */
package com.velvania.shopper.model.response

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CommentModel

data class CommentResponseItem(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("data") var data : List<CommentModel>? = null,
    @SerializedName("message") var message : List<MessageItem>? = null,
    @SerializedName("summary") var summary : Summary? = null
) : BaseRepositoryStates()
{
    /**
     * Summary reads the capitalized key TotalRecordCount, unlike the lowercase keys above, and
     * falls back to 0.
     */
    data class Summary (

        @SerializedName("TotalRecordCount") var totalRecordCount : Int = 0
    )
}
