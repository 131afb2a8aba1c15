/*
 * Wires the comment screen's views and mirrors the view model's loading LiveData onto the progress
 * overlay. setViewModel stores the model, sets flag 0x1 and requests a rebind. executeBindings
 * then reads getLoading(), registers the result as local field 0 and shows or hides the bar. A
 * later change to that LiveData reaches onViewModelLoading through onFieldChange and sets flag
 * 0x4, so the next pass reads the value again. Setters, change callbacks and the binding pass
 * share mDirtyFlags, so every access to it holds the lock on this object.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.app_modules.product_comment.ProductCommentViewModel;

/**
 * Binds fragment_comment_list.xml for CommentListFragment, which uses this class itself: the
 * comment list, the no-comment text, the add-comment button and the viewModel variable. The
 * progress bar is shown while viewModel's loading LiveData is true.
 */
public class FragmentCommentListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.no_comment_text, 3);
        // These ids fill slots 2 to 4, slot 0 is the root and slot 1 is the progress bar, which
        // has no entry here, so mapBindings is asked for five slots.
        sViewsWithIds.put(R.id.add_comment_button, 4);
    }

    @NonNull
    public final Button addCommentButton;

    @NonNull
    public final TextView noCommentText;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected ProductCommentViewModel mViewModel;

    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar loadingProgress;

    // Ids for setVariable and notifyPropertyChanged. The app has no generated BR class, so the
    // numbers are fixed here; nothing else depends on them.
    private static final int BR_VIEW_MODEL = 45;

    /**
     * -1L marks every bit dirty until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentCommentListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCommentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the loading LiveData, watched under index 0.
        super(bindingComponent, root, 1);
        this.addCommentButton = (android.widget.Button) bindings[4];
        this.noCommentText = (android.widget.TextView) bindings[3];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[1];
        this.loadingProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x7 mask in executeBindings, so a full invalidation re-reads
                // the loading value even when no view model has been set.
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
        if (BR_VIEW_MODEL == variableId) {
            setViewModel((ProductCommentViewModel) variable);
        }
        else {
            // An unknown id returns false, which tells the caller that this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ProductCommentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps bits that are already pending, such as 0x4 from a loading change, so
            // both are handled in the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_VIEW_MODEL);
        super.requestRebind();
    }

    @Nullable
    public ProductCommentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because this class registers local field 0 only with the
                // MutableLiveData returned by getLoading in executeBindings.
                return onViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        // Only fieldId 0 sets the loading flag and returns true; any other id returns false and
        // leaves the flags unchanged.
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
            // The flags are copied and then zeroed under the lock, so bits set while the pass runs
            // survive for the next pass.
            mDirtyFlags = 0;
        }
        ProductCommentViewModel viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        int viewModelLoadingViewVISIBLEViewGONE = 0;

        // For example, after only setViewModel(null), dirtyFlags is 0x1 and 0x1 & 0x7 = 0x1, so
        // this block runs, local field 0 is registered with null, the value stays null and the bar
        // ends up GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            // Local field 0 observes the LiveData once a lifecycle owner is set.
            updateLiveDataRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
            // A null value, like false, hides the overlay.
            viewModelLoadingViewVISIBLEViewGONE = safeUnbox(viewModelLoadingGetValue) ? View.VISIBLE : View.GONE;
        }
        // Uses the same mask as the block above, so the visibility is set only on a pass that
        // recomputed it.
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingProgress.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.loading
    flag mapping end*/
}
