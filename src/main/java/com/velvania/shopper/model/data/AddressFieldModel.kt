/*
 * Models one address form field that Gson reads from snake_case JSON keys, keeping every setting
 * as a nullable string.
 */
package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.util.updateString

data class AddressFieldModel(
	@SerializedName("title")
	val currentTitle: String? = null,
	@SerializedName("field_name")
	val fieldName: String? = null,
	@SerializedName("show_mobile")
	val showMobile: String? = null,
	@SerializedName("required_mobile")
	val requiredMobile: String? = null,
	@SerializedName("exclude_char")
	val excludeChar: String? = null,
	@SerializedName("min_char_len")
	val minCharLen: String? = null,
	@SerializedName("max_char_len")
	val maxCharLen: String? = null,
	@SerializedName("row_number")
	val rowNumber: String? = null,

	){
	/**
	 * Gson skips this transient field; the getter ignores any assigned value and returns
	 * currentTitle, run through updateString only when fieldName is "country".
	 */
	@Transient
	var title: String? = null
		get() = if (fieldName != null && fieldName == "country") currentTitle?.updateString() else currentTitle
}
