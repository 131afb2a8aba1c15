/*
 * Lets the user supply a product barcode by camera scan or by typing it, then opens MainActivity
 * with that barcode as the "barcode" extra and finishes itself. onCreate binds the views and asks
 * for the camera permission through PermissionHelper. The system's answer is forwarded back to
 * that helper, which calls grantAction or denyAction. Those actions set cameraGranted, which
 * onResume and onPause read to start and stop the scanner view. Scan results, the manual button
 * and the keyboard action all end in openMainWithBarcode.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import com.firetrap.permissionhelper.action.OnDenyAction
import com.firetrap.permissionhelper.action.OnGrantAction
import com.firetrap.permissionhelper.helper.PermissionHelper
import com.google.zxing.Result
import com.galnorel.bkmkitap.R
import com.velvania.shopper.MainActivity
import com.velvania.shopper.analytics2.InsiderAnalytics
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.SearchAnalyticData
import com.velvania.shopper.custom_views.FontManager
import es.dmoral.toasty.Toasty
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScannerActivity : Activity(), ZXingScannerView.ResultHandler {
    /**
     * Alias for the activity, used wherever a Context or Activity argument is needed.
     */
    private val self = this
    private val requestCode = 3

    private lateinit var scannerView: ZXingScannerView
    private lateinit var manualButton: Button
    private lateinit var barcodeEditText: EditText
    private lateinit var manualLayout: RelativeLayout

    /**
     * Stays false until grantAction runs, so the camera is never started or stopped before
     * permission is granted.
     */
    private var cameraGranted = false

    /**
     * Assigned in onCreate before any permission result can arrive, which
     * onRequestPermissionsResult relies on.
     */
    private lateinit var permissionBuilder: PermissionHelper.PermissionBuilder

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_barcode_scanner_layout)

        scannerView = findViewById(R.id.barcode_scanner)
        manualButton = findViewById(R.id.manuel_barcode_button)
        barcodeEditText = findViewById(R.id.barcode_edittext)
        manualLayout = findViewById(R.id.manuel_barcode_layout)

        manualButton.typeface = FontManager.primaryTypeface()
        barcodeEditText.typeface = FontManager.secondaryTypeface()

        requestCameraPermission()
    }

    private fun requestCameraPermission() {
        permissionBuilder = PermissionHelper.with(self)
            .build(Manifest.permission.CAMERA)
            .onPermissionsDenied(denyAction)
            .onPermissionsGranted(grantAction)
            .request(requestCode)

        setupListeners()
    }

    private fun setupListeners() {
        manualButton.setOnClickListener {
            if (isValidBarcode(barcodeEditText.text.toString())) {
                openMainWithBarcode(barcodeEditText.text.toString())
            } else {
                Toasty.warning(self, getString(R.string.must_enter_valid_barcode), Toast.LENGTH_SHORT).show()
            }
        }

        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        barcodeEditText.setOnEditorActionListener { _, _, _ ->
            openMainWithBarcode(barcodeEditText.text.toString())
            false
        }
    }

    public override fun onResume() {
        super.onResume()

        // grantAction does not start the camera itself; the camera starts here on the next resume
        // once cameraGranted is set.
        if (cameraGranted) {
            scannerView.setResultHandler(this)
            scannerView.startCamera()
        }
    }

    public override fun onPause() {
        super.onPause()

        if (cameraGranted) {
            scannerView.stopCamera()
        }
    }

    override fun handleResult(rawResult: Result) {
        val finalResultText = rawResult.text
        barcodeEditText.setText(finalResultText)
        barcodeEditText.setTextColor(Color.RED)

        // The 100 ms delay keeps the red scanned text on screen for a moment before the activity
        // finishes.
        Handler().postDelayed({ openMainWithBarcode(finalResultText) }, 100)
    }

    private fun openMainWithBarcode(barcode: String) {
        InsiderAnalytics.instance.trackSearch(barcode)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("barcode", barcode)
        AnalyticsTracker.trackSearch(SearchAnalyticData(barcode,"barkod_arama"))
        startActivity(intent)
        // Finishing removes the scanner activity, so it does not stay open behind MainActivity.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults)

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Property initializers run at construction, before onCreate, so both actions already exist
     * when requestCameraPermission passes them to the helper.
     */
    private val grantAction = object: OnGrantAction {
        override fun call(code: Int) {
            cameraGranted = true
            // The manual entry layout is shown once the camera request is answered.
            manualLayout.visibility = View.VISIBLE
        }
    }

    private val denyAction = object: OnDenyAction {
        override fun call(code: Int, doNotShowAgainChecked: Boolean) {
            cameraGranted = false
            manualLayout.visibility = View.VISIBLE
            // With do-not-ask-again checked the activity closes; otherwise the camera stays off
            // and only manual entry can be used.
            if (doNotShowAgainChecked) {
                finish()
            }
        }
    }

    private fun isValidBarcode(input: String): Boolean {
        // Only a length check: "1234" passes, "123" fails.
        return input.length > 3
    }
}
