/*
 * Runs the shop's sign-in screen: email or phone sign-in, password-reset requests, and Google and
 * Facebook sign-in, each handing its data to LoginPresenter. Typed values go through text watchers
 * into the bound LoginDataItem, and the click handlers check that item before calling the
 * presenter. The presenter answers through the LoginView callbacks, which either return to the
 * caller or show an error and reset stored preferences. Which controls show and what the main
 * button does both depend on the active screen, which the screen-switching methods set. Google and
 * Facebook results arrive through onActivityResult, so both sign-in flows must be started from
 * this activity.
 */
package com.velvania.shopper.app_modules.login_logout

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.AppConfig
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.binding.ActivityLoginBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.custom_views.ConfirmDialog.OnButtonClickListener
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.customer.CustomerFormFragment
import com.velvania.shopper.events.EnabledCountHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.model.LoginDataItem
import com.velvania.shopper.model.enum_.CustomerInformationScreenType
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Activity behind the sign-in layout and the view that LoginPresenter reports back to; onCreate
 * must run binding setup before initViews and setupClickListeners, since both work through the
 * binding.
 */
class LoginActivity : AppCompatActivity(), LoginView {


    /**
     * Set by the validation steps of a button click when any field fails; reset at the start of
     * each click so errors from earlier clicks do not block a new attempt.
     */
    private var focusOnError = false
    /**
     * Null until onCreate inflates the layout, which is why every view access goes through a safe
     * call.
     */
    private var binding: ActivityLoginBinding? = null
    /**
     * Created in onCreate after initViews; onActivityResult forwards every non-Google result to it
     * so the Facebook callback can fire.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Two-way bound to the layout and filled by the text watchers; the presenter reads email,
     * phone and password from it.
     */
    private var loginData = LoginDataItem()
    /**
     * The field that gets focus after failed validation; each later failing check replaces it, so
     * the last failing field wins.
     */
    private var focusView: View? = null
    /**
     * Tags the Google sign-in intent so onActivityResult can tell its result apart from Facebook
     * results.
     */
    private val googleSignInRequestCode = 9001
    private lateinit var loginPresenter: LoginPresenter
    /**
     * True from onStart until onPause; the reset-password callbacks show dialogs only while it
     * holds.
     */
    private var resumed = false
    /**
     * Read from the launching intent's "request_code" extra, defaulting to 0; passed to the
     * customer form and posted with every successful login event.
     */
    private var requestCode = 0
    private val TAG = "LoginActivity"
    /**
     * The activity itself, used as the context and class source inside the delayed restart in
     * returnToCaller and for the confirm dialogs.
     */
    private val self = this

    /**
     * Returns from the forgot-password screen: the password field comes back, and because the main
     * button picks its action from that field's visibility, the button signs in again.
     */
    private fun showSignInScreen() {
        clearFieldErrors()

        loginData.setActiveScreen(LoginDataItem.loginScreenType.signin, this, true)
        binding?.forgotPasswordText?.visibility = View.VISIBLE
        binding?.backToSignInText?.visibility = View.GONE
        binding?.passwordInputLayout?.visibility = View.VISIBLE
        binding?.passwordContainer?.visibility = View.VISIBLE

        updateSocialButtonVisibility()
    }


    /**
     * Sets up input views, fonts and colours once at creation; in the special multi-project mode
     * the email, password, login and social controls are hidden and only a notice text shows.
     */
    private fun initViews() {

        // Forces left-to-right entry for phone and email on API 28 and below, so they read
        // correctly in right-to-left locales.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            binding?.phoneEditText?.textDirection = View.TEXT_DIRECTION_LTR
            binding?.emailEditText?.textDirection = View.TEXT_DIRECTION_LTR
        }
        // Preselects the stored country and links the picker to the phone field so it can validate
        // and format the typed number.
        binding?.countryCodePicker?.setCountryForNameCode(AppPreferences.countryCode)
        binding?.apply {
            countryCodePicker?.registerCarrierNumberEditText(phoneEditText)
        }
        // Stores the full international number only when it becomes valid; invalid input leaves
        // the last valid value, which the phone text watcher then overwrites on every edit.
        binding?.countryCodePicker?.setPhoneNumberValidityChangeListener { isValidNumber ->
            if (isValidNumber) {
                loginData.phoneWithCountryCode = binding?.countryCodePicker?.fullNumberWithPlus
                Logger.d(TAG, "valid phone number : " + loginData.phoneWithCountryCode)
            }
        }


        // The Facebook button itself is never tapped; taps go to facebookLoginLayout, whose
        // listener drives LoginManager directly.
        binding?.facebookLoginButton?.isClickable = false

        // A null special flag counts as false, so only an explicit true turns on multi-project
        // mode.
        val isMultiProject = AppConfig.getInstance().special == true
        if (isMultiProject) {
            binding?.emailEditText?.visibility = View.GONE
            binding?.passwordInputLayout?.visibility = View.GONE
            binding?.loginButton?.visibility = View.GONE
            binding?.socialLoginContainer?.visibility = View.GONE
            binding?.multiProjectText?.visibility = View.VISIBLE
            binding?.multiProjectText?.typeface = FontManager.boldFont()

        } else {

            binding?.emailEditText?.typeface = FontManager.mediumFont()
            binding?.passwordEditText?.typeface = FontManager.mediumFont()

            binding?.loginButton?.typeface = FontManager.regularFont()
            binding?.backToSignInText?.typeface = FontManager.regularFont()
            binding?.registerText?.typeface = FontManager.boldFont()
            binding?.dealerRegisterText?.typeface = FontManager.regularFont()
            binding?.forgotPasswordText?.typeface = FontManager.boldFont()

            // Register, dealer and social buttons follow stored preference flags; phone login adds
            // tabs and opens on the phone screen.
            updateSocialButtonVisibility()
            if (AppPreferences.isPhoneLoginActive) {
                binding?.loginTypeTabs?.visibility = View.VISIBLE
                showPhoneLoginScreen()
            }

        ////////////COLORS/////////////////////
        binding?.scrollView?.setBackgroundColor(ColorsAndBackgrounds.getAccountBackgroundColor())

        binding?.emailTabText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.phoneTabText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.emailEditText?.setTextColor(ColorsAndBackgrounds.getTextFieldTextColor())
        binding?.countryCodePicker?.setArrowColor(ColorsAndBackgrounds.getTextFieldTextColor())
        binding?.countryCodePicker?.setContentColor(ColorsAndBackgrounds.getTextFieldTextColor())
        binding?.phoneEditText?.setTextColor(ColorsAndBackgrounds.getTextFieldTextColor()) // PHONE EDITTEXT
        binding?.passwordEditText?.setTextColor(ColorsAndBackgrounds.getTextFieldTextColor())
        binding?.loginButton?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())

        binding?.loginButton?.background = ColorsAndBackgrounds.getCornerRadiusToLoginButton()
        binding?.facebookLoginLayout?.background = ColorsAndBackgrounds.getCornerRadiusToFacebookLoginButton()
        binding?.googleLoginLayout?.background = ColorsAndBackgrounds.getCornerRadiusToGoogleLoginButton()

        binding?.facebookText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.facebookIcon?.setColorFilter(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.googleIcon?.setColorFilter(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.googleText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.backToSignInText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.registerText?.setTextColor(ColorsAndBackgrounds.getLoginButtonBackgroundColor())
        binding?.registerInfoText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.dealerRegisterText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.forgotPasswordText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.multiProjectText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        // Tints the password visibility toggle to match the field text.
        binding?.passwordInputLayout?.setEndIconTintList(
            ColorStateList.valueOf(
                ColorsAndBackgrounds.getTextFieldTextColor()
            )
        )
        binding?.emailTabIndicator?.setBackgroundColor(ColorsAndBackgrounds.getAccountFrameColor())
        binding?.phoneTabIndicator?.setBackgroundColor(ColorsAndBackgrounds.getAccountFrameColor())
        binding?.emailIcon?.let {
            DrawableCompat.setTint(
                it.drawable,
                ColorsAndBackgrounds.getAccountFrameColor()
            )
        }
        binding?.passwordIcon?.let {
            DrawableCompat.setTint(
                it.drawable,
                ColorsAndBackgrounds.getAccountFrameColor()
            )
        }

        binding?.backToSignInText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.dealerRegisterText?.setTextColor(ColorsAndBackgrounds.getAccountTextFrameColor())
        binding?.dealerRegisterText?.background = ColorsAndBackgrounds.getCornerRadiusToLoginButton()

        // Recolours the existing background drawables of the three field containers with the frame
        // and field colours, keeping their shapes.
        binding?.phoneContainer?.background?.let {
            ColorsAndBackgrounds.overrideColor(
                it,
                ColorsAndBackgrounds.getAccountFrameColor(),
                ColorsAndBackgrounds.getTextFieldBackgroundColor(),
                ColorsAndBackgrounds.getTextFieldBackgroundColor()
            )
        }
        binding?.emailContainer?.background?.let {
            ColorsAndBackgrounds.overrideColor(
                it,
                ColorsAndBackgrounds.getAccountFrameColor(),
                ColorsAndBackgrounds.getTextFieldBackgroundColor(),
                ColorsAndBackgrounds.getTextFieldBackgroundColor()
            )
        }
        binding?.passwordContainer?.background?.let {
            ColorsAndBackgrounds.overrideColor(
                it,
                ColorsAndBackgrounds.getAccountFrameColor(),
                ColorsAndBackgrounds.getTextFieldBackgroundColor(),
                ColorsAndBackgrounds.getTextFieldBackgroundColor()
            )
        }


        // Sets only the underline flag, replacing any other paint flags on the register text.
        binding?.registerText?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }
}

/**
 * Only changes visibility when the overlay is hidden, so repeated calls are harmless.
 */
private fun showLoadingOverlay() {
    if (binding?.loadingOverlay?.visibility == View.GONE) {
        binding?.loadingOverlay?.visibility = View.VISIBLE
    }
}

/**
 * Replaces the shared Google client each time: the old one is disconnected, a new one that asks
 * for the email is built, and its sign-in intent is launched for a result under
 * googleSignInRequestCode.
 */
private fun startGoogleSignIn() {
    if (googleApiClient != null) {
        googleApiClient?.disconnect()
    }
    //Google sign-in-seçeneklerini , kullanıcı  giriş için sorar.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .build()
    googleApiClient = GoogleApiClient.Builder(this)
        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
        .build()
    val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
    //googlesignln intenti başlatır , kullanıcının giriş yapmasını sağlar.
    startActivityForResult(signInIntent, googleSignInRequestCode)
}

/**
 * Closes the screen after a login. If the launching intent had extras and either forced login is
 * on or a "class_name" extra exists, the screen closes and 100 ms later the same intent, extras
 * included, is restarted with its target set to that class, or to MainActivity when the extra is
 * missing. Without extras, or without either condition, it only closes.
 */
private fun returnToCaller() {

    val i = intent
    val extras = i.extras
    if (extras != null) {
        if (AppSettings.isForceLogin || extras.containsKey("class_name")) {
            onBackPressed()
            Handler().postDelayed(
                {
                    val intent = intent
                    val activityName: String
                    try {
                        activityName = extras.getString("class_name", "com.velvania.shopper.MainActivity")
                        // A class name that does not resolve is only logged, leaving the user on
                        // whatever screen is under this one.
                        intent.setClass(self, Class.forName(activityName))
                        startActivity(intent)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                }, 100
            )
        } else {
            onBackPressed()
        }
    } else {
        onBackPressed()
    }
}

/**
 * Clears every inline error, including turning off the password layout's error area so it takes no
 * space.
 */
private fun clearFieldErrors() {
    binding?.emailEditText?.error = null
    binding?.passwordInputLayout?.isErrorEnabled = false
    binding?.passwordInputLayout?.error = null
    binding?.phoneEditText?.error = null
}

/**
 * Switches to the email tab: clears and hides the phone input, resets both phone values in
 * loginData, and moves focus to the email field.
 */
private fun resetSignInForm() {
    loginData.setActiveScreen(LoginDataItem.loginScreenType.signin, this, false)
    binding?.phoneContainer?.visibility = View.GONE
    binding?.phoneEditText?.error = null
    binding?.phoneEditText?.clearFocus()
    loginData.phoneWithCountryCode = ""
    loginData.phone = ""
    binding?.emailEditText?.visibility = View.VISIBLE
    binding?.emailIcon?.visibility = View.VISIBLE
    binding?.phoneTabText?.typeface = FontManager.regularFont()
    binding?.emailTabText?.typeface = FontManager.boldFont()
    binding?.emailTabIndicator?.visibility = View.VISIBLE
    binding?.phoneTabIndicator?.visibility = View.GONE
    binding?.emailEditText?.requestFocus()
}

/**
 * On success each non-null account field is saved in AppPreferences, and the payload is then built
 * from those preferences, so a missing field keeps whatever value was stored before. The payload
 * is a one-element JSON array of an object with id, name, picture_url, email and platform
 * "app_android", sent to the presenter under "google". On failure all preferences are cleared, the
 * overlay is hidden and an error toast shows.
 */
private fun handleGoogleSignInResult(result: GoogleSignInResult) {
    Logger.d(TAG, "handleSignInResult:" + result.isSuccess)
    if (result.isSuccess) {
        val acct = result.signInAccount
        val userEmail = acct?.email
        if (userEmail != null) {
            Logger.d(TAG, userEmail)
            AppPreferences.email = userEmail
        }
        val userName = acct?.displayName
        if (userName != null) {
            Logger.d(TAG, userName)
            AppPreferences.customerName = userName
        }
        val userPictureUrl = acct?.photoUrl
        if (userPictureUrl != null) {
            Logger.d(TAG, userPictureUrl.toString())
            AppPreferences.userPictureUrl = userPictureUrl.toString()
        }



        val userId = acct?.id
        if (userId != null) {
            Logger.d(TAG, userId)
            AppPreferences.googleUserId = userId
        }
        val obj = JSONObject()
        val data = JSONArray()
        try {
            obj.put("id", AppPreferences.googleUserId)
            obj.put("name", AppPreferences.customerName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            obj.put("picture_url", AppPreferences.userPictureUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            obj.put("email", AppPreferences.email)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        obj.put("platform", "app_android")
        data.put(obj)
        Logger.d(TAG, "Gönderilen Google Data: $data")
        loginPresenter.socialLogin(data, "google")
    } else {
        AppPreferences.clear()
        hideLoadingOverlay()
        Toasty.error(this, "Google Girişi yapılamadı.").show()
    }
}

/**
 * Hides the overlay after a 500 ms delay, so a fast reply does not make it flash.
 */
private fun hideLoadingOverlay() {
    if (binding?.loadingOverlay?.visibility == View.VISIBLE) {
        Handler().postDelayed({ binding?.loadingOverlay?.visibility = View.GONE }, 500)
    }
}

/**
 * Inclusive minimum from settings: if that minimum were 6, "abcdef" passes and "abcde" fails.
 */
private fun isPasswordLongEnough(password: String): Boolean {
    val passwordLength = password.length
    return passwordLength >= AppSettings.getLoginMinimumCharacter()
}

/**
 * Disables the tapped register link for one second so a double tap cannot open two forms, then
 * adds the customer form for the given type, passing requestCode through.
 */
private fun showCustomerInfoFragment(customerInformationScreenType: CustomerInformationScreenType) {
    if (customerInformationScreenType === CustomerInformationScreenType.CustomerRegister) {
        binding?.registerText?.isEnabled = false
        Handler().postDelayed({ binding?.registerText?.isEnabled = true }, 1000)
    }
    if (customerInformationScreenType === CustomerInformationScreenType.DealerRegister) {
        binding?.dealerRegisterText?.isEnabled = false
        Handler().postDelayed({ binding?.dealerRegisterText?.isEnabled = true }, 1000)
    }
    supportFragmentManager.addFragment(
        CustomerFormFragment.newInstance(customerInformationScreenType, requestCode),
        "CustomerInformationManagementFragment"
    )

}

/**
 * Switches to the phone tab: clears and hides the email input, empties loginData.email, shows the
 * phone input and moves focus to it.
 */
private fun showPhoneLoginScreen() {
    loginData.setActiveScreen(LoginDataItem.loginScreenType.phone, this, false)
    binding?.emailIcon?.visibility = View.GONE
    binding?.emailEditText?.visibility = View.GONE
    binding?.emailEditText?.error = null
    binding?.emailEditText?.clearFocus()
    loginData.email = ""
    binding?.phoneContainer?.visibility = View.VISIBLE
    binding?.emailTabText?.typeface = FontManager.regularFont()
    binding?.phoneTabText?.typeface = FontManager.boldFont()
    binding?.phoneTabIndicator?.visibility = View.VISIBLE
    binding?.emailTabIndicator?.visibility = View.GONE
    binding?.phoneEditText?.requestFocus()
}

/**
 * Registers the Facebook result handler on callbackManager. On success it shows the overlay, hides
 * the Facebook button and requests the profile fields named below from the Graph API. The reply is
 * stored in preferences and sent to the presenter in the same shape as the Google payload, under
 * "facebook". Cancel and error only clear preferences.
 */
private fun registerFacebookLoginCallback() {

    LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            showLoadingOverlay()
            binding?.facebookLoginLayout?.visibility = View.GONE
            val request = GraphRequest.newMeRequest(loginResult.accessToken
            ) { user, response ->
                try {
                    // Any missing field or bad JSON stops the copying at that point, so later
                    // fields keep earlier stored values.
                    AppPreferences.facebookUserId = user.getString("id")
                    AppPreferences.customerName = user.getString("name")
                    AppPreferences.userPictureUrl =
                        user.getJSONObject("picture").getJSONObject("data").getString("url")
                    AppPreferences.email = user.getString("email")

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val facebookData = JSONObject()
                val data = JSONArray()
                try {
                    facebookData.put("id", AppPreferences.facebookUserId)
                    facebookData.put("name", AppPreferences.customerName)
                    facebookData.put("picture_url", AppPreferences.userPictureUrl)
                    facebookData.put("email", AppPreferences.email)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                facebookData.put("platform", "app_android")
                data.put(facebookData)
                Logger.d(TAG, "Gönderilen facebok Data: $data")
                loginPresenter!!.socialLogin(data, "facebook")
                Logger.d("USER", user.toString())
            }
            val parameters = Bundle()
            // Asks for a large picture, which the reply nests under picture.data.url as read
            // above.
            parameters.putString("fields", "id,name,email,picture.type(large),gender")
            request.parameters = parameters
            request.executeAsync()
            Logger.d(TAG, "onSuccess")
        }

        override fun onCancel() {
            AppPreferences.clear()
            Logger.d(TAG, "onCancel")
        }

        override fun onError(exception: FacebookException) {
            AppPreferences.clear()
            Logger.d(TAG, "onError")
            Logger.d("FacebookException", exception.toString())
        }
    })
}

/**
 * Hides the password input, and because the login button checks that visibility, the next tap
 * sends a reset request for the email or phone instead of signing in.
 */
private fun showForgotPasswordScreen() {
    AnalyticsTracker.trackScreenView("sifremi_unuttum")
    loginData.setActiveScreen(LoginDataItem.loginScreenType.forgot_password, this, true)
    binding?.passwordContainer?.visibility = View.GONE
    binding?.passwordInputLayout?.visibility = View.GONE
    binding?.forgotPasswordText?.visibility = View.GONE
    binding?.backToSignInText?.visibility = View.VISIBLE
    updateSocialButtonVisibility()
}

/**
 * Wires every control. The login button picks its mode from the password field: if it shows, the
 * active screen selects email or phone sign-in; if it is hidden, the button requests a password
 * reset.
 */
private fun setupClickListeners() {
    binding?.googleLoginLayout?.setOnClickListener {
        startGoogleSignIn()
        // Connects the client that startGoogleSignIn has just rebuilt, since sharedGoogleApiClient
        // reads the same companion field.
        sharedGoogleApiClient?.connect()
    }
    binding?.facebookLoginLayout?.setOnClickListener {
        // The SDK's LoginButton cannot be inflated here; the login manager it drives is used directly.
        registerFacebookLoginCallback()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
    }
    binding?.backToSignInText?.setOnClickListener { showSignInScreen() }
    binding?.forgotPasswordText?.setOnClickListener { showForgotPasswordScreen() }
    binding?.registerText?.setOnClickListener { showCustomerInfoFragment(CustomerInformationScreenType.CustomerRegister) }
    binding?.dealerRegisterText?.setOnClickListener { showCustomerInfoFragment(CustomerInformationScreenType.DealerRegister) }
    binding?.loginButton?.setOnClickListener {
        Logger.d(TAG, loginData.activeScreen.toString())

        // Checks run in a fixed order (password length, password blank, then email or phone), and
        // each failure replaces focusView, so focus lands on the last failing field.
        if (binding?.passwordInputLayout?.visibility == View.VISIBLE) {
            when (loginData.activeScreen) {

                LoginDataItem.loginScreenType.signin -> {

                    // Trims the email in the field; the email watcher then copies the trimmed text
                    // into loginData before the checks read it.
                    binding?.emailEditText?.setText(binding?.emailEditText?.text?.trim())
                    clearFieldErrors()
                    focusOnError = false
                    focusView = null
                    binding?.emailEditText?.error = null
                    binding?.passwordInputLayout?.error = null

                    // A password of three spaces fails both checks when the minimum is above 3:
                    // the length error is set first, then the blank check replaces it with the
                    // required-field error.
                    if (!TextUtils.isEmpty(loginData.password)) {
                        if (!isPasswordLongEnough(loginData.password)) {
                            binding?.passwordInputLayout?.errorIconDrawable = null
                            binding?.passwordInputLayout?.error = getString(R.string.error_invalid_password)
                            focusView = binding?.passwordEditText
                            focusOnError = true
                        }
                    }
                    if (loginData.password.isBlank()) {
                        binding?.passwordInputLayout?.errorIconDrawable = null
                        binding?.passwordInputLayout?.error = getString(R.string.error_field_required)
                        focusView = binding?.passwordEditText
                        focusOnError = true
                    }
                    if (TextUtils.isEmpty(loginData.email)) {
                        binding?.emailEditText?.error = getString(R.string.error_field_required)
                        focusView = binding?.emailEditText
                        focusOnError = true
                    } else {
                        if (!Tool.isEmailValid(loginData.email)) {
                            binding?.emailEditText?.error = getString(R.string.error_invalid_email)
                            focusView = binding?.emailEditText
                            focusOnError = true
                        }
                    }
                    if (focusOnError) {
                        focusView?.requestFocus()
                    } else {
                        showLoadingOverlay()
                        loginPresenter!!.login(loginData)
                    }
                    // Stored as soon as this branch runs, whether or not validation passed.
                    AppPreferences.lastLoginMethod = "email"
                }

                LoginDataItem.loginScreenType.phone -> {
                    clearFieldErrors()
                    focusOnError = false
                    focusView = null
                    binding?.phoneEditText?.error = null
                    binding?.passwordInputLayout?.error = null
                    if (!TextUtils.isEmpty(loginData.password)) {
                        if (!isPasswordLongEnough(loginData.password)) {
                            binding?.passwordInputLayout?.errorIconDrawable = null
                            binding?.passwordInputLayout?.error = getString(R.string.error_invalid_password)
                            focusView = binding?.passwordEditText
                            focusOnError = true
                        }
                    }
                    if (loginData.password.isBlank()) {
                        binding?.passwordInputLayout?.errorIconDrawable = null
                        binding?.passwordInputLayout?.error = getString(R.string.error_field_required)
                        focusView = binding?.passwordEditText
                        focusOnError = true
                    }
                    // Uses the picker's own check of the full number; if it fails, the error shows
                    // on the phone field but focus moves to the picker.
                    if (binding?.countryCodePicker?.isValidFullNumber != true) {
                        binding?.phoneEditText?.error = getString(R.string.incorrect_format)
                        focusView = binding?.countryCodePicker
                        focusOnError = true
                    }
                    if (focusOnError) {
                        focusView?.requestFocus()
                    } else {
                        showLoadingOverlay()
                        loginPresenter!!.login(loginData)
                    }
                    AppPreferences.lastLoginMethod = "phone"
                }
                LoginDataItem.loginScreenType.forgot_password -> {
                    Logger.d(
                        TAG,
                        "şifremi unuttum aktif iken şifre görünür ise problem vardır. Burası hatalı bir durum."
                    )
                }
                else -> Logger.d(TAG, "login data active screen null")
            }
        } else {
            // Reset mode checks only the input that is showing, email or phone, and never the
            // password.
            clearFieldErrors()
            focusOnError = false
            focusView = null
            binding?.emailEditText?.error = null
            binding?.phoneEditText?.error = null
            if (binding?.emailEditText?.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(loginData.email)) {
                    binding?.emailEditText?.error = getString(R.string.error_field_required)
                    focusView = binding?.emailEditText
                    focusOnError = true
                } else {
                    if (!Tool.isEmailValid(loginData.email)) {
                        binding?.emailEditText?.error = getString(R.string.error_invalid_email)
                        focusView = binding?.emailEditText
                        focusOnError = true
                    }
                }
            }
            if (binding?.phoneContainer?.visibility == View.VISIBLE) {
                if (binding?.countryCodePicker?.isValidFullNumber != true) {
                    binding?.phoneEditText?.error = getString(R.string.incorrect_format)
                    focusView = binding?.countryCodePicker
                    focusOnError = true
                }
            }
            if (focusOnError) {
                focusView?.requestFocus()
            } else {
                // Kept unclickable until the reset reply; only the error callback makes it
                // clickable again, while the success dialog closes the screen.
                binding?.loginButton?.isClickable = false
                showLoadingOverlay()
                loginPresenter!!.requestPasswordReset(loginData)
            }
        }
    }
    // The typed values are copied into loginData, which the checks above and the presenter read.
    binding?.emailEditText?.addTextChangedListener(LoginTextWatcher { loginData.email = it })
    binding?.passwordEditText?.addTextChangedListener(LoginTextWatcher { loginData.password = it })
    binding?.phoneEditText?.addTextChangedListener(LoginTextWatcher {
        loginData.phone = it
        // Rebuilt from the picker on every edit, and set to an empty string if the picker is
        // missing.
        loginData.phoneWithCountryCode = binding?.countryCodePicker?.fullNumberWithPlus ?: ""
    })
    binding?.phoneTabLayout?.setOnClickListener { showPhoneLoginScreen() }
    binding?.emailTabLayout?.setOnClickListener { resetSignInForm() }
}

/**
 * Shows or hides the register, dealer register and social buttons from preference flags; the
 * dealer flag counts as visible only when it is exactly true.
 */
private fun updateSocialButtonVisibility() {
    binding?.registerText?.visibility =
        if (AppPreferences.isRegisterVisible) View.VISIBLE else View.GONE
    binding?.dealerRegisterText?.visibility = if (AppPreferences.isDealerRegisterVisible == true) View.VISIBLE else View.GONE
    binding?.facebookLoginLayout?.visibility =
        if (AppPreferences.isFacebookLoginVisible) View.VISIBLE else View.GONE
    binding?.googleLoginLayout?.visibility =
        if (AppPreferences.isGoogleLoginVisible) View.VISIBLE else View.GONE
}

/**
 * Posts the enabled event with requestCode and returns to the caller before recording Google as
 * the last method.
 */
override fun onGoogleLoginSuccess() {
    EventBus.post(EnabledCountHolder(true, requestCode))
    returnToCaller()
    AppPreferences.lastLoginMethod = "google"
}

/**
 * Email and phone sign-in share this callback; their last method was already stored when the
 * button was tapped.
 */
override fun onLoginSuccess() {
    EventBus.post(EnabledCountHolder(true, requestCode))
    returnToCaller()
}

/**
 * An empty message becomes the generic connection hint; preferences are cleared so no partial
 * sign-in data is kept.
 */
override fun onGoogleLoginError(message: String) {
    val errorMessage = if (message.isEmpty()) getString(R.string.check_connection_try_again) else message
    Toasty.error(this, errorMessage, Toast.LENGTH_LONG).show()
    AppPreferences.clear()
    hideLoadingOverlay()
}

override fun onEmailLoginError(message: String) {
    val errorMessage = if (message.isEmpty()) getString(R.string.check_connection_try_again) else message
    Toasty.error(this, errorMessage, Toast.LENGTH_LONG).show()
    AppPreferences.clear()
    hideLoadingOverlay()
}

/**
 * Wraps the base context in the stored language before resources load, so the screen opens in that
 * locale.
 */
override fun attachBaseContext(context: Context?) {
    if (context != null) {
        super.attachBaseContext(LocaleHelper.onAttach(context, AppPreferences.language))
        return
    }
    super.attachBaseContext(context)
}

override fun onFacebookLoginSuccess() {
    EventBus.post(EnabledCountHolder(true, requestCode))
    returnToCaller()
    AppPreferences.lastLoginMethod = "facebook"
}

/**
 * Also logs out of Facebook, so the next tap starts a fresh Facebook sign-in.
 */
override fun onFacebookLoginError(message: String) {
    val errorMessage = if (message.isEmpty()) getString(R.string.check_connection_try_again) else message
    LoginManager.getInstance().logOut()
    Toasty.error(this, errorMessage, Toast.LENGTH_LONG).show()
    AppPreferences.clear()
    hideLoadingOverlay()
}

/**
 * Shows a non-cancellable dialog with the server message, or a fixed fallback text when it is
 * null, whose button closes this screen; while paused no dialog shows, but the overlay is still
 * hidden.
 */
override fun onForgotPasswordSuccess(classicResponseItem: ClassicResponseItem) {
    if (resumed) {
        val confirmDialog = ConfirmDialog(self)
        confirmDialog.setOnButtonClickListener(object : OnButtonClickListener {
            override fun onButtonClick() {
                confirmDialog.dismiss()
                onBackPressed()
                finish()
            }
        })
        confirmDialog.setTitle(getString(R.string.successful))
        val message = classicResponseItem.message?.let { getApiMessage(it) } ?: "Başarılı"
        confirmDialog.setMessage(message)
        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }
    hideLoadingOverlay()
}

/**
 * Makes the login button clickable again and, if the screen is active, shows a dismissible error
 * dialog.
 */
override fun onForgotPasswordError(message: String) {
    val errorMessage = if (message.isEmpty()) getString(R.string.check_connection_try_again) else message
    binding?.loginButton?.isClickable = true
    if (resumed) {
        val confirmDialog = ConfirmDialog(self)
        confirmDialog.setOnButtonClickListener(DismissDialogListener(confirmDialog))
        confirmDialog.setTitle(getString(R.string.unsuccessful))
        confirmDialog.setMessage(errorMessage)
        confirmDialog.setCancelable(true)
        confirmDialog.show()
    }
    hideLoadingOverlay()
}

/**
 * Results tagged with googleSignInRequestCode are read as Google sign-in results, showing the
 * overlay first on success; all other results go to Facebook's callback manager.
 */
override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == googleSignInRequestCode) {
        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
        if (result.isSuccess) {
            showLoadingOverlay()
        }
        handleGoogleSignInResult(result)

    } else {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}

/**
 * Dialog button handler that only dismisses its dialog.
 */
class DismissDialogListener(private val dialog: ConfirmDialog) : OnButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}

/**
 * An open fragment such as the customer form is popped first; otherwise the activity finishes with
 * a slide-down animation.
 */
override fun onBackPressed() {
    if (supportFragmentManager.backStackEntryCount > 0) {
        supportFragmentManager.popBackStack()
    } else {
        Tool.finishActivity(this)
        this.overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }
}


/**
 * Order matters: the locale and the sign-in screen are set before the layout is bound, and the
 * presenter exists before any click can use it.
 */
override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    LocaleHelper.setLocale(this, AppPreferences.language)
    loginData.setActiveScreen(LoginDataItem.loginScreenType.signin, this, true)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
    binding?.setLoginData(loginData)


    // A missing intent, missing extras or missing key all give 0.
    requestCode = intent?.extras?.getInt("request_code", 0) ?: 0
    Logger.d(TAG, "loginRequestCode = " + requestCode)
    loginPresenter = LoginPresenter(this)
    AnalyticsTracker.trackScreenView("login_ekrani")

    initViews()

    callbackManager = CallbackManager.Factory.create()

    // Click Listeners.
    setupClickListeners()
    }

/**
 * Removes the Facebook handler from the shared LoginManager, but only when the SDK was set up, so
 * the unregister call never runs before the SDK is initialized.
 */
override fun onDestroy() {
    super.onDestroy()
    if (FacebookSdk.isInitialized()) {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }
}

/**
 * Stops the reset callbacks from showing dialogs while the screen is paused.
 */
override fun onPause() {
    super.onPause()
    resumed = false
}

override fun onStart() {
    super.onStart()
    resumed = true
}


companion object {

    /**
     * One Google client shared across instances; startGoogleSignIn replaces it each time and
     * disconnects the old one first.
     */
    private var googleApiClient: GoogleApiClient? = null

    val sharedGoogleApiClient: GoogleApiClient?
        get() = googleApiClient

    fun getGoogleAccount(): GoogleApiClient? = googleApiClient
}



}

/** Hands an edit text's new content to the login form. */
private class LoginTextWatcher(private val onChange: (String) -> Unit) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null Editable is passed on as an empty string, so the callbacks always receive text.
     */
    override fun afterTextChanged(s: Editable?) {
        onChange(s?.toString() ?: "")
    }
}
