/*
 * Holds the old password and the new password typed twice, for data binding; all three start
 * empty.
 */
package com.velvania.shopper.model.data

import androidx.databinding.BaseObservable

data class PasswordChangeFields(
    var oldPasword: String = "",
    var newPassword: String = "",
    var newPasswordConfirm: String = "",
) : BaseObservable()
