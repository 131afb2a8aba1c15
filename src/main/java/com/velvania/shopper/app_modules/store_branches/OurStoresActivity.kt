/*
 * Shows the store branches for the user's country either as a searchable list sorted by distance
 * or as markers on a map, and the toolbar's right text switches between the two. onCreate asks for
 * location permission. Both the grant and the deny callbacks end in loadStores, which fetches the
 * branches and passes them to showStoreList. A GoogleApiClient connected in onResume fills
 * lastLocation through onConnected, which sorts the shared stores list again and refreshes the
 * adapter. A shared runnable reconnects that client until onStop. showMapView asks for the map,
 * and onMapReady places the markers and sends info-window taps to the detail screen.
 */
package com.velvania.shopper.app_modules.store_branches

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.firetrap.permissionhelper.action.OnDenyAction
import com.firetrap.permissionhelper.action.OnGrantAction
import com.firetrap.permissionhelper.helper.PermissionHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.model.OurStoresItem
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool

import java.util.Collections

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OurStoresActivity : SimpleActionBarBaseActivity(),
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback {
    /**
     * Kept after the request so that the rationale dialog and onRequestPermissionsResult can use
     * the same builder.
     */
    private var permissionBuilder: PermissionHelper.PermissionBuilder? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: StoreListAdapter? = null
    private var searchView: androidx.appcompat.widget.SearchView? = null

    private var apiClient: GoogleApiClient? = null

    /**
     * Set only in onConnected; null until a location arrives, and sortByDistance reads it.
     */
    private var lastLocation: Location? = null

    private var googleMap: GoogleMap? = null
    /**
     * Null until the first successful response. The same list object is sorted in place by
     * sortByDistance and shared with the adapter.
     */
    private var stores: List<OurStoresItem.DataBean>? = null

    private var listLayout: LinearLayout? = null
    private var mapLayout: LinearLayout? = null
    private var mapsContainer: RelativeLayout? = null
    private var emptyLayout: RelativeLayout? = null

    private val tag = "OurStoresActivity"
    /**
     * Alias for the activity, used inside anonymous objects and lambdas where this would mean
     * something else.
     */
    private val self = this
    /**
     * True while the list is on screen; the right-text click handler reads it to decide which view
     * to switch to.
     */
    private var listMode = true
    /**
     * The no-argument Handler uses the looper of the creating thread, here the main thread, so the
     * refresh runnable runs on the UI thread.
     */
    private val handler = Handler()

    /**
     * Stores are loaded even when permission is denied; they then sort without distances because
     * onConnected returns early and lastLocation stays null.
     */
    private val denyAction = OnDenyAction { requestCode, showRationale ->
        loadStores()

        if (showRationale) {
            permissionBuilder?.showRational(R.string.rationale_title,
                    R.string.location_permission_text, R.style.DialogTheme)
        }
    }

    /**
     * On grant, loading goes through the GPS check first.
     */
    private val grantAction = OnGrantAction { requestCode -> checkGpsAndLoad() }

    /**
     * Points the user to the system location settings. Nothing is shown unless resumed is true, so
     * a call that arrives while the activity is not in front is dropped.
     */
    private fun showGpsDialog() {
        if (resumed) {
            val b = ConfirmDialog(self)
            b.setPositiveButtonText(getString(R.string.yes))
            b.setNegativeButtonText(getString(R.string.no))

            // Opens the location settings screen and closes the dialog. The store list is not
            // reloaded here.
            b.setPositiveButtonClickListener {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                b.dismiss()
            }

            b.setNegativeButtonClickListener(DialogDismissListener(b))

            b.setTitle(getString(R.string.warning))
            b.setMessage(getString(R.string.gps_anebled_error))
            // Not cancelable, so only one of the two buttons can close the dialog.
            b.setCancelable(false)
            b.show()
        }
    }

    /**
     * Requests all active branch offices for the saved country code. A successful response
     * replaces stores and shows the list; an unsuccessful one shows the empty state.
     */
    private fun loadStores() {
        showProgress()

        // The map returned by defaultParams is written to directly, and the three keys below are
        // added to whatever it already holds.
        val params = AppConfig2.INSTANCE.defaultParams
        params["IsActive"] = true
        params["limit"] = 2500
        // Filter string in the form "CountryCode | <code> | equal", built from
        // AppPreferences.countryCode.
        params["f"] = "CountryCode | " + AppPreferences.countryCode + " | equal"

        Logger.d(tag, "Gonderilen Veriler : ${params.keys}")

        // getService is called with null, and the request runs asynchronously through Retrofit's
        // enqueue.
        ApiClient.INSTANCE.getService(null).getBranchOffices(params).enqueue(object : Callback<OurStoresItem> {
            // On a network failure only the progress indicator is hidden; the views are left as
            // they were.
            override fun onFailure(call: Call<OurStoresItem>, t: Throwable) {
                Logger.e(tag, "mağalazar yüklenemedi failure : : " + t.message)
                hideProgress()
            }

            override fun onResponse(call: Call<OurStoresItem>, response: Response<OurStoresItem>) {
                val ourStoresItem = response.body()

                // A response that is unsuccessful or has no body falls through to the empty state.
                if (ourStoresItem?.isSuccess == true) {

                    try {
                        // A successful body with no data becomes an empty list, and showStoreList
                        // turns that into the empty state.
                        stores = ourStoresItem.data ?: ArrayList()
                        // Any exception thrown while building the list is caught below and falls
                        // back to the empty state.
                        showStoreList()
                    } catch (ex: Exception) {
                        Logger.e(tag, "mağalazar yükleme catch : " + ex.message)

                        showEmptyState()
                    }

                } else {
                    showEmptyState()
                }
            }
        })
    }

    /**
     * GPS being off does not block loading. The dialog is shown and stores are fetched in either
     * case, so the list appears without distance data until a location arrives.
     */
    private fun checkGpsAndLoad() {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!gps_enabled) {
            showGpsDialog()
        }
        loadStores()
    }

    /**
     * Asks for fine and coarse location together with request code 2. The result comes back
     * through onRequestPermissionsResult, which passes it to this builder.
     */
    private fun requestLocationPermission() {
        permissionBuilder = PermissionHelper.with(self)
                .build(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .onPermissionsDenied(denyAction)
                .onPermissionsGranted(grantAction)
                .request(2)
    }

    /**
     * Sorts the given list in place and returns that same list. Stores without coordinates, or any
     * store while no location is known, get 999888777.0 so they sort last. The user position is
     * the last location found in onConnected.
     */
    private fun sortByDistance(list: List<OurStoresItem.DataBean>): List<OurStoresItem.DataBean> {
        // Copied once into a local so that every store in this pass is measured from the same
        // position.
        val here = lastLocation
        for (i in 0 until list.size) {
            var distance = 999888777.0
            // A store exactly at latitude or longitude 0 is treated as having no location.
            if (here != null
                    && list[i].longitude != 0.0
                    && list[i].latitude != 0.0) {
                distance = Tool.CalculationByDistance(
                        LatLng(here.latitude,
                                here.longitude),
                        LatLng(list[i].latitude, list[i].longitude))
            }
            // Every element is given a distance, including a leftover value from an earlier sort,
            // before the order is computed.
            list[i].distance = distance
        }
        // The order comes from DataBean's own comparison, so the sort must run after all distances
        // are written.
        Collections.sort(list)
        return list
    }

    /**
     * Despite its name, this wires the right toolbar text as the list/map toggle. The icon set on
     * each tap shows the view that the next tap will open.
     */
    private fun setupBackButton() {
        binding.rightText.setOnClickListener {
            if (listMode) {
                binding.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list, 0)
                showMapView()
            } else {
                binding.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_google_maps, 0)
                showStoreList()
            }
        }
    }

    /**
     * Sets the title and looks up the views that later methods change, so it must run after
     * inflateBodyLayout. The toggle starts with the map icon because the list is the first view.
     */
    private fun setupToolbar() {
        val title = getString(R.string.our_stores)
        setCustomActionBar(title, true)

        listLayout = findViewById<View>(R.id.list_layout) as LinearLayout
        mapLayout = findViewById<View>(R.id.map_layout) as LinearLayout
        recyclerView = findViewById<View>(R.id.recyclerview) as RecyclerView
        searchView = findViewById<View>(R.id.search_view) as SearchView
        mapsContainer = findViewById<View>(R.id.maps_container) as RelativeLayout
        emptyLayout = findViewById<View>(R.id.empty_layout) as RelativeLayout

        binding.rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_google_maps, 0)
    }

    /**
     * Called after loading and whenever the toggle returns from the map. Each call sorts the list
     * again, builds a new adapter and replaces the click and search listeners.
     */
    private fun showStoreList() {
        if (stores.isNullOrEmpty()) {
            showEmptyState()
        } else {
            listMode = true
            mapLayout?.visibility = View.GONE
            listLayout?.visibility = View.VISIBLE
            recyclerView?.setHasFixedSize(true)

            val layoutManager = LinearLayoutManager(self)
            recyclerView?.layoutManager = layoutManager

            val storeItems = stores ?: ArrayList()
            // Sorts stores itself, because storeItems is the same non-null list object. The return
            // value is ignored for that reason.
            sortByDistance(storeItems)
            adapter = StoreListAdapter(storeItems)
            recyclerView?.adapter = adapter

            hideProgress()

            adapter?.setOnStoreClickListener(object : OnStoreClickListener {
                override fun onStoreClick(item: OurStoresItem.DataBean) {
                    val intent = Intent(self, OurStoresDetailActivity::class.java)
                    // The store is passed through IntentHelper under the key "ourStoresItem"
                    // rather than as an intent extra, so it must be stored before startActivity.
                    IntentHelper.addObjectForKey(item, "ourStoresItem")
                    startActivity(intent)
                }
            })

            searchView?.visibility = View.VISIBLE
            searchView?.setOnClickListener {
                searchView?.isIconified = false
            }

            // Each keystroke filters the current adapter. If a new adapter is built later, the
            // filter starts from that adapter's full list.
            searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    adapter?.filter(newText)
                    return true
                }

                // Returning false leaves submit handling to the SearchView's default behaviour.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
            })
        }
        // This runs for both the empty and the filled branch. Clearing toolbarEnabled here means
        // later calls skip the analytics event unless something sets the flag again.
        if (toolbarEnabled) {
            toolbarEnabled = false
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.logEvent("magazalarim_hazir", null)
        }
    }

    /**
     * Used for an empty list, a failed response or an exception while building the list.
     */
    private fun showEmptyState() {
        hideProgress()
        // INVISIBLE keeps the toggle's space in the toolbar but stops the user from switching to
        // an empty map.
        binding.rightText.visibility = View.INVISIBLE
        mapsContainer?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
    }

    /**
     * With stores loaded, it switches the layouts and asks the fragment for its map
     * asynchronously, and onMapReady finishes the work. Without stores it repeats the steps of
     * showEmptyState.
     */
    private fun showMapView() {
        if (stores?.isNotEmpty() == true) {
            listMode = false
            listLayout?.visibility = View.GONE
            mapLayout?.visibility = View.VISIBLE
            // The safe cast gives null if the fragment is missing, and then no map callback is
            // requested.
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            mapFragment?.getMapAsync(this)
        } else {
            hideProgress()
            binding.rightText.visibility = View.INVISIBLE
            mapsContainer?.visibility = View.GONE
            emptyLayout?.visibility = View.VISIBLE
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        Logger.d(tag, "onMapReady : Harita HAzır")

        this@OurStoresActivity.googleMap = googleMap

        stores?.let { storeList ->
            for (item in storeList) {
                // A store with a coordinate of exactly 0 gets no marker, which matches how
                // sortByDistance treats it.
                val latLng = if (item.latitude != 0.0 && item.longitude != 0.0) {
                    com.google.android.gms.maps.model.LatLng(
                            item.latitude,
                            item.longitude)
                } else {
                    null
                }

                if (latLng != null) {
                    // The marker title is the branch name, or the neighbourhood when the name is
                    // null or empty. The info-window handler below matches stores by this same
                    // title.
                    googleMap?.addMarker(MarkerOptions().position(latLng).title(if (item.branchOfficeName.isNullOrEmpty()) item.neighbourhood else item.branchOfficeName))

                    // Without a user location the camera jumps to each marker in turn at zoom 10,
                    // so it ends on the last store that has coordinates. With stores A, B and C,
                    // it ends centred on C.
                    if (lastLocation == null) {
                        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
                    }
                }
            }
        }

        // Runs only when onConnected has already stored a location. It then centres on the user at
        // zoom 10.
        lastLocation?.also { lastLoc ->
            val imLatLng = com.google.android.gms.maps.model.LatLng(
                    lastLoc.latitude,
                    lastLoc.longitude)

            val zoomTo = 10.0f
            val update = CameraUpdateFactory.newLatLngZoom(imLatLng, zoomTo)

            if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Because also is inline, this return leaves onMapReady itself, so the info-window
                // listener below is not set when neither permission is held.
                return
            }

            // The my-location layer is enabled only after the permission check above, which at
            // least one granted permission passes.
            googleMap?.setMyLocationEnabled(true)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLng(imLatLng))
            googleMap?.animateCamera(update)
        }

        // A tapped info window is matched to stores by comparing titles. Every store whose display
        // title equals the marker's title starts its own detail screen.
        googleMap?.setOnInfoWindowClickListener { marker ->
            stores?.let { storeList ->
                for (item in storeList) {
                    if (marker.title == if (item.branchOfficeName.isNullOrEmpty()) item.neighbourhood else item.branchOfficeName) {
                        val intent = Intent(self, OurStoresDetailActivity::class.java)
                        IntentHelper.addObjectForKey(item, "ourStoresItem")
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Called each time the client connects, including after the periodic reconnect, so the list is
     * sorted again with each fresh location.
     */
    override fun onConnected(bundle: Bundle?) {
        Logger.d(tag, "onConnected çalışıyor :")

        // The method returns only when both permissions are denied. With either one granted, the
        // last known location is read.
        if (ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(self, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // getLastLocation can return null, for example when no fix is cached yet.
        val location = LocationServices.FusedLocationApi.getLastLocation(apiClient)
        if (location != null) {
            try {
                // The user position is kept here and read by sortByDistance.
                lastLocation = location
                // Sorting again is skipped until both the stores and the adapter exist. The first
                // showStoreList after this point then uses the new location.
                if (stores != null) {
                    adapter?.let { storeAdapter ->
                        val storeItems = stores ?: ArrayList()
                        sortByDistance(storeItems)
                        storeAdapter.updateItems(storeItems)
                    }
                }
            } catch (e: Exception) {
                Logger.d(tag, e.message)
            }

        } else {
            // Here location is null, so any earlier position is cleared, and later sorts give
            // every store the fallback distance.
            lastLocation = location
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Logger.d(tag, "onConnectionFailed " + connectionResult.errorMessage)
    }

    override fun onConnectionSuspended(i: Int) {
        Logger.d(tag, "onConnectionFailed$i")
    }

    /**
     * The order matters: the layout is inflated before setupToolbar looks up views, and apiClient
     * is built here but only connected in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        inflateBodyLayout(R.layout.activity_our_stores_layout)

        AnalyticsTracker.trackScreenView("magazalar")

        // Stores are loaded only from the grant or deny callbacks of this request.
        requestLocationPermission()

        val builder = GoogleApiClient.Builder(this)
        builder.addApi(LocationServices.API)
        builder.addConnectionCallbacks(this)
        builder.addOnConnectionFailedListener(this)
        apiClient = builder.build()

        setupToolbar()
        setupBackButton()
    }

    /**
     * Passing the result to the builder is what triggers grantAction or denyAction.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionBuilder?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        Logger.d(tag, "onResume Çalıştı")
        // Connecting leads to onConnected, which supplies lastLocation.
        apiClient?.connect()

        // refreshRunnable lives in the companion object, so it is scheduled once across instances.
        // Every 10 seconds it runs apiClient.reconnect(), and the runnable reposts itself until onStop
        // removes it.
        if (refreshRunnable == null) {
            refreshRunnable = Runnable {
                apiClient?.reconnect()
                Logger.d(tag, "onResume Runnable tekrar çalışıyor.")
                handler.postDelayed(refreshRunnable, 10000)
            }
            handler.postDelayed(refreshRunnable!!, 10000)
        }

        super.onResume()
    }

    /**
     * Removing the runnable and setting it to null lets the next onResume schedule a fresh one
     * tied to the current activity.
     */
    override fun onStop() {
        Logger.d(tag, "onStop Çalıştı")
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable!!)
            refreshRunnable = null
        }
        // Disconnecting here pairs with the connect call in onResume.
        apiClient?.disconnect()
        super.onStop()
    }

    /**
     * Implemented in showStoreList to open the detail screen for a tapped list row.
     */
    interface OnStoreClickListener {
        fun onStoreClick(item: OurStoresItem.DataBean)
    }

    companion object {
        // Shared so the periodic location refresh is scheduled only once
        private var refreshRunnable: Runnable? = null
    }
}
