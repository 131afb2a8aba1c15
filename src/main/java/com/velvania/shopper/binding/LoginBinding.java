/*
 * Connects the login screen to a LoginDataItem in both directions. setLoginData registers the item
 * as observed local field 0, so each property change it reports arrives in onFieldChange, which
 * sets one dirty bit per property; executeBindings then pushes only the texts whose bits are set.
 * In the other direction, text watchers attached on the first full pass call the inverse
 * listeners, which copy typed text into the item's setters. Every read and reset of mDirtyFlags
 * happens under the binding's lock.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.LoginDataItem;

/**
 * Binds activity_login.xml: the title and the login button text follow loginData's title and
 * activeButtonName, and the email, phone and password fields are two-way, so what is typed is in
 * loginData when LoginActivity validates and submits it.
 */
public class LoginBinding extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are not listed here, because mapBindings finds those views through their
        // binding tags: the title, the three input fields and the login button. Slot 0 is the
        // root, and slots 6 to 35 are views that are found by id only.
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.multi_project_text, 7);
        sViewsWithIds.put(R.id.login_type_tabs, 8);
        sViewsWithIds.put(R.id.email_tab_layout, 9);
        sViewsWithIds.put(R.id.email_tab_text, 10);
        sViewsWithIds.put(R.id.email_tab_indicator, 11);
        sViewsWithIds.put(R.id.phone_tab_layout, 12);
        sViewsWithIds.put(R.id.phone_tab_text, 13);
        sViewsWithIds.put(R.id.phone_tab_indicator, 14);
        sViewsWithIds.put(R.id.email_container, 15);
        sViewsWithIds.put(R.id.email_icon, 16);
        sViewsWithIds.put(R.id.phone_container, 17);
        sViewsWithIds.put(R.id.country_code_picker, 18);
        sViewsWithIds.put(R.id.password_container, 19);
        sViewsWithIds.put(R.id.password_icon, 20);
        sViewsWithIds.put(R.id.password_input_layout, 21);
        sViewsWithIds.put(R.id.forgot_password_text, 22);
        sViewsWithIds.put(R.id.back_to_sign_in_text, 23);
        sViewsWithIds.put(R.id.social_login_container, 24);
        sViewsWithIds.put(R.id.facebook_login_layout, 25);
        sViewsWithIds.put(R.id.facebook_icon, 26);
        sViewsWithIds.put(R.id.facebook_text, 27);
        sViewsWithIds.put(R.id.facebook_login_button, 28);
        sViewsWithIds.put(R.id.google_login_layout, 29);
        sViewsWithIds.put(R.id.google_icon, 30);
        sViewsWithIds.put(R.id.google_text, 31);
        sViewsWithIds.put(R.id.register_info_text, 32);
        sViewsWithIds.put(R.id.register_text, 33);
        sViewsWithIds.put(R.id.dealer_register_text, 34);
        sViewsWithIds.put(R.id.loading_overlay, 35);
    }

    /**
     * Slots 0 and 1 are not passed to the base constructor, so the root and the title are held
     * only here.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;

    // Ids for setVariable and notifyPropertyChanged. The app has no generated BR class, so the
    // numbers are fixed here; nothing else depends on them.
    private static final int BR_LOGIN_DATA = 43;

    // Property ids raised by LoginDataItem's setters.
    private static final int BR_ACTIVE_BUTTON_NAME = 1;
    /**
     * If any of these ids differs from what LoginDataItem reports, onChangeLoginData returns false
     * for that property, and code changes to it no longer reach its view.
     */
    private static final int BR_EMAIL = 7;
    private static final int BR_PASSWORD = 21;
    private static final int BR_PHONE = 22;
    private static final int BR_TITLE = 28;

    // Inverse bindings: text typed into the three fields is stored back into loginData.
    private InverseBindingListener emailEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after every edit. It reads the field's current text as a String and stores it
            // through setEmail.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEditText);
            LoginDataItem loginData = mLoginData;
            // With no item set, the typed text stays in the field but is not stored anywhere.
            if (loginData != null) {
                loginData.setEmail(callbackArg_0);
            }
        }
    };
    private InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
            LoginDataItem loginData = mLoginData;
            if (loginData != null) {
                loginData.setPassword(callbackArg_0);
            }
        }
    };
    private InverseBindingListener phoneEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEditText);
            LoginDataItem loginData = mLoginData;
            if (loginData != null) {
                loginData.setPhone(callbackArg_0);
            }
        }
    };

    private long mDirtyFlags = -1L;

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 slots: the root, the five expression views and thirty views found by id only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field for the LoginDataItem. The views follow
        // ActivityLoginBinding's constructor order, which is unrelated to slot numbers, so each
        // cast type and index must line up with that signature.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[23]
            , (com.hbb20.CountryCodePicker) bindings[18]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.ImageView) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[24]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        // Clears the tags that mapBindings used to find the expression views, as was just done for
        // the root and the title.
        this.emailEditText.setTag(null);
        this.phoneEditText.setTag(null);
        this.passwordEditText.setTag(null);
        this.loginButton.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit 0x2. That bit is the only case that attaches the text watchers,
        // so until the first pass runs, typing does not reach loginData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning is enough here: 0x2 alone selects every view write and the watcher
                // setup in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 43 is accepted. Passing the item under any other id returns false and leaves
        // mLoginData unchanged.
        if (BR_LOGIN_DATA == variableId) {
            setLoginData((LoginDataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginData(@Nullable LoginDataItem loginData) {
        // Local field 0 observes the item, so values set in code reach the views.
        updateRegistration(0, loginData);
        // Stored after registration. If null is passed, the previous item is no longer observed,
        // and the next pass writes null into every bound view, because every mask includes bit
        // 0x1.
        this.mLoginData = loginData;
        synchronized(this) {
            // Bit 0x1 means the whole item changed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the binding itself under id 43. The views are updated only by the
        // scheduled pass.
        notifyPropertyChanged(BR_LOGIN_DATA);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field 0 is the only registration, so every other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginData((LoginDataItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoginData(LoginDataItem loginData, int fieldId) {
        long flag;
        // Field id 0 means the item reported a change to all its properties, so it is treated like
        // setting a new item, with bit 0x1.
        if (fieldId == 0) {
            flag = 0x1L;
        }
        else if (fieldId == BR_TITLE) {
            flag = 0x4L;
        }
        else if (fieldId == BR_ACTIVE_BUTTON_NAME) {
            flag = 0x8L;
        }
        else if (fieldId == BR_EMAIL) {
            flag = 0x10L;
        }
        else if (fieldId == BR_PASSWORD) {
            flag = 0x20L;
        }
        else if (fieldId == BR_PHONE) {
            flag = 0x40L;
        }
        else {
            // Unknown property ids are ignored and return false, so no rebind is scheduled for
            // them.
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        // Returning true makes ViewDataBinding schedule executeBindings for the bit just set.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every value in this pass comes from the same item even if setLoginData
        // runs in the meantime.
        LoginDataItem loginData = mLoginData;
        String loginDataTitle = null;
        String loginDataActiveButtonName = null;
        String loginDataEmail = null;
        String loginDataPassword = null;
        String loginDataPhone = null;

        // All five getters run whenever any bit is set, even if only one view will be written.
        // With a null item every value stays null.
        if ((dirtyFlags & 0x7fL) != 0 && loginData != null) {
            loginDataTitle = loginData.getTitle();
            loginDataActiveButtonName = loginData.getActiveButtonName();
            loginDataEmail = loginData.getEmail();
            loginDataPassword = loginData.getPassword();
            loginDataPhone = loginData.getPhone();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x7 combines the item bit 0x1, the full bit 0x2 and the title bit 0x4. The button,
            // email, password and phone masks 0xb, 0x13, 0x23 and 0x43 pair the same two bits with
            // 0x8, 0x10, 0x20 and 0x40.
            TextViewBindingAdapter.setText(this.titleText, loginDataTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.loginButton, loginDataActiveButtonName);
        }
        // setText skips an unchanged value, so the echo of a typed character does not move the
        // cursor.
        if ((dirtyFlags & 0x13L) != 0) {
            // Example: typing one character in the email field calls setEmail, the item reports
            // BR_EMAIL, and onChangeLoginData sets 0x10. This pass then finds 0x10 & 0x13 nonzero
            // and writes back the text the field already holds.
            TextViewBindingAdapter.setText(this.emailEditText, loginDataEmail);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEditText, loginDataPassword);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEditText, loginDataPhone);
        }
        // Watchers are attached only on a full rebind, bit 0x2, and item changes alone never
        // attach them again. The listeners read mLoginData when they run, so they keep working
        // after setLoginData swaps the item.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, emailEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, passwordEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, phoneEditTextandroidTextAttrChanged);
        }
    }

    /* flag mapping
        flag 0 (0x1L): loginData
        flag 1 (0x2L): null
        flag 2 (0x4L): loginData.title
        flag 3 (0x8L): loginData.activeButtonName
        flag 4 (0x10L): loginData.email
        flag 5 (0x20L): loginData.password
        flag 6 (0x40L): loginData.phone
    flag mapping end*/
}
