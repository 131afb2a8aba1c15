/*
 * Builds a Hopi campaign picker entirely in code. On creation it signs in with the app's session
 * token and the Hopi token. The signinResult observer then fills the scroll view with the balance,
 * a coin field, one checkbox row per campaign and two buttons. The chosen campaign lives in the
 * view model's selectedCampaign and the amount in its coin field; submit sends both, and
 * campaignResult reports to HopiView or shows a toast. Sign-in failures and view model errors go
 * to the listener.
 */
package com.velvania.shopper.app_modules.hopi

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.HopiDataModel
import com.velvania.shopper.util.getApiErrorCode
import com.velvania.shopper.util.getApiMessage

/**
 * Hopi campaign choice for the cart: signs in to Hopi with the token the Hopi app returned
 * (hopi/signin), lists the campaigns with the coin balance, and sets the chosen campaign and coin
 * amount on the cart (hopi/setCampaign). The result goes back to the cart through [HopiView].
 */
class HopiSelectCampaignFragment : Fragment() {

    private lateinit var viewModel: HopiViewModel
    private var listener: HopiView? = null
    /**
     * Left empty when the caller brings no new token; onCreateView then falls back to
     * lastHopiToken.
     */
    private var token = ""
    /**
     * Checked when drawn, in addition to any campaign the server marks as checked.
     */
    private var selectedCampaignCode: String? = null
    private lateinit var content: LinearLayout

    companion object {
        /** The Hopi token of the last connect; changing the campaign later signs in with it. */
        private var lastHopiToken = ""

        fun newInstance(token: String, selectedCampaignCode: String?, listener: HopiView): HopiSelectCampaignFragment {
            val fragment = HopiSelectCampaignFragment()
            fragment.token = token
            fragment.selectedCampaignCode = selectedCampaignCode
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(HopiViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_hopi_select_campaign, container, false) as FrameLayout
        root.isClickable = true
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        val scroll = ScrollView(inflater.context)
        content = LinearLayout(inflater.context)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding, padding, padding)
        scroll.addView(content)
        root.addView(scroll)

        viewModel.signinResult.observe(viewLifecycleOwner, Observer { response ->
            if (response != null && response.success) {
                showCampaigns(response.data)
            } else if (getApiErrorCode(response?.message) == "HOE002") {
                listener?.onHopiSessionExpired()
            } else {
                listener?.onHopiLoginFailed()
            }
        })
        viewModel.campaignResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success -> listener?.onHopiCampaignSelected(
                    getApiMessage(result.data?.message),
                    viewModel.selectedCampaign.value
                )
                is Result.Error -> context?.let { Toast.makeText(it, result.message, Toast.LENGTH_SHORT).show() }
            }
        })
        viewModel.getError().observe(viewLifecycleOwner, Observer {
            listener?.onHopiLoginFailed()
        })

        // A non-empty token replaces the stored one; otherwise sign-in uses what the last connect
        // stored.
        if (token.isNotEmpty()) {
            lastHopiToken = token
        }
        viewModel.signin(AppPreferences.token, lastHopiToken)
        return root
    }

    private fun showCampaigns(data: HopiDataModel) {
        val context = context ?: return
        content.removeAllViews()

        val balance = TextView(context)
        balance.text = "Paracık: " + data.summary.customer.coinBalance
        content.addView(balance)

        val coinInput = EditText(context)
        coinInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        coinInput.setText(viewModel.coin.toString())
        content.addView(coinInput)

        val boxes = ArrayList<CheckBox>()
        for (campaign in data.campaigns) {
            val row = LayoutInflater.from(context).inflate(R.layout.item_select_campaign, content, false)
            val box = row.findViewById<CheckBox>(R.id.checkbox)
            row.findViewById<TextView>(R.id.title).text = campaign.name
            row.findViewById<TextView>(R.id.description).text = campaign.description
            box.isEnabled = campaign._appropriate
            box.isChecked = campaign.checked || campaign.code == selectedCampaignCode
            // Each box that starts checked overwrites selectedCampaign, so when several do, the
            // last of them in the list wins.
            if (box.isChecked) {
                viewModel.selectedCampaign.value = campaign
            }
            // One campaign at a time: checking one clears the others.
            box.setOnClickListener {
                // The box has already toggled when this runs, so isChecked is its new state;
                // unchecking the only checked box leaves no campaign.
                boxes.forEach { other -> if (other !== box) other.isChecked = false }
                viewModel.selectedCampaign.value = if (box.isChecked) campaign else null
            }
            boxes.add(box)
            content.addView(row)
        }

        val submit = Button(context)
        submit.setText(R.string.ok)
        submit.setOnClickListener {
            // Empty or unparsable input becomes 0.0 and is stored, so the next redraw shows it.
            viewModel.coin = coinInput.text.toString().toDoubleOrNull() ?: 0.0
            viewModel.submitCampaign(viewModel.coin, viewModel.selectedCampaign.value?.code ?: "")
        }
        content.addView(submit)

        val skip = Button(context)
        skip.setText(R.string.hopi_continue_without_campaign_selection)
        // Closes through the activity's back handling without calling the listener.
        skip.setOnClickListener { activity?.onBackPressed() }
        content.addView(skip)
    }
}
