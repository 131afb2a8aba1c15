/*
 * Binds a list of contact entries to rows inflated from item_contactus, each holding a name plus a
 * value area with both a TextView and a WebView. onBindViewHolder picks one of the two by the
 * entry's type and hides the other, so a recycled row never keeps content left from its previous
 * entry. The view holder colours the name once at creation with the app main color, and
 * getItemCount follows the list passed in.
 */
package com.velvania.shopper.app_modules.app_info

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.getLocaleValue

/**
 * Shows one row per contact entry, rendering each value according to its type: "html" in a
 * WebView, "velvania" as a prefilled mailto link, anything else as auto-linked plain text.
 */
class ContactAdapter(private val items: List<InitModel.Settings.Contact>) : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ContactViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing the parent with attachToRoot false gives the row correct layout params while
        // leaving the attaching to RecyclerView.
        val v = layoutInflater.inflate(R.layout.item_contactus, parent, false)
        return ContactViewHolder(v)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, i: Int) {
        val owner = items[i]

        // An entry without a translation or locale value shows an empty name instead of failing.
        val nameText = owner.translation?.getLocaleValue()?.text ?: ""

        holder.nameText.text = nameText

        when (owner.type) {
            "html" -> {
                holder.valueText.visibility = View.GONE
                holder.valueWebView.visibility = View.VISIBLE

                // When AppPreferences.isRtl is true, the next load replaces this one with the same
                // value wrapped in an html element whose dir is rtl.
                holder.valueWebView.loadDataWithBaseURL(null, owner.value, "text/html", "utf-8", null)

                if (AppPreferences.isRtl) {
                    holder.valueWebView.loadDataWithBaseURL(null, "<html dir=\"rtl\"><body> " + owner.value + " </body></html>", "text/html", "utf-8", null)
                }
            }
            "velvania" -> {
                holder.valueWebView.visibility = View.GONE
                holder.valueText.visibility = View.VISIBLE
                val context = VelvaniaApplication.getContext()
                val resources = context.resources

                // mailto link prefilled with app, customer and device details
                val text = ("<a href=\"mailto:" + owner.value
                        + "?subject=" + resources.getString(R.string.app_name)
                        + " " + resources.getString(R.string.mail_subject)
                        + "&body=" + resources.getString(R.string.mail_please_dont_delete_this)
                        + "%0D%0A" + resources.getString(R.string.mail_app_name) + resources.getString(R.string.app_name)
                        + "%0D%0A" + resources.getString(R.string.mail_customer_email) + AppPreferences.email
                        + "%0D%0A" + resources.getString(R.string.mail_version_name) + "2.49.0"
                        + "%0D%0A" + resources.getString(R.string.mail_android_version) + Build.VERSION.SDK_INT
                        + "%0D%0A" + resources.getString(R.string.mail_phone_brand_model) + Build.BRAND + " / " + Build.MODEL
                        + "%0D%0A" + resources.getString(R.string.mail_your_message)
                        + "\" >" + owner.value + "</a>")

                // In the link built above, each %0D%0A is a percent-encoded CR LF that puts every
                // detail on its own line of the mail body; fromHtml turns the anchor into a link
                // span, and the movement method makes a tap open it.
                holder.valueText.text = Html.fromHtml(text)
                holder.valueText.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> {
                holder.valueWebView.visibility = View.GONE
                holder.valueText.visibility = View.VISIBLE

                // The mask is set before the text because TextView applies auto-linking when text
                // is assigned; Linkify.ALL covers web URLs, email addresses and phone numbers
                // among others.
                holder.valueText.autoLinkMask = Linkify.ALL
                holder.valueText.text = owner.value
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ContactViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameText: TextView = v.findViewById<View>(R.id.name_text) as TextView
        val valueText: TextView = v.findViewById<View>(R.id.value_text) as TextView
        val valueWebView: WebView = v.findViewById<View>(R.id.value_webview) as WebView

        init {
            nameText.setTextColor(ColorsAndBackgrounds.getAppMainColor())
        }
    }
}
