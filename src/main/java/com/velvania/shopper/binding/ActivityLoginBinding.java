/*
 * Gives LoginActivity typed references to every view of the login screen and holds the loginData
 * item. Each reference is set once by the constructor and never changes. The views cover the email
 * and phone entry rows with their tabs, the password field, and the Facebook and Google rows. They
 * also include the register and forgot-password texts and a loading overlay. Storing and binding
 * loginData is left to the implementation's setLoginData.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.velvania.shopper.model.LoginDataItem;

/**
 * Binding for activity_login.xml as LoginActivity uses it: the sign-in form, tabs, social login
 * rows, register links and the loginData variable. LoginBinding is the implementation the layout
 * mapper creates.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * backToSignInText, registerText and forgotPasswordText are plain TextViews; this class
     * attaches no click handling to any view.
     */
    @NonNull
    public final TextView backToSignInText;

    /**
     * Country code picker from the com.hbb20 library.
     */
    @NonNull
    public final CountryCodePicker countryCodePicker;

    @NonNull
    public final TextView dealerRegisterText;

    @NonNull
    public final LinearLayout emailContainer;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final ImageView emailIcon;

    /**
     * Declared as plain View, like phoneTabIndicator, so any view type in the layout fits, but
     * only View methods are available without a cast.
     */
    @NonNull
    public final View emailTabIndicator;

    @NonNull
    public final LinearLayout emailTabLayout;

    @NonNull
    public final TextView emailTabText;

    @NonNull
    public final ImageView facebookIcon;

    /**
     * facebookLoginButton is a Button, while facebookLoginLayout and googleLoginLayout are
     * LinearLayouts; there is no Google button field.
     */
    @NonNull
    public final Button facebookLoginButton;

    @NonNull
    public final LinearLayout facebookLoginLayout;

    @NonNull
    public final TextView facebookText;

    @NonNull
    public final TextView forgotPasswordText;

    @NonNull
    public final ImageView googleIcon;

    @NonNull
    public final LinearLayout googleLoginLayout;

    @NonNull
    public final TextView googleText;

    @NonNull
    public final FrameLayout loadingOverlay;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final LinearLayout loginTypeTabs;

    @NonNull
    public final TextView multiProjectText;

    @NonNull
    public final LinearLayout passwordContainer;

    /**
     * A Material TextInputEditText, while the email and phone fields are plain EditTexts;
     * passwordInputLayout is a separate field of the Material TextInputLayout type.
     */
    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final ImageView passwordIcon;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    @NonNull
    public final LinearLayout phoneContainer;

    @NonNull
    public final EditText phoneEditText;

    @NonNull
    public final View phoneTabIndicator;

    @NonNull
    public final LinearLayout phoneTabLayout;

    @NonNull
    public final TextView phoneTabText;

    @NonNull
    public final TextView registerInfoText;

    @NonNull
    public final TextView registerText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout socialLoginContainer;

    /**
     * Written by the implementation's setLoginData and returned by getLoginData; it is null until
     * set.
     */
    @Bindable
    protected LoginDataItem mLoginData;

    /**
     * Arguments are matched to fields by position, and many share a type. Swapping two TextViews
     * or LinearLayouts in the implementation's call still compiles but wires the wrong views.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView backToSignInText
        , CountryCodePicker countryCodePicker
        , TextView dealerRegisterText
        , LinearLayout emailContainer
        , EditText emailEditText
        , ImageView emailIcon
        , View emailTabIndicator
        , LinearLayout emailTabLayout
        , TextView emailTabText
        , ImageView facebookIcon
        , Button facebookLoginButton
        , LinearLayout facebookLoginLayout
        , TextView facebookText
        , TextView forgotPasswordText
        , ImageView googleIcon
        , LinearLayout googleLoginLayout
        , TextView googleText
        , FrameLayout loadingOverlay
        , Button loginButton
        , LinearLayout loginTypeTabs
        , TextView multiProjectText
        , LinearLayout passwordContainer
        , TextInputEditText passwordEditText
        , ImageView passwordIcon
        , TextInputLayout passwordInputLayout
        , LinearLayout phoneContainer
        , EditText phoneEditText
        , View phoneTabIndicator
        , LinearLayout phoneTabLayout
        , TextView phoneTabText
        , TextView registerInfoText
        , TextView registerText
        , ScrollView scrollView
        , LinearLayout socialLoginContainer
    ) {
        // _localFieldCount tells the base class how many observed objects the implementation
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backToSignInText = backToSignInText;
        this.countryCodePicker = countryCodePicker;
        this.dealerRegisterText = dealerRegisterText;
        this.emailContainer = emailContainer;
        this.emailEditText = emailEditText;
        this.emailIcon = emailIcon;
        this.emailTabIndicator = emailTabIndicator;
        this.emailTabLayout = emailTabLayout;
        this.emailTabText = emailTabText;
        this.facebookIcon = facebookIcon;
        this.facebookLoginButton = facebookLoginButton;
        this.facebookLoginLayout = facebookLoginLayout;
        this.facebookText = facebookText;
        this.forgotPasswordText = forgotPasswordText;
        this.googleIcon = googleIcon;
        this.googleLoginLayout = googleLoginLayout;
        this.googleText = googleText;
        this.loadingOverlay = loadingOverlay;
        this.loginButton = loginButton;
        this.loginTypeTabs = loginTypeTabs;
        this.multiProjectText = multiProjectText;
        this.passwordContainer = passwordContainer;
        this.passwordEditText = passwordEditText;
        this.passwordIcon = passwordIcon;
        this.passwordInputLayout = passwordInputLayout;
        this.phoneContainer = phoneContainer;
        this.phoneEditText = phoneEditText;
        this.phoneTabIndicator = phoneTabIndicator;
        this.phoneTabLayout = phoneTabLayout;
        this.phoneTabText = phoneTabText;
        this.registerInfoText = registerInfoText;
        this.registerText = registerText;
        this.scrollView = scrollView;
        this.socialLoginContainer = socialLoginContainer;
    }

    /**
     * Abstract, so the implementation can record the item, watch it for changes and schedule a
     * rebind.
     */
    public abstract void setLoginData(@Nullable LoginDataItem loginData);

    @Nullable
    public LoginDataItem getLoginData() {
        // Returns the field as stored, with no default.
        return mLoginData;
    }
}
