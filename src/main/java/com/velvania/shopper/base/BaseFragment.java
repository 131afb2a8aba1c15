package com.velvania.shopper.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.util.LocaleHelper;

public class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        // Wraps the context in the saved language before attaching, so resources resolve in that
        // locale.
        super.onAttach(LocaleHelper.INSTANCE.setLocale(context, AppPreferences.INSTANCE.getLanguage()));
    }

    /**
     * Always throws, so onDestroyView fails unless a subclass overrides this.
     */
    public void _$_clearFindViewByIdCache() {
      throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}
