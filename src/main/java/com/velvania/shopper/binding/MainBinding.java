/*
 * Binds the main layout to a HomeViewModel. The constructor maps the root and four id-tagged views
 * into a five-slot array, hands four of them to the superclass and keeps the root itself. setModel
 * stores the model, raises dirty bit 0x1 and asks for a rebind, while invalidateAll raises bit
 * 0x2. executeBindings only clears the flags, since no view reads the model, so hasPendingBindings
 * is true only between a change and the next pass.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.HomeViewModel;

/**
 * Binds activity_main.xml. The model variable is only held; the layout binds nothing from it.
 */
public class MainBinding extends ActivityMainBinding {

    /**
     * Null because the layout pulls in no included layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the view takes in the array from mapBindings; slot 0 holds the
        // root, so these ids use 1 to 4.
        sViewsWithIds.put(R.id.fragment_in_main, 1);
        sViewsWithIds.put(R.id.bottom_navigation_view, 2);
        sViewsWithIds.put(R.id.fragment, 3);
        sViewsWithIds.put(R.id.license_layout, 4);
    }

    @NonNull
    private final android.widget.FrameLayout rootLayout;

    // Ids for setVariable and notifyPropertyChanged. The app has no generated BR class, so the
    // numbers are fixed here; nothing else depends on them.
    private static final int BR_MODEL = 44;

    private long mDirtyFlags = -1L;

    public MainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, indexes 0 to 4, which is the highest index in sViewsWithIds plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in its parameter order, not by index: slot 2 comes first,
        // then 3, 1 and 4.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2 and requests the first pass, so a pass is pending as
        // soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id leaves the model untouched and makes the method return false.
        if (BR_MODEL == variableId) {
            setModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable HomeViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the model change before the rebind request, and that rebind sets
        // nothing on screen because executeBindings only clears the flags.
        notifyPropertyChanged(BR_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
