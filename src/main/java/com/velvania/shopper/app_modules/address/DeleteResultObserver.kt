/*
 * Reacts to the result of deleting an address, as observed from the fragment's view model. On
 * success it posts a NameHolder with the current address id to the event bus. It then shows a
 * confirmation that can't be cancelled, whose button is handled by DeleteSuccessDialogListener. On
 * error it shows a cancelable warning with the error message, and its button only closes the
 * dialog.
 */
package com.velvania.shopper.app_modules.address

import androidx.lifecycle.Observer
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.NameHolder
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.util.getApiMessage

class DeleteResultObserver(val fragment: AddressFragment) : Observer<Result<ClassicResponseItem>> {

    override fun onChanged(it: Result<ClassicResponseItem>?) {
        // Null emissions are ignored, so a cleared or reset value shows no dialog.
        it?.let { result ->
            onDeleteResult(result)
        }
    }

    private fun onDeleteResult(result: Result<ClassicResponseItem>) {
        when(result) {
            is Result.Success -> {
                // This is posted before the dialog and outside the context check, so listeners
                // hear of the deletion even when no dialog can be shown.
                EventBus.post(NameHolder(fragment.viewModel?.getAddress()?.id!!))
                fragment.context?.let {
                    val dialog = ConfirmDialog(it)
                    dialog.setPositiveText(it.getString(R.string.ok))
                    dialog.setButtonListener(DeleteSuccessDialogListener(dialog, this, result))
                    dialog.setTitle(it.getString(R.string.successful))
                    dialog.setMessage(getApiMessage(result.data?.message))
                    // Back presses and outside taps can't close it, so OK, which navigates back,
                    // is the only way out.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

            is Result.Error -> {
                fragment.context?.let {
                    val dialog = ConfirmDialog(it)
                    dialog.setPositiveText(it.getString(R.string.ok))
                    dialog.setButtonListener(WarningDialogListener(dialog))
                    dialog.setTitle(it.getString(R.string.warning))
                    dialog.setMessage(result.message)
                    dialog.setCancelable(true)
                    dialog.show()
                }
            }
        }
    }

}
