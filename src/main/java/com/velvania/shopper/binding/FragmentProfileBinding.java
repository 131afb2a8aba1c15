/*
 * Wraps the My Account layout. The constructor maps twelve slots: the root LinearLayout at 0 and
 * the eleven ids of sViewsWithIds at 1 to 11. Each slot is cast into its public field. The one
 * variable arrives through setVariable with id 3 or through setAccountVariables directly. Either
 * path stores the value, raises bit 0x1, notifies callbacks for property 3 and schedules a pass.
 * executeBindings then takes and clears the flags under the lock without writing to any view. Text
 * and listeners therefore have to be set on the public fields by the caller.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.app_modules.profile.ProfileFragment2.AccountVariables;

/**
 * Binds fragment_profile, the My Account tab: toolbar, welcome and account headers, the menu
 * list and the country/language/currency pickers. ProfileFragment2 fills every view itself;
 * accountVariables is only stored.
 *
 * Variable ids: accountVariables = 3.
 */
public class FragmentProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot index, and the constructor reads the array at that same position
        // for the matching field. For example, user_name_text_view maps to 5 and userNameTextView
        // reads bindings[5]. Changing a number here needs the same change below, and every value
        // must stay under the array size of 12.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.welcome_container, 2);
        sViewsWithIds.put(R.id.logout_button, 3);
        sViewsWithIds.put(R.id.account_container, 4);
        sViewsWithIds.put(R.id.user_name_text_view, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.language_currency_container, 7);
        sViewsWithIds.put(R.id.language_and_currency_title, 8);
        sViewsWithIds.put(R.id.country_button, 9);
        sViewsWithIds.put(R.id.language_button, 10);
        sViewsWithIds.put(R.id.currency_button, 11);
    }

    @NonNull
    public final LinearLayout accountContainer;
    @NonNull
    public final Button countryButton;
    @NonNull
    public final Button currencyButton;
    @NonNull
    public final TextView languageAndCurrencyTitle;
    @NonNull
    public final Button languageButton;
    @NonNull
    public final LinearLayout languageCurrencyContainer;
    @NonNull
    public final Button logoutButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView userNameTextView;
    @NonNull
    public final LinearLayout welcomeContainer;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // variables
    @Nullable
    private AccountVariables mAccountVariables;

    // 0x1: accountVariables changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 12: slot 0 for the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0);
        // Each cast must match the view type at that slot in the inflated layout. A mismatch
        // throws ClassCastException while the binding is being built.
        this.accountContainer = (android.widget.LinearLayout) bindings[4];
        this.countryButton = (android.widget.Button) bindings[9];
        this.currencyButton = (android.widget.Button) bindings[11];
        this.languageAndCurrencyTitle = (android.widget.TextView) bindings[8];
        this.languageButton = (android.widget.Button) bindings[10];
        this.languageCurrencyContainer = (android.widget.LinearLayout) bindings[7];
        this.logoutButton = (android.widget.Button) bindings[3];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.userNameTextView = (android.widget.TextView) bindings[5];
        this.welcomeContainer = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags with the full-rebind bit. A pending 0x1 is dropped, since
            // a full pass covers it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // The cast throws ClassCastException if id 3 receives an object of another type. Null
            // passes through and is stored.
            setAccountVariables((AccountVariables) variable);
        }
        else {
            // Any id other than 3 returns false, telling the caller the variable does not belong
            // to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setAccountVariables(@Nullable AccountVariables accountVariables) {
        this.mAccountVariables = accountVariables;
        synchronized(this) {
            // OR keeps a pending full-rebind bit. There is no equality check, so setting the same
            // object again still marks the binding dirty and schedules a pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for property 3 before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared in one synchronized step. A setAccountVariables call
            // racing with this pass either lands before it or marks the binding again for the next
            // pass.
            mDirtyFlags = 0;
        }
    }
}
