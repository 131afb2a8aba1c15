package com.velvania.shopper.app_modules.address

import android.view.View
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.util.Logger

/**
 * Address pickers form a chain of country, city, town and district. Changing one level clears
 * every level below it, and the next level's list is then loaded from the chosen item's code.
 */
class AddressFragment : Fragment() {

    /**
     * District is the last level, so nothing below it needs clearing. The district is shown in
     * zipInput, and both its name and code are cleared together.
     */
    private fun resetDistrictField() {
        getBinding()?.zipInput?.setText("")
        getViewModel()?.getAddress()?.district = null
        getViewModel()?.getAddress()?.districtCode = null
        getBinding()?.zipLayout?.error = null
    }

    /**
     * The town is shown in extraInput. Clearing it also clears the district, because a district
     * only belongs to the town it was loaded for.
     */
    private fun resetTownField() {
        getBinding()?.extraInput?.setText("")
        getViewModel()?.getAddress()?.town = null
        getViewModel()?.getAddress()?.townCode = null
        getBinding()?.extraLayout?.error = null
        resetDistrictField()
    }

    /**
     * The city is shown in phoneInput. Resetting it cascades through town and then district, so no
     * lower level keeps values from the old city.
     */
    private fun resetCityField() {
        getBinding()?.phoneInput?.setText("")
        getViewModel()?.getAddress()?.city = null
        getViewModel()?.getAddress()?.cityCode = null
        getBinding()?.phoneLayout?.error = null

        resetTownField()
    }

    /**
     * When this returns true, the town picker returns without opening a dialog and the town is
     * typed by hand. It needs a non-null, non-empty city and cityCode.
     */
    private fun isManualTownEntry(): Boolean {
        return ((getViewModel()?.getAddress()?.city != null
                && getViewModel()?.getAddress()?.cityCode != null
                && getViewModel()?.getAddress()?.city!!.isNotEmpty()
                && getViewModel()?.getAddress()?.cityCode!!.isNotEmpty())
                && (getViewModel()?.getAddress()?.cityCode != "TR"
                || getViewModel()?.getAddress()?.cityCode != "TRNC"))
    }

    // Listener for selected a country
    private inner class CountryPickerClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // Nothing happens once the fragment is detached, since there is no context to build
            // the dialog.
            context?.let { context ->
                val colorItems =
                    getViewModel()?.getCountriesResult()?.value?.countries
                        ?: ArrayList()

                // The list is built in the same order as the countries list, so a tapped index
                // maps back to the item at that position. A null title becomes an empty row, which
                // keeps positions aligned.
                val list = ArrayList<String>(colorItems.size)
                for (country in colorItems) {
                    list.add(country?.title ?: "")
                }

                MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(R.string.select_country_with_region)
                    listItems(items = list) { dialog, index, text ->
                        getBinding()?.addressLayout?.let { layout ->
                            if (layout.error != null) {
                                getBinding()?.addressLayout?.error = null
                            }
                        }

                        val model =
                            getViewModel()?.getCountriesResult()?.value?.countries?.get(
                                index
                            )

                        // The dependent fields are kept only when both the code and the title
                        // match the stored country. Otherwise, re-picking the same country would
                        // wipe the city, town and district and reload the cities.
                        if (model?.code == getViewModel()?.getAddress()?.countryCode &&
                            model?.title == getViewModel()?.getAddress()?.country
                        ) {
                            Logger.d(tag, "aynı Country seçildi.")
                        } else {
                            getViewModel()?.getAddress()?.country = model?.title
                            getViewModel()?.getAddress()?.countryCode = model?.code

                            getBinding()?.addressInput?.setText(getViewModel()?.getAddress()?.country ?: "")

                            // Clear city data
                            resetCityField()
                            // When no model is found, an empty code is passed instead of null.
                            getViewModel()?.loadCities(model?.code ?: "")
                        }

                    }
                }
            }
        }
    }

    // Listener for selected a city
    private inner class CityPickerClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            context?.let { context ->
                val colorItems =
                    getViewModel()?.getCitiesResult()?.value?.cities
                        ?: ArrayList()

                // The rows follow the cities list order, so the tapped index selects the matching
                // city.
                val list = ArrayList<String>(colorItems.size)
                for (city in colorItems) {
                    list.add(city?.title ?: "")
                }

                MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(R.string.select_city)
                    listItems(items = list) { dialog, index, text ->
                        getBinding()?.phoneLayout?.let { layout ->
                            if (layout.error != null) {
                                getBinding()?.phoneLayout?.error = null
                            }
                        }

                        val model =
                            getViewModel()?.getCitiesResult()?.value?.cities?.get(
                                index
                            )

                        // Re-selecting the current city keeps the town and district as they are.
                        if (model?.code == getViewModel()?.getAddress()?.cityCode &&
                            model?.title == getViewModel()?.getAddress()?.city
                        ) {
                            Logger.d(tag, "aynı City seçildi.")
                        } else {
                            getViewModel()?.getAddress()?.city = model?.title
                            getViewModel()?.getAddress()?.cityCode = model?.code

                            getBinding()?.phoneInput?.setText(getViewModel()?.getAddress()?.city ?: "")

                            // Clear town data
                            resetTownField()
                            getViewModel()?.loadTowns(model?.code ?: "")
                        }
                    }
                }
            }
        }
    }

    // Listener for selected a town
    private inner class TownPickerClickListener : View.OnClickListener {
        override fun onClick(anchorView: View) {
            Logger.d(tag, "townEditText click listener. isFocusable: " + anchorView.isFocusable)
            context?.let { context ->

                if (isManualTownEntry()) {
                    Logger.d(tag, "Town manuel seçilecek.")
                    return@let
                }

                val colorItems = getViewModel()?.getTownsResult()?.value?.towns
                    ?: ArrayList()

                val list = ArrayList<String>(colorItems.size)
                for (city in colorItems) {
                    list.add(city?.title ?: "")
                }
                Logger.d(tag, "town size: " + list.size)
                MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(R.string.select_town)
                    listItems(items = list) { dialog, index, sequence ->
                        getBinding()?.extraLayout?.let { layout ->
                            if (layout.error != null) {
                                getBinding()?.extraLayout?.error = null
                            }
                        }

                        val model =
                            getViewModel()?.getTownsResult()?.value?.towns?.get(
                                index
                            )

                        // Re-selecting the current town keeps the district as it is.
                        if (model?.code == getViewModel()?.getAddress()?.townCode &&
                            model?.title == getViewModel()?.getAddress()?.town
                        ) {
                            Logger.d(tag, "aynı Town seçildi.")
                        } else {
                            getViewModel()?.getAddress()?.town = model?.title
                            getViewModel()?.getAddress()?.townCode = model?.code

                            getBinding()?.extraInput?.setText(getViewModel()?.getAddress()?.town ?: "")

                            // Clear district
                            resetDistrictField()
                            getViewModel()?.loadDistricts(model?.code ?: "")
                        }
                    }
                }
            }
        }
    }

    // Listener for selected a district
    private inner class DistrictSelectedListener {
        /**
         * The index refers to the districts result list, so the dialog's rows must follow the
         * order of that list. District is the last level, so nothing else is cleared or loaded.
         */
        fun onDistrictSelected(dialog: MaterialDialog, index: Int, sequence: CharSequence) {
            getBinding()?.zipLayout?.let { layout ->
                if (layout.error != null) {
                    getBinding()?.zipLayout?.error = null
                }
            }

            val model =
                getViewModel()?.getDistrictsResult()?.value?.data?.get(
                    index
                )

            if (model?.code == getViewModel()?.getAddress()?.districtCode &&
                model?.title == getViewModel()?.getAddress()?.district
            ) {
                Logger.d(tag, "aynı district seçildi.")
            } else {
                getViewModel()?.getAddress()?.district = model?.title
                getViewModel()?.getAddress()?.districtCode = model?.code

                getBinding()?.zipInput?.setText(getViewModel()?.getAddress()?.district ?: "")
            }
        }
    }

    //listener for delete button
    private inner class AddressDeleteClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            Logger.d(tag, "deleteButton clicked")
            this@AddressFragment.context?.let {context ->
                //delete button clicked. prompt for confirmation
                val dialog = ConfirmDialog(context)
                dialog.setPositiveText(context.getString(R.string.yes))
                dialog.setNegativeText(context.getString(R.string.no))
                // The dialog is dismissed first, and the delete request is sent only after the
                // user confirms. The negative button just closes the dialog.
                dialog.setPositiveListener {
                    dialog.dismiss()
                    getViewModel()?.deleteAddress()
                }
                dialog.setNegativeListener {
                    dialog.dismiss()
                }
                dialog.setTitle(context.getString(R.string.warning))
                dialog.setMessage(context.getString(R.string.sure_delete_item))
                // Back or an outside tap also closes the dialog without deleting.
                dialog.setCancelable(true)

                dialog.show()
            }
        }

    }
}
