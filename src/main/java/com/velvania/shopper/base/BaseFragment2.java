/*
 * Base for the app's fragments: attaches through a locale-wrapped context and gives subclasses one
 * place to drop cached views.
 */
package com.velvania.shopper.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.util.LocaleHelper;

/**
 * Fragment base under BaseFragment: attaches with the saved language.
 */
public class BaseFragment2 extends Fragment {

    @Override
    public void onAttach(Context context) {
        // Wraps the context in the saved language before attaching, so resources resolve in that
        // locale.
        super.onAttach(LocaleHelper.setLocale(context, AppPreferences.INSTANCE.getLanguage()));
    }

    /**
     * Nothing cached here; subclasses that cache views clear them.
     */
    public void clearFindViewByIdCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, once the view is gone, so subclasses can clear caches that still hold
        // the destroyed views.
        this.clearFindViewByIdCache();
    }
}
