/*
 * Array adapter for a spinner that recolours the built-in text1 view of each row. The closed
 * spinner uses the account text frame colour. Drop-down rows use black when colorHex is exactly
 * #FFFFFF, and the account colour otherwise.
 */
package com.velvania.shopper.customer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galnorel.bkmkitap.R
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.ColorsAndBackgrounds

class ColoredSpinnerAdapter(
    private val context: Context,
    context2: Context,
    resource: Int,
    objects: Array<String>,
    fragment: CustomerFormFragment,
    private val colorHex: String,
    items: Array<String>,
    spinner: Spinner,
    fieldModel: CustomerFieldModel
) : ArrayAdapter<String>(context2, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The drop-down row is built with super.getView, not super.getDropDownView, so it uses the
        // adapter's main resource layout. That layout must contain android.R.id.text1, or
        // setTextColor below fails on null.
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        // A white background needs dark text in the drop-down list
        if (colorHex == "#FFFFFF") {
            textView.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000))
        } else {
            textView.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        textView.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        return view
    }
}
