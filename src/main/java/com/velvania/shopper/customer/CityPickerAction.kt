/*
 * Shows a list dialog of the view model's cities. When a different city is picked, it stores the
 * city code in the field, puts the city title on the customer data and in the field's text, clears
 * the towns and fetches the towns for the new code. Picking the city already stored only logs. The
 * dialog's item index is used directly to look up the city, so the city list must not change while
 * the dialog is open.
 */
package com.velvania.shopper.customer

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.galnorel.bkmkitap.R
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.Logger

internal class CityPickerAction(
    private val fragment: CustomerFormFragment,
    private val fieldModel: CustomerFieldModel
) : Function0<Unit> {

    override fun invoke() {
        showCityPicker()
    }

    fun showCityPicker() {
        // Returns without showing anything when the fragment has no context.
        val context = fragment.getContext() ?: return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.select_city))
        val list = ArrayList<String>()
        val size = fragment.getViewModel().getCities().size
        // Titles are added in city order, so dialog position i matches getCities().get(i).
        for (i in 0 until size) {
            list.add(fragment.getViewModel().getCities().get(i).getTitle())
        }
        builder.setItems(list.toTypedArray<CharSequence>(), CitySelectListener(list, this))
        builder.show()
    }

    private class CitySelectListener(
        private val list: ArrayList<String>,
        private val action: CityPickerAction
    ) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface?, i: Int) {
            val model = action.fragment.getViewModel().getCities().get(i)
            if (model.getCode() != action.fieldModel.value) {
                Logger.d(CustomerFormFragment.getLogTag(action.fragment),
                    "Seçilen şehir: " + list.get(i) + " code : " + model.getCode())
                CustomerFormFragment.updateField(action.fragment, action.fieldModel, model.getCode(), true)
                action.fragment.getViewModel().getCustomerData().City = model.getTitle()
                val title = model.getTitle()
                val key = action.fieldModel.key
                CustomerFormFragment.setFieldText(action.fragment, title, key ?: "")
                // Towns are cleared before the fetch so the old city's towns are not left in
                // place.
                CustomerFormFragment.clearTowns(action.fragment)
                action.fragment.getViewModel().fetchTowns(model.getCode())
            } else {
                Logger.d(CustomerFormFragment.getLogTag(action.fragment),
                    "Aynı şehir seçildi herhangi bir işlem yapılması gerekmiyor.")
            }
        }
    }
}
