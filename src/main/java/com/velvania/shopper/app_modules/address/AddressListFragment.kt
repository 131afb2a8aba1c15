/*
 * Shows the user's saved addresses in a list and keeps that list current. Startup runs in
 * onCreateView: inflate the binding, build the adapter from the view model's address list, wire
 * clicks, register LiveData observers and event bus subscriptions, then request the addresses. The
 * view model's result drives the list, an empty state or a retry dialog. Delete, add and update
 * events from the event bus edit that same list or reload it, then tell the adapter to redraw.
 */
package com.velvania.shopper.app_modules.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galnorel.bkmkitap.R
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.binding.FragmentAddressListBinding
import com.velvania.shopper.events.AddressHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.NameHolder
import com.velvania.shopper.events.Placeholder
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.model.data.AddressModel
import com.velvania.shopper.model.response.GetAddressesResponse
import com.velvania.shopper.n.d.ErrorCode
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and set back to null in onDestroy, so every use goes through a safe
     * call.
     */
    private var binding: FragmentAddressListBinding? = null
    private var viewModel: AddressListViewModel? = null
    private val tag = AddressListFragment::class.java.simpleName
    /**
     * Created in applyColors from viewModel.addresses, so it stays null until onCreateView has run
     * applyColors.
     */
    private var adapter: AddressListAdapter? = null

    companion object {
        fun newInstance(): AddressListFragment {
            return AddressListFragment()
        }
    }

    // Opens the detail screen of the clicked address
    private fun setupBackButton() {
        // If the adapter does not exist yet, no click listener is attached, which is why
        // onCreateView calls this only after applyColors.
        adapter?.let { app ->
            app.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, _, i ->
                val address = baseQuickAdapter.getItem(i) as AddressModel
                Logger.d(tag, address.title + " tıklandı")
                showAddressDetail(address)
            }
        }
    }


    /**
     * Sets the title and an action button that opens an empty detail screen, then attaches the
     * adapter to the RecyclerView; the binding must already be inflated or the RecyclerView setup
     * is skipped.
     */
    private fun applyColors() {
        val title = getString(R.string.my_addresses)
        setTitle(title)
        val addAddress = getString(R.string.add_address)
        showActionButton(addAddress) {
            showAddressDetail(null)
        }
        // The adapter is given the view model's list, and the event handlers below edit that list
        // before they notify the adapter.
        adapter = AddressListAdapter(viewModel?.addresses)
        adapter?.openLoadAnimation(3)
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.let { rv ->
            rv.setHasFixedSize(true)
            rv.layoutManager = layoutManager
            rv.adapter = adapter
        }
    }

    /**
     * Called with null from the action button and with the clicked model from a list row; the
     * argument goes straight to AddressFragment.newInstance.
     */
    private fun showAddressDetail(address: AddressModel?) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val fragment = AddressFragment.newInstance(address)
            fragmentManager.addFragment(
                fragment,
                "NewAddressDetailFragment",
                animIn = R.anim.slide_in_right_medium,
                animOut = R.anim.slide_out_right_medium
            )
        }
    }

    private fun observeViewModel() {
        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        viewModel?.addressesResult?.observe(this, AddressesObserver())

        //Loading
        viewModel?.loading?.observe(this,
            Observer { loading ->
                if (loading) showLoadingAll()
                else resetLoadingStates()
            })
    }



    /**
     * Handles three cases: a successful response hides the empty state and redraws the list; the
     * AUI011 error code shows the empty state; any other failure, including a null response, opens
     * a retry dialog.
     */
    private inner class AddressesObserver : Observer<GetAddressesResponse> {
        override fun onChanged(res: GetAddressesResponse?) {
            if (res != null && res.success) {
                //Adresleri listele
                binding?.emptyImage?.gone()
                binding?.emptyText?.gone()
                adapter?.notifyDataSetChanged()
            } else {
                // A null response or an empty message list gives an empty string, which never
                // equals the enum name, so these cases fall through to the dialog.
                val code = res?.message?.firstOrNull()?.code ?: ""
                if (code == ErrorCode.AUI011.name) {
                    //Boş resim göster.
                    binding?.emptyImage?.show()
                    binding?.emptyText?.show()
                    // This return skips the address count log at the end of onChanged.
                    return
                } else {
                    //Uyarı genel hata mesajını göster
                    context?.let {
                        // The dialog is only built while the fragment has a context.
                        val dialog = ConfirmDialog(it)
                        dialog?.setPositiveButtonText(it.getString(R.string.try_again))
                        dialog?.setNegativeButtonText(it.getString(R.string.cancel))

                        dialog?.setPositiveButtonListener(object : ConfirmDialog.ButtonClickListener {
                            override fun onButtonClick() {
                                dialog.dismiss()
                                // Try again closes the dialog and requests the list again, and the
                                // new result comes back through this same observer.
                                viewModel?.loadAddresses()
                            }
                        })
                        dialog?.setNegativeButtonListener(object : ConfirmDialog.ButtonClickListener {
                            override fun onButtonClick() {
                                dialog.dismiss()
                                goBack()
                            }
                        })

                        dialog?.setTitle(it.getString(R.string.warning))
                        dialog?.setMessage(getApiMessage(res?.message))
                        // Not cancelable, so the user has to pick one of the two buttons.
                        dialog?.setCancelable(false)
                        dialog?.show()
                    }
                }
            }
            Logger.d(tag, "adres sayısı: " + res?.data?.size)
        }
    }

    /**
     * Each subscription is handed to addToComposite. Handlers run on the main thread because they
     * touch the view model's list and the adapter.
     */
    private fun subscribeToEvents() {
        //Silinen adresi eventten al
        val disposableDeleted = EventBus.observeEvent(NameHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    Logger.d(tag, "rxAddressDeleted")

                    // Position stays 0 only when the list is null, and removeAt is then skipped by
                    // the safe call. With a list it starts at -1. Example: ids ["1","2"] and event
                    // name "2" give position 1, so the list becomes ["1"].
                    var position = 0
                    viewModel?.addresses?.let {
                        position = -1
                        for ((index, address) in it.withIndex()) {
                            if (address?.id == event.name) {
                                position = index
                                break
                            }
                        }
                    }

                    //Listeyi güncelledikten sonra değişen pozisyona göre adaptera update sinyali gönder
                    if (position >= 0) viewModel?.addresses?.removeAt(position)
                    // The whole list is redrawn even when no id matched and nothing was removed.
                    adapter?.notifyDataSetChanged()
                    // The last address gone shows the empty state, as an empty list does on load.
                    if (viewModel?.addresses.isNullOrEmpty()) {
                        binding?.emptyImage?.show()
                        binding?.emptyText?.show()
                    }
                }, { e -> Logger.d(tag, "rxAddressDeleted error") })
        disposableDeleted.addToComposite()

        //Eklenen adresi eventten al
        val disposableAdded = EventBus.observeEvent(Placeholder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // For an added address the full list is fetched again instead of inserting the
                    // item locally.
                    Logger.d(tag, "RxAddressAdded tetiklendi Adresler çekilecek.")
                    // refresh addresses
                    viewModel?.loadAddresses()
                }, { e -> Logger.d(tag, "rxAddressDeleted error") })
        disposableAdded.addToComposite()

        //Address güncellendiğinde eventten al
        val disposableUpdated = EventBus.observeEvent(AddressHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ah ->
                    Logger.d(tag, "AddressUpdated tetiklendi Adres güncellenecek.")

                    // The position is found by matching address ids, the same way as on delete.
                    // Example: ids ["1","2"] and an updated address with id "1" give position 0,
                    // and that entry is replaced by the event's address.
                    var position = 0
                    viewModel?.addresses?.let {
                        position = -1
                        for ((index, address) in it.withIndex()) {
                            if (address?.id == ah?.address?.id) {
                                position = index
                                break
                            }
                        }
                    }

                    //Listeyi güncelledikten sonra değişen pozisyona göre adaptera update sinyali gönder
                    if (position >= 0) viewModel?.addresses?.let { it[position] = ah.address }
                    adapter?.notifyItemChanged(position)
                }, { e -> Logger.d(tag, "rxAddressDeleted error") })
        disposableUpdated.addToComposite()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProviders scopes the view model to this fragment, so it survives configuration
        // changes while the fragment is kept.
        viewModel = ViewModelProviders.of(this).get(AddressListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        AnalyticsTracker.trackScreenView("adreslerim")

        // The binding must be inflated before applyColors, which reads binding.recyclerView.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_address_list, container, false)

        applyColors()
        // Must follow applyColors, because the adapter is created there.
        setupBackButton()

        //ViewModel'deki observable değişkenleri dinle,
        observeViewModel()
        // Observers and event subscriptions are registered before loadAddresses is called below.
        subscribeToEvents()

        //Bundan sonra initial servis çağrılarını başlat
        viewModel?.loadAddresses()

        // The !! throws if inflation left the binding null.
        return attachContentView(binding?.root!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping these references in onDestroy means any callback that runs later goes through
        // null-safe calls and does nothing.
        viewModel = null
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
