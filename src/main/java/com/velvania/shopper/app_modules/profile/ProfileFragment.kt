/*
 * Shows the account settings screen: a toolbar with a back button over a list of profile actions.
 * onCreateView inflates the layout through data binding, colours the toolbar, attaches the adapter
 * and wires the click handlers, then fills the list from AppPreferences. The adapter wraps the
 * same items list, so filling it before the view is returned is enough for the first layout.
 * Tapping a row posts a FragmentHolder with the matching screen on EventBus instead of opening
 * that screen directly.
 */
package com.velvania.shopper.app_modules.profile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.binding.CoordinatorToolbarBinding
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.model.MyAccountItemType
import com.velvania.shopper.model.ProfileItem
import com.velvania.shopper.model.enum_.CustomerInformationScreenType
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.customer.ChangePasswordFragment
import com.velvania.shopper.customer.CustomerFormFragment
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import java.util.ArrayList

class ProfileFragment : BaseFragment() {
    private lateinit var binding:CoordinatorToolbarBinding
    private val tag = javaClass.simpleName
    /**
     * Shared with adapter; whatever this list holds is what the adapter displays.
     */
    private val items = ArrayList<ProfileItem>()
    private val adapter: ProfileAdapter = ProfileAdapter(items)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_account_settings,container,false)

        applyColors()
        setupBackButton()
        populateItems()

        return attachContentView(binding.root)
    }

    private fun setupBackButton() {
        // item.type!! throws if a row has no type; populateItems sets a type on both rows it
        // builds.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.getItem(position) as ProfileItem

            dispatchItemType(item.type!!)
        }

        binding.actionButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun applyColors(){
        binding.actionButton.iconTint = ColorStateList.valueOf(ColorsAndBackgrounds.getActionBarButtonColor())
        binding.toolbar.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())
        binding.titleText.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        // Besides colours, this attaches the layout manager and adapter, so it must run before the
        // list is shown.
        binding.itemsRecycler.setHasFixedSize(true)
        binding.itemsRecycler.layoutManager = LinearLayoutManager(context)
        binding.itemsRecycler.adapter = adapter
    }

    private fun dispatchItemType(type: MyAccountItemType){
        when(type){
            MyAccountItemType.ChangePassword ->{
                EventBus.post(FragmentHolder(ChangePasswordFragment.newInstance()))
            }
            MyAccountItemType.PersonalInformations ->{
                // Opens the form in update mode; it loads the customer info itself.
                EventBus.post(FragmentHolder(CustomerFormFragment.newInstance(CustomerInformationScreenType.Update, 0)))
            }
            else ->{
                Logger.d(tag,"Tanımlanmayan seçenek seçildi.")
            }
        }
        // Refreshes the rows after every tap, including the unhandled branch.
        adapter.notifyDataSetChanged()
    }


    private fun populateItems(){
        // With no context attached, the list is left as it was.
        context?.let {
            val passwordItem = ProfileItem(
                R.drawable.ic_key_change_24dp,
                it.getString(R.string.password_change),
                "",
                MyAccountItemType.ChangePassword
            )
            val personalInfoItem = ProfileItem(
                R.drawable.ic_person,
                it.getString(R.string.personal_informations),
                "",
                MyAccountItemType.PersonalInformations
            )

            // Clearing first keeps rows from doubling if onCreateView runs again on the same
            // instance, since items lives as long as the fragment.
            items.clear()
            // Rows come in this order: personal info, then password. For example, personal info
            // enabled and password change not hidden gives two rows, and the opposite flags give
            // an empty list.
            if (AppPreferences.isPersonalInfoEnabled)
                items.add(personalInfoItem)
            if (!AppPreferences.isPasswordChangeHidden)
                items.add(passwordItem)


        }
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
