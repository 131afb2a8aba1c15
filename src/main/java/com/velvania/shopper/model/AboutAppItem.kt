/*
 * Holds about-app text as a data-binding observable. The version and description default to
 * localized strings, and comment is a bindable property whose setter notifies bound views.
 */
package com.velvania.shopper.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.galnorel.bkmkitap.R
import com.velvania.shopper.VelvaniaApplication

data class AboutAppItem(
    val app_version:String = VelvaniaApplication.getContext().getString(R.string.version_desc) + " 2.49.0",
    val app_desc:String = VelvaniaApplication.getContext().getString(R.string.app_domain_name) + " " + VelvaniaApplication.getContext().getString(R.string.android_app)
): BaseObservable() {

    private var comment: String = ""

    @Bindable
    fun getComment(): String = comment

    fun setComment(comment: String) {
        this.comment = comment
        // generated binding id of the comment property
        notifyPropertyChanged(5)
    }
}
