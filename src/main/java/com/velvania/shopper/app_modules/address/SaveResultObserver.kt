/*
 * Reacts to the result of saving an address. On success it shows a confirmation that can't be
 * cancelled, handled by SaveSuccessDialogListener. It also posts a Placeholder event when the view
 * model's address has no id, or else an AddressHolder with that address. On error it reads the
 * first field name of the first message item and shows the message on the matching form input,
 * falling back to a toast.
 */
package com.velvania.shopper.app_modules.address

import androidx.lifecycle.Observer
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.AddressHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.Placeholder
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty

class SaveResultObserver(val fragment: AddressFragment) : Observer<Result<ClassicResponseItem>> {

    override fun onChanged(it: Result<ClassicResponseItem>?) {
        it?.let { result ->
            onSaveResult(result)
        }
    }

    private fun onSaveResult(result: Result<ClassicResponseItem>) {
        when(result) {
            is Result.Success -> {
                fragment.context?.let {
                    val dialog = ConfirmDialog(it)
                    dialog.setPositiveText(it.getString(R.string.ok))
                    dialog.setButtonListener(SaveSuccessDialogListener(dialog, this, result))
                    dialog.setTitle(it.getString(R.string.successful))
                    dialog.setMessage(getApiMessage(result.data?.message))
                    dialog.setCancelable(false)
                    dialog.show()
                }

                // An address without an id was newly created rather than edited
                if(fragment.viewModel?.getAddress()?.id.isNullOrEmpty()) {
                    // The event is posted even when the fragment has no context and the dialog was
                    // skipped.
                    EventBus.post(Placeholder())
                } else {
                    EventBus.post(AddressHolder(fragment.viewModel?.getAddress()))
                }

            }

            is Result.Error -> {
                // Both firstOrNull calls turn an empty or missing error list into null, which
                // falls to the else branch below.
                val fieldError = result.messageItem?.firstOrNull()?.errorField?.firstOrNull()
                // The same message is used for every field; only where it appears changes.
                val errorMessage = result.message

                // Matching is on exact field names from the response, and a name not listed here,
                // or null, ends in the toast branch. Some names share a target: district_code and
                // district both go to zipLayout, and town_code and town both go to extraLayout.
                when(fieldError) {
                    "country_code" -> fragment.binding?.addressLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "city_code" -> fragment.binding?.phoneLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "district_code" -> fragment.binding?.zipLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "town_code" -> fragment.binding?.extraLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "address" -> fragment.binding?.nameLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "title" -> fragment.binding?.taxLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "fullname" -> fragment.binding?.cityLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "mobile_phone" -> fragment.binding?.alternatePhoneEdit?.let { edit ->
                        fragment.showEditTextError(edit, errorMessage)
                    }
                    "home_phone" -> fragment.binding?.phoneNumberEdit?.let { edit ->
                        fragment.showEditTextError(edit, errorMessage)
                    }
                    "district" -> fragment.binding?.zipLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "town" -> fragment.binding?.extraLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "province" -> {
                        // province has no input of its own here and is reported as a toast, the
                        // same as the fallback.
                        fragment.context?.let {
                            Toasty.error(it, result.message).show()
                        }
                    }
                    "post_code" -> fragment.binding?.titleLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "company" -> fragment.binding?.emailLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "identity_number" -> fragment.binding?.alternatePhoneLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "tax_number" -> fragment.binding?.noteLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    "tax_office" -> fragment.binding?.companyLayout?.let { layout ->
                        fragment.showLayoutError(layout, errorMessage)
                    }
                    else -> {
                        // Nothing is shown if the fragment has no context.
                        fragment.context?.let {
                            Toasty.error(it, result.message).show()
                        }
                    }
                }
            }
        }
    }

}
