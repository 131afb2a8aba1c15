/*
 * Drives one view from a view model: the loading overlay's visibility follows baseModel's loading
 * LiveData. Setting baseModel, invalidating, or a new value in that LiveData each sets a dirty
 * bit; the next executeBindings re-reads the LiveData, re-registers it in local field slot 0 and
 * shows or hides the overlay. The toolbar, its buttons and the content container are only mapped
 * and handed to BaseFragmentBinding.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.base.BaseViewModel;

/**
 * Binds fragment_base.xml. The loading overlay over the content is shown while baseModel's loading
 * LiveData is true. baseModel is typed as BaseViewModel, the class that declares loading, so any
 * view model built on it can be set.
 */
public class FragmentBaseBinding extends BaseFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6; slot 1 is the loading overlay, which mapBindings finds by its binding tag
        // because it carries the visibility expression.
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.tool_bar_title, 4);
        sViewsWithIds.put(R.id.action_button, 5);
        sViewsWithIds.put(R.id.content_container, 6);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout loadingOverlay;

    // Ids for setVariable and notifyPropertyChanged. The app has no generated BR class, so the
    // numbers are fixed here; nothing else depends on them.
    private static final int BR_BASE_MODEL = 42;

    private long mDirtyFlags = -1L;

    public FragmentBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root, overlay and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the loading LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingOverlay = (android.widget.FrameLayout) bindings[1];
        this.loadingOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x7 mask that executeBindings tests, so the first pass sets
                // the overlay's visibility even before any baseModel is set.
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
        if (BR_BASE_MODEL == variableId) {
            setBaseModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBaseModel(@Nullable BaseViewModel baseModel) {
        // Replacing the model leaves the old LiveData registered until the next pass registers the
        // new model's LiveData in the same slot.
        this.mBaseModel = baseModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_BASE_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot 0 is the only observed field; a change reported for any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onBaseModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onBaseModelLoading(MutableLiveData<Boolean> baseModelLoading, int fieldId) {
        // fieldId 0 is how a new LiveData value arrives; returning true lets the base class
        // schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel baseModel = mBaseModel;
        MutableLiveData<Boolean> baseModelLoading = null;
        Boolean baseModelLoadingGetValue = null;
        int baseModelLoadingViewVISIBLEViewGONE = 0;

        // 0x7 covers all three bits, so a new model (0x1), an invalidation (0x2) or a new loading
        // value (0x4) each recomputes the overlay. Example: loading receives true, 0x4 is set, the
        // pass reads true and the overlay becomes VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
            // Without a model the LiveData stays null, and registering null empties slot 0.
            if (baseModel != null) {
                baseModelLoading = baseModel.getLoading();
            }
            // Local field 0 observes the LiveData once a lifecycle owner is set.
            updateLiveDataRegistration(0, baseModelLoading);
            if (baseModelLoading != null) {
                baseModelLoadingGetValue = baseModelLoading.getValue();
            }
            // A null value, like false, hides the overlay.
            baseModelLoadingViewVISIBLEViewGONE = safeUnbox(baseModelLoadingGetValue) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingOverlay.setVisibility(baseModelLoadingViewVISIBLEViewGONE);
        }
    }

    /* flag mapping
        flag 0 (0x1L): baseModel
        flag 1 (0x2L): null
        flag 2 (0x4L): baseModel.loading
    flag mapping end*/
}
