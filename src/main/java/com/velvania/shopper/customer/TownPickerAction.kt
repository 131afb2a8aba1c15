/*
 * Shows a list dialog of the view model's towns. When a different town is picked, it stores the
 * town code in the field and puts the town title on the customer data and in the field's text.
 * Picking the town already stored only logs. Unlike the city picker, it clears and fetches nothing
 * further. The dialog index is used directly against getTowns(), so that list must not change
 * while the dialog is open.
 */
package com.velvania.shopper.customer

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.galnorel.bkmkitap.R
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.Logger

internal class TownPickerAction(
    private val fragment: CustomerFormFragment,
    private val fieldModel: CustomerFieldModel
) : Function0<Unit> {

    override fun invoke() {
        showTownPicker()
    }

    fun showTownPicker() {
        // Returns without showing anything when the fragment has no context.
        val context = fragment.getContext() ?: return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.select_town))
        val list = ArrayList<String>()
        val size = fragment.getViewModel().getTowns().size
        // Titles are added in town order, so dialog position i matches getTowns().get(i).
        for (i in 0 until size) {
            list.add(fragment.getViewModel().getTowns().get(i).getTitle())
        }
        builder.setItems(list.toTypedArray<CharSequence>(), TownSelectListener(list, this))
        builder.show()
    }

    private class TownSelectListener(
        private val list: ArrayList<String>,
        private val action: TownPickerAction
    ) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface?, i: Int) {
            val model = action.fragment.getViewModel().getTowns().get(i)
            if (model.getCode() != action.fieldModel.value) {
                Logger.d(CustomerFormFragment.getLogTag(action.fragment),
                    "Seçilen ilçe: " + list.get(i) + " code : " + model.getCode())
                CustomerFormFragment.updateField(action.fragment, action.fieldModel, model.getCode(), true)
                // Town keeps the title, while the field itself holds the code.
                action.fragment.getViewModel().getCustomerData().Town = model.getTitle()
                val title = model.getTitle()
                val key = action.fieldModel.key
                CustomerFormFragment.setFieldText(action.fragment, title, key ?: "")
            } else {
                Logger.d(CustomerFormFragment.getLogTag(action.fragment),
                    "Aynı ilçe seçildi herhangi bir işlem yapılması gerekmiyor.")
            }
        }
    }
}
