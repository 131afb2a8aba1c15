/*
 * Holds the values a login form edits and the screen it shows, as an observable data-binding model
 * whose setters raise property-change ids so bound views refresh. The active screen drives the
 * title and button text: setActiveScreen looks both strings up from the enum's resource ids
 * through the given Context, then fires the same ids that setTitle and setActiveButtonName fire.
 */
package com.velvania.shopper.model;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.galnorel.bkmkitap.R;

public class LoginDataItem extends BaseObservable {
    private String email = "";
    private String phone = "";
    private String password = "";
    private String phoneWithCountryCode = "";

    /**
     * Starts on signin while title and activeButtonName stay empty, since nothing fills them until
     * setActiveScreen runs with refreshUI true or their setters are called.
     */
    private loginScreenType activeScreen = loginScreenType.signin;
    private String title = "";
    private String activeButtonName = "";

    /**
     * Each constant pairs a screen-title string resource with a button-label resource; signin and
     * phone carry the same pair, so switching between those two leaves the shown text unchanged.
     */
    public enum loginScreenType {
        signin(R.string.screen_name_sign_in, R.string.button_name_sign_in),
        phone(R.string.screen_name_sign_in, R.string.button_name_sign_in),
        forgot_password(R.string.screen_name_forgot_password, R.string.button_name_forgot_password);

        private int nameScreen;
        private int nameButton;

        loginScreenType(int nameScreen, int nameButton) {
            this.nameScreen = nameScreen;
            this.nameButton = nameButton;
        }

        public int getButtonName() {
            return nameButton;
        }

        public int getScreenName() {
            return nameScreen;
        }
    }


    public String getActiveButtonName() {
        return activeButtonName;
    }

    public loginScreenType getActiveScreen() {
        return activeScreen;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneWithCountryCode() {
        return phoneWithCountryCode;
    }

    public String getTitle() {
        return title;
    }

    public void setActiveButtonName(String activeButtonName) {
        this.activeButtonName = activeButtonName;
        notifyPropertyChanged(1);
    }

    /**
     * With refreshUI false only the screen changes and context is never read; with true, for
     * example forgot_password, title and activeButtonName become the forgot-password strings.
     */
    public void setActiveScreen(loginScreenType activeScreen, Context context, boolean refreshUI) {
        this.activeScreen = activeScreen;
        notifyPropertyChanged(2);

        if (refreshUI) {
            title = context.getString(activeScreen.getScreenName());
            activeButtonName = context.getString(activeScreen.getButtonName());

            // title and button name binding ids
            notifyPropertyChanged(28);
            notifyPropertyChanged(1);
        }
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(7);
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(21);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(22);
    }

    /**
     * Unlike the other setters, this one raises no property-change event.
     */
    public void setPhoneWithCountryCode(String phoneWithCountryCode) {
        this.phoneWithCountryCode = phoneWithCountryCode;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(28);
    }

}
