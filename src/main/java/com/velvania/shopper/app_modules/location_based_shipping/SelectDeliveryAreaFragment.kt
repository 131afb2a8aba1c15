/*
 * Lets the user pick a delivery area through a chain of spinners, where each chosen level loads
 * the choices for the next one. The country code set at start fetches cities, a city code fetches
 * towns, and a town code fetches districts. Spinner listeners write codes and names into the
 * fragment's DeliveryAreaViewModel. LiveData observers on those codes start the fetches, and
 * observers on the response LiveData rebuild the spinners. Submitting sends the chosen codes
 * through setLocation, and only a successful result is written to AppPreferences, posted on the
 * EventBus and followed by navigation.
 */
package com.velvania.shopper.app_modules.location_based_shipping

import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.binding.SelectDeliveryAreaBinding
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.TextTripleHolder
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.CityModel
import com.velvania.shopper.model.data.DistrictModel
import com.velvania.shopper.model.data.TownModel
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.withTypeFace
import es.dmoral.toasty.Toasty

class SelectDeliveryAreaFragment : BaseFragment() {
    private val logTag = javaClass.simpleName
    private lateinit var binding: SelectDeliveryAreaBinding
    private lateinit var viewModel: DeliveryAreaViewModel
    /**
     * True only after the latest district response was a success with at least one district. It
     * makes a district required in submitLocation, picks the three-argument setLocation, and lets
     * a failed district fetch show a toast. It starts false, so no district is required until
     * districts have loaded.
     */
    private var hasDistricts = false


    companion object {
        /**
         * Takes no arguments. The area starts from the default country in AppPreferences and the
         * saved codes, not from a Bundle.
         */
        fun newInstance(): SelectDeliveryAreaFragment {
            return SelectDeliveryAreaFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_select_delivery_address_area, container, false
        )

        // Scoped to this fragment, so the codes and names it holds are shared by the spinner
        // listeners, the observers and submitLocation.
        viewModel = ViewModelProviders.of(this).get(DeliveryAreaViewModel::class.java)

        AnalyticsTracker.trackScreenView("teslimat_bolgesi_secim")
        val title = getString(R.string.select_delivery_area)
        setTitle(title)
        observeViewModel()
        setupClickListeners()
        // Set after observeViewModel has registered the observers. The countryCode observer then
        // fetches cities for this value, which starts the whole cascade.
        viewModel.countryCode.setValue(AppPreferences.defaultCountry())
        val v: View = binding.root
        return attachContentView(v)
    }

    /**
     * Checks the levels in order (city, town, district) and stops at the first missing one, so
     * each tap shows at most one error toast. A blank district fails only when hasDistricts is
     * true. For example, with a city and town chosen and no districts for that town, the third
     * check passes and the two-argument setLocation is called. The ?: "" fallbacks are not reached
     * for the checked fields, because each was already tested for null or blank.
     */
    private fun submitLocation() {
        if (viewModel.cityCode.value.isNullOrBlank()) {
            Logger.d(logTag, "city code seçilmemiş")
            Toasty.error(requireContext(), getString(R.string.select_city)).show()

        } else if (viewModel.townCode.value.isNullOrBlank()) {
            Logger.d(logTag, "town code seçilmemiş")
            Toasty.error(requireContext(), getString(R.string.select_town)).show()

        } else if (viewModel.districtCode.value.isNullOrBlank() && hasDistricts) {
            Logger.d(logTag, "district code seçilmemiş")
            Toasty.error(requireContext(), getString(R.string.select_district)).show()

        } else {
            Logger.d(logTag, "set Location servisi çağrılacak.")
            if (hasDistricts) {
                viewModel.setLocation(
                    cityCode = viewModel.cityCode.value ?: "",
                    townCode = viewModel.townCode.value ?: "",
                    districtCode = viewModel.districtCode.value ?: ""
                )
            } else {
                viewModel.setLocation(
                    cityCode = viewModel.cityCode.value ?: "",
                    townCode = viewModel.townCode.value ?: ""
                )
            }
        }
    }

    /**
     * Builds the city list with a prompt item at index 0 followed by the fetched cities, so
     * spinner position i maps straight to newList[i]. For cities [A, B], the list is [prompt, A,
     * B] and position 2 is B. A null list leaves only the prompt. Each call replaces the adapter
     * and the listener.
     */
    private fun setupCitySpinner(cities: List<CityModel>?) {
        val newList = ArrayList<CityModel>()
        val defaultItem = CityModel()
        defaultItem.title = getString(R.string.select_city)
        newList.add(defaultItem)
        newList.addAll(cities ?: ArrayList())
        // The display titles are built from newList in the same order, which the position lookup
        // in the listener depends on.
        var langItems = newList.map {
            it.title.withTypeFace(
                FontManager.getMedium()
            )
        }

        val adapter: ArrayAdapter<SpannableStringBuilder> =
            ArrayAdapter<SpannableStringBuilder>(
                requireContext(),
                R.layout.item_spinner_address, langItems.toTypedArray()
            )

        // This looks for the saved city from AppPreferences so the previous choice is shown again. If
        // that code is not in the list, indexOfFirst gives -1.
        val defaultSelection = newList.indexOfFirst { country ->
            country.code == AppPreferences.selectedCityCode
        }

        binding.selectCitySpinner.adapter = adapter
        binding.selectCitySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Logger.d(
                        logTag,
                        "onItemSelected : $position"
                    )
                    // Writing the code here drives the next level. The cityCode observer fetches
                    // towns for a non-empty code, or clears the town and district levels for an
                    // empty one.
                    viewModel.cityCode.setValue(
                        newList[position].code
                    )
                    // The name is kept next to the code so it can be saved and posted after a
                    // successful submit.
                    viewModel.cityName =
                        newList[position].title
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    Logger.d(
                        logTag,
                        "onNothingSelected"
                    )
                }
            }

        // Set after the listener is attached, so that listener is already in place for the
        // restored selection.
        binding.selectCitySpinner.setSelection(defaultSelection)
    }

    /**
     * Uses the same pattern as the city spinner. The town list comes from a successful town fetch,
     * or as an empty list when the city code is cleared, which leaves only the prompt item.
     */
    private fun setupTownSpinner(towns: List<TownModel>?) {
        val newList = ArrayList<TownModel>()
        val defaultItem = TownModel()
        defaultItem.title = getString(R.string.select_town)
        newList.add(defaultItem)
        newList.addAll(towns ?: ArrayList())
        var langItems = newList.map {
            it.title.withTypeFace(
                FontManager.getMedium()
            )
        }
        val adapter: ArrayAdapter<SpannableStringBuilder> =
            ArrayAdapter<SpannableStringBuilder>(
                requireContext(),
                R.layout.item_spinner_address, langItems.toTypedArray()
            )

        // This restores the town saved in AppPreferences, and works the same way as the city default.
        val defaultSelection = newList.indexOfFirst { country ->
            country.code == AppPreferences.selectedTownCode
        }

        binding.selectTownSpinner.adapter = adapter
        binding.selectTownSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Logger.d(
                        logTag,
                        "onItemSelected : $position"
                    )
                    // The townCode observer fetches districts for a non-empty code and otherwise
                    // clears the district level.
                    viewModel.townCode.setValue(
                        newList[position].code
                    )
                    viewModel.townName =
                        newList[position].title
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    Logger.d(
                        logTag,
                        "onNothingSelected"
                    )
                }
            }

        binding.selectTownSpinner.setSelection(defaultSelection)
    }

    /**
     * Uses the same pattern again. It is called with a non-empty list from the district response,
     * or with an empty list when the town code is cleared.
     */
    private fun setupDistrictSpinner(districts: List<DistrictModel>?) {
        val newList = ArrayList<DistrictModel>()
        val defaultItem = DistrictModel()
        defaultItem.title = getString(R.string.select_district)
        newList.add(defaultItem)
        newList.addAll(districts ?: ArrayList())
        var langItems = newList.map {
            it.title.withTypeFace(
                FontManager.getMedium()
            )
        }
        val adapter: ArrayAdapter<SpannableStringBuilder> =
            ArrayAdapter<SpannableStringBuilder>(
                requireContext(),
                R.layout.item_spinner_address, langItems.toTypedArray()
            )

        // This restores the district saved in AppPreferences, and works the same way as the city
        // default.
        val defaultSelection = newList.indexOfFirst { country ->
            country.code == AppPreferences.selectedDistrictCode
        }

        binding.selectDistrictSpinner.adapter = adapter
        binding.selectDistrictSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Logger.d(
                        logTag,
                        "onItemSelected : $position"
                    )
                    // District is the last level, so no observer in this fragment reacts to this
                    // code. submitLocation reads it, and the success branch saves it.
                    viewModel.districtCode.setValue(
                        newList[position].code
                    )
                    viewModel.districtName =
                        newList[position].title
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    Logger.d(
                        logTag,
                        "onNothingSelected"
                    )
                }
            }

        binding.selectDistrictSpinner.setSelection(defaultSelection)
    }

    private fun setupClickListeners() {
        binding.submitButton.setOnClickListener {
            submitLocation()
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so they only deliver while the fragment's
     * view is active.
     */
    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, { isLoading ->
            setLoading(isLoading)
        })

        // A change at the country, city or town level clears the stored delivery time before the
        // next level loads. An empty country code fetches nothing.
        viewModel.countryCode.observe(viewLifecycleOwner, { newCountryCode ->
            AppPreferences.clearDeliveryTime()
            if (newCountryCode.isNotEmpty()) viewModel.fetchCities(
                newCountryCode
            )
        })

        viewModel.cityCode.observe(viewLifecycleOwner, { newCityCode ->
            AppPreferences.clearDeliveryTime()
            // An empty city code sets the town code to "". That fires the townCode observer, which
            // clears the districts in turn, so emptying one level empties every level below it.
            if (newCityCode.isNotEmpty()) {
                viewModel.fetchTowns(newCityCode)
            } else {
                viewModel.townCode.setValue("")
                viewModel.townName = ""
                showTowns(ArrayList())
            }
        })

        viewModel.townCode.observe(viewLifecycleOwner, { newTownCode ->
            AppPreferences.clearDeliveryTime()
            if (newTownCode.isNotEmpty()) {
                viewModel.fetchDistricts(newTownCode)
            } else {
                viewModel.districtCode.setValue("")
                viewModel.districtName = ""
                showDistricts(ArrayList())
            }
        })

        // Each response observer turns loading off whether the fetch succeeded or failed. A failed
        // city fetch shows the server's message, while failed town and district fetches show a
        // generic not-found text.
        viewModel.citiesResponse.observe(viewLifecycleOwner, { cities ->
            viewModel.loading.setValue(false)
            if (cities.responseState == ResponseStates.success) {
                Logger.d(logTag, "Şehirler çekildi : ${cities.cities}")
                showCities(cities.cities)
            } else {
                Logger.d(logTag, "Şehirler çekilemedi : ${cities.responseMessage}")
                Toasty.error(requireContext(), cities.responseMessage).show()
            }
        })

        viewModel.townsResponse.observe(viewLifecycleOwner, { towns ->
            viewModel.loading.setValue(false)
            if (towns.responseState == ResponseStates.success) {
                Logger.d(logTag, "İlçeler çekildi : ${towns.towns}")
                showTowns(towns.towns)
            } else {
                Logger.d(logTag, "İlçeler çekilemedi : ${towns.responseMessage}")
                Toasty.error(requireContext(), getString(R.string.not_found)).show()
            }
        })

        viewModel.districtsResponse.observe(viewLifecycleOwner, { districts ->
            viewModel.loading.setValue(false)
            if (districts.responseState == ResponseStates.success) {
                Logger.d(logTag, "mahalleler çekildi : ${districts.data}")
                // A null or empty district list hides the district spinner and its title and marks
                // districts as not required. A non-empty list rebuilds the spinner first and then
                // shows it.
                if (districts.data.isNullOrEmpty()) {
                    hasDistricts = false
                    binding.selectDistrictSpinner.visibility = View.GONE
                    binding.selectDistrictTitle.visibility = View.GONE
                } else {
                    hasDistricts = true
                    showDistricts(districts.data)
                    binding.selectDistrictSpinner.visibility = View.VISIBLE
                    binding.selectDistrictTitle.visibility = View.VISIBLE
                }
            } else {
                // The hasDistricts value here is still the one from the previous response. So when
                // the last town had no districts, a failed district fetch shows nothing.
                if (hasDistricts) {
                    Logger.d(logTag, "mahalleler çekilemedi : ${districts.responseMessage}")
                    Toasty.error(requireContext(), getString(R.string.not_found)).show()
                }
            }

        })

        // A refusal arrives as a Success with success=false and a failed call as Result.Error;
        // both are shown as an error toast.
        viewModel.setLocationResult.observe(viewLifecycleOwner, {
            when (it) {
                is Result.Success -> {
                    // Only a success flag that is exactly true counts. Null data or a null or
                    // false flag falls through to the error toast below.
                    if (it.data?.success == true) {
                        Toasty.success(
                            requireContext(),
                            getApiMessage(it.data?.message)
                        ).show()
                        // The selection is saved to AppPreferences only after the server accepts it. A
                        // failed call leaves the stored area unchanged, and so do the spinner
                        // defaults the next time the screen opens.
                        AppPreferences.selectedCountryCode = viewModel.countryCode.value ?: ""
                        AppPreferences.selectedCityCode = viewModel.cityCode.value ?: ""
                        AppPreferences.selectedTownCode = viewModel.townCode.value ?: ""
                        AppPreferences.selectedDistrictCode = viewModel.districtCode.value ?: ""
                        AppPreferences.selectedCityName = viewModel.cityName
                        AppPreferences.selectedTownName = viewModel.townName
                        AppPreferences.selectedDistrictName = viewModel.districtName
                        // A non-empty payload leads on to the delivery time selection
                        val cart = it.data?.data
                        // isGuest is true for a non-empty payload and false otherwise. The delayed
                        // step below reads it back to decide where to go.
                        if (!cart.isNullOrEmpty()) {
                            AppPreferences.isGuest = true
                        } else {
                            AppPreferences.isGuest = false
                        }

                        // Posts the city, town and district names together as one
                        // TextTripleHolder. A name can be empty when its level was cleared.
                        EventBus.post(
                            TextTripleHolder(
                                viewModel.cityName,
                                viewModel.townName,
                                viewModel.districtName
                            )
                        )
                        // After 300 ms, a non-empty payload (isGuest true) opens
                        // SelectDeliveryTimeFragment, and otherwise the screen goes back. The
                        // activity?. calls skip the step if there is no activity by then.
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                if (AppPreferences.isGuest) {
                                    activity?.supportFragmentManager?.let { fragmentManager ->
                                        fragmentManager.addFragment(
                                            SelectDeliveryTimeFragment.newInstance(),
                                            "SelectDeliveryTimeFragment"
                                        )
                                    }
                                } else {
                                    activity?.onBackPressed()
                                }
                            }
                        }, 300)


                    } else {
                        // A blank API message falls back to the generic retry text, so the toast
                        // is never empty.
                        Toasty.error(
                            requireContext(),
                            if (getApiMessage(it.data?.message).isBlank()) getString(R.string.something_went_wrong_try_again)
                            else getApiMessage(it.data?.message)
                        ).show()
                    }
                }

                is Result.Error -> {
                    // A failed call uses its own message, with the same fallback to the retry text
                    // when that message is blank.
                    Toasty.error(
                        requireContext(),
                        if (it.message.isBlank()) getString(R.string.something_went_wrong_try_again)
                        else it.message
                    ).show()
                }
            }

        })
    }

    /**
     * Each show function only rebuilds its spinner. Calling one again replaces that spinner's
     * adapter and listener and reapplies the saved selection.
     */
    private fun showCities(cities: List<CityModel>?) {
        setupCitySpinner(cities)
    }

    private fun showTowns(towns: List<TownModel>?) {
        setupTownSpinner(towns)
    }

    private fun showDistricts(districts: List<DistrictModel>?) {
        setupDistrictSpinner(districts)
    }

}
