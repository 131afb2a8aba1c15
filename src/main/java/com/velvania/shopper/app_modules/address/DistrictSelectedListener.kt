/*
 * Implements the dialog's item-selection function type, so an instance can be passed wherever
 * MaterialDialog expects that lambda. invoke forwards dialog, index and text unchanged to the form
 * fragment held by the click listener.
 */
package com.velvania.shopper.app_modules.address

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Selection callback of the district sheet opened by DistrictClickListener; the rows follow the
 * districts result list, so the picked index is handed to the form as it is.
 */
class DistrictSelectedListener(
    private val districtTexts: List<String>,
    private val clickListener: DistrictClickListener
) : (MaterialDialog, Int, CharSequence) -> Unit {

    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        clickListener.fragment.onDistrictSelected(dialog, index, text)
    }
}
