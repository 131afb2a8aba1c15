/*
 * Lists the view model's countries in a dialog. When a different country is picked, it writes the
 * country code into the field, shows the country title, clears the cities and fetches the cities
 * for that code. Picking the country already stored only logs. Entries in the country list may be
 * null.
 */
package com.velvania.shopper.customer

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.galnorel.bkmkitap.R
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.Logger

internal class CountryPickerAction(
    private val fragment: CustomerFormFragment,
    private val fieldModel: CustomerFieldModel
) : Function0<Unit> {

    override fun invoke() {
        showCountryPicker()
    }

    fun showCountryPicker() {
        val context = fragment.getContext() ?: return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.select_country_with_region))
        val list = ArrayList<String>()
        val size = fragment.getViewModel().getCountries().size
        for (i in 0 until size) {
            val model = fragment.getViewModel().getCountries().get(i)
            // A null country is listed with an empty title, so dialog positions stay aligned with
            // getCountries().
            val title = model?.getTitle() ?: ""
            list.add(title)
        }
        builder.setItems(list.toTypedArray<CharSequence>(), CountrySelectListener(list, this))
        builder.show()
    }

    private class CountrySelectListener(
        private val list: ArrayList<String>,
        private val action: CountryPickerAction
    ) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface?, i: Int) {
            val model = action.fragment.getViewModel().getCountries().get(i)
            // For a null entry the code is null, which differs from any non-null field value, so
            // this branch runs. updateField then gets a null code and fetchCities gets an empty
            // one.
            if (model?.getCode() != action.fieldModel.value) {
                Logger.d(CustomerFormFragment.getLogTag(action.fragment),
                    "Seçilen ülke : " + list.get(i) + " code : " + model?.getCode())
                CustomerFormFragment.updateField(action.fragment, action.fieldModel, model?.getCode(), true)
                val title = model?.getTitle() ?: ""
                val key = action.fieldModel.key
                CustomerFormFragment.setFieldText(action.fragment, title, key ?: "")
                CustomerFormFragment.clearCities(action.fragment)
                action.fragment.getViewModel().fetchCities(model?.getCode() ?: "")
            } else {
                Logger.d(CustomerFormFragment.getLogTag(action.fragment),
                    "Aynı ülke seçildi herhangi bir işlem yapılması gerekmiyor.")
            }
        }
    }
}
