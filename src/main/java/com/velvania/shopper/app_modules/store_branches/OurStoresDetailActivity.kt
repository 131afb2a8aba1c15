/*
 * Shows one store branch's details and, when the branch has coordinates, a map with a marker and a
 * button that opens an external maps app. onCreate reads the branch data from IntentHelper into
 * storeData, then binds the views, fills them and attaches the click handlers, in that order;
 * populateViews and the handlers reach the views only through safe calls, so if binding came later
 * their updates would be silently skipped. populateViews works out hasLocation and either requests
 * the map asynchronously or just hides the progress indicator. onMapReady later places the marker
 * and camera from the same storeData.
 */
package com.velvania.shopper.app_modules.store_branches

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.OurStoresItem
import com.velvania.shopper.util.IntentHelper
import com.galnorel.bkmkitap.R

class OurStoresDetailActivity : SimpleActionBarBaseActivity(), OnMapReadyCallback {

    private var titleView: TextView? = null
    private var addressView: TextView? = null
    private var districtView: TextView? = null
    private var cityView: TextView? = null
    private var countryView: TextView? = null
    private var line1View: TextView? = null
    private var line2View: TextView? = null
    private var callView: TextView? = null
    private var directionsButton: TextView? = null
    private var googleMap: GoogleMap? = null
    /**
     * Set in populateViews; true only when both coordinates are non-null and non-zero.
     */
    private var hasLocation = false
    private var mapLayout: RelativeLayout? = null
    private var callLayout: RelativeLayout? = null
    private var openLocationLayout: RelativeLayout? = null
    private var addressLayout: LinearLayout? = null
    /**
     * An empty placeholder until onCreate replaces it with the object passed under the key
     * "ourStoresItem".
     */
    private var storeData = OurStoresItem.DataBean()

    /**
     * Each view is cast with a non-nullable cast, so an id missing from the inflated layout, or
     * bound to another view type, throws here.
     */
    private fun setupToolbar() {
        setCustomActionBar("", true)

        titleView = findViewById<View>(R.id.title) as TextView
        addressView = findViewById<View>(com.galnorel.bkmkitap.R.id.address) as TextView
        callView = findViewById<View>(com.galnorel.bkmkitap.R.id.call) as TextView
        directionsButton = findViewById<View>(com.galnorel.bkmkitap.R.id.open_location_button) as TextView
        mapLayout = findViewById<View>(com.galnorel.bkmkitap.R.id.map_layout) as RelativeLayout
        districtView = findViewById<View>(com.galnorel.bkmkitap.R.id.district) as TextView
        cityView = findViewById<View>(com.galnorel.bkmkitap.R.id.city) as TextView
        countryView = findViewById<View>(com.galnorel.bkmkitap.R.id.country) as TextView
        line1View = findViewById<View>(R.id.line1) as TextView
        line2View = findViewById<View>(com.galnorel.bkmkitap.R.id.line2) as TextView
        callLayout = findViewById<View>(com.galnorel.bkmkitap.R.id.call_layout) as RelativeLayout
        openLocationLayout = findViewById<View>(com.galnorel.bkmkitap.R.id.open_locatin_button_layout) as RelativeLayout
        addressLayout = findViewById<View>(com.galnorel.bkmkitap.R.id.address_layout) as LinearLayout

        titleView?.typeface = FontManager.primaryTypeface()
        addressView?.typeface = FontManager.secondaryTypeface()
    }

    /**
     * Wires the dial and directions rows; both handlers read storeData when tapped, not when
     * attached.
     */
    private fun setupBackButton() {
        callLayout?.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:${storeData.tel1}")
            )
            startActivity(intent)
        }

        openLocationLayout?.setOnClickListener {
            // Null coordinates become 0.0, but this row is shown only when hasLocation is true, so
            // real values are expected here.
            val latitude = storeData.latitude ?: 0.0
            val longitude = storeData.longitude ?: 0.0
            // An empty branch name falls back to the neighbourhood
            val label = if (storeData.branchOfficeName?.length == 0) storeData.neighbourhood
            else storeData.branchOfficeName?.toString()
            // With latitude 41.0, longitude 29.0 and label Kadikoy, the URI is
            // geo:41.0,29.0?q=41.0%2C29.0(Kadikoy)&z=16, because Uri.encode escapes the comma but
            // leaves the parentheses. The q part asks the maps app for a labelled pin, and z sets
            // the zoom.
            val geoIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "geo:$latitude,$longitude" +
                            "?q=${Uri.encode("$latitude,$longitude($label)")}" +
                            "&z=16"
                )
            )
            startActivity(geoIntent)
        }
    }

    private fun populateViews() {
        // Null fields become empty strings, so the length checks below treat missing and empty
        // values alike.
        val district = if (storeData.district != null) storeData.district else ""
        val city = if (storeData.city != null) storeData.city else ""
        val country = if (storeData.country != null) storeData.country else ""
        val address = if (storeData.address != null) storeData.address else ""

        if (callLayout != null) {
            // Only an empty number hides the row; a null tel1 gives a null length, which is not 0,
            // so the row stays visible.
            callLayout?.visibility = if (storeData.tel1?.length == 0) View.GONE else View.VISIBLE
        }
        // A coordinate of exactly 0.0 counts as missing, so latitude 0.0 with longitude 29.0 gives
        // no map and no directions row.
        hasLocation = ((storeData.latitude ?: 0.0) != 0.0 && (storeData.longitude ?: 0.0) != 0.0)

        openLocationLayout?.visibility = if (hasLocation) View.VISIBLE else View.GONE
        mapLayout?.visibility = if (hasLocation) View.VISIBLE else View.GONE
        line1View?.visibility = if (district?.length == 0) View.GONE else View.VISIBLE
        line2View?.visibility = if (city?.length == 0) View.GONE else View.VISIBLE

        districtView?.text = district
        cityView?.text = city
        countryView?.text = country

        // The address block is hidden only when district, city and country are all empty.
        if (district?.length == 0 && city?.length == 0 && country?.length == 0) {
            addressLayout?.visibility = View.GONE
        }

        // Uses the same name-or-neighbourhood choice as the directions label and the map marker.
        titleView?.text =
            if (storeData.branchOfficeName?.length == 0) storeData.neighbourhood
            else storeData.branchOfficeName?.toString()

        if (address != null && address.length > 0) {
            addressView?.text = address
        } else {
            addressView?.visibility = View.GONE
        }

        callView?.text = storeData.tel1

        // The progress indicator is hidden on both paths; on the map path loadMap hides it right
        // after requesting the map, not when the map is ready.
        if (hasLocation) {
            loadMap()
        } else {
            hideProgress()
        }
    }

    private fun loadMap() {
        directionsButton?.setText(com.galnorel.bkmkitap.R.string.get_directions)
        val mapFragment =
            supportFragmentManager.findFragmentById(com.galnorel.bkmkitap.R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        hideProgress()
    }

    /**
     * The marker title uses the same name-or-neighbourhood choice. moveCamera centres instantly on
     * the point at the current zoom, then animateCamera eases to zoom 12.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val latLng = LatLng(storeData.latitude ?: 0.0, storeData.longitude ?: 0.0)
        val update = CameraUpdateFactory.newLatLngZoom(latLng, 12f)
        googleMap.run {
            addMarker(MarkerOptions().position(latLng).title(if (storeData.branchOfficeName?.length == 0) storeData.neighbourhood else storeData.branchOfficeName?.toString()))
            moveCamera(CameraUpdateFactory.newLatLng(latLng))
            animateCamera(update)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBodyLayout(com.galnorel.bkmkitap.R.layout.activity_our_stores_detail_activity)

        AnalyticsTracker.trackScreenView("magaza_detay")
        showProgress()
        // The cast throws if nothing is stored under this key or the object has another type.
        storeData = IntentHelper.getObjectForKey("ourStoresItem") as OurStoresItem.DataBean

        setupToolbar()
        populateViews()
        setupBackButton()
    }
}
