/*
 * Wraps the home tab layout, which embeds the search bar layout as a nested
 * ProductGalleryToolbarBinding. mapBindings uses sIncludes to inflate that include into slot 2,
 * and sViewsWithIds to put nine other views at slots 3 to 11. The toolbar sits at 1 and the root
 * at 0. Each pass-related call is forwarded to the nested binding. invalidateAll invalidates it,
 * hasPendingBindings also asks it, setLifecycleOwner passes the owner down, and executeBindings
 * runs it. A whole-object change reported for that nested binding sets bit 0x1 and leads to a
 * rebind.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galnorel.bkmkitap.R;

/**
 * Binds fragment_showcase, the home tab. The toolbar (index 1) holds the included search bar,
 * bound into slot 2 as containerSearchBar; that nested binding is observed as local field 0 and
 * receives invalidation, lifecycle and execution from this binding. It has no variables.
 */
public class FragmentShowcaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve entries, one per slot of the bindings array, so an include can be recorded
        // against any slot index.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Index 1 is the view that holds the include. Slot 2 receives the nested binding, and
        // R.layout.layout_search_bar tells mapBindings which binding to create for it.
        sIncludes.setIncludes(1,
            new String[] {"layout_search_bar"},
            new int[] {2},
            new int[] {R.layout.layout_search_bar});
        sViewsWithIds = new SparseIntArray();
        // Slots start at 3 because 0, 1 and 2 are taken by the root, the toolbar and the include.
        sViewsWithIds.put(R.id.search_bar_extra_action_container, 3);
        sViewsWithIds.put(R.id.search_bar_extra_action_view, 4);
        sViewsWithIds.put(R.id.search_bar_extra_action_badge, 5);
        sViewsWithIds.put(R.id.base_container, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.shimmer_layout, 9);
        sViewsWithIds.put(R.id.bottom_action_button, 10);
        sViewsWithIds.put(R.id.bottom_page_up_button, 11);
    }

    @NonNull
    public final FrameLayout baseContainer;
    @NonNull
    public final ImageView bottomActionButton;
    @NonNull
    public final ImageView bottomPageUpButton;
    @NonNull
    public final ProductGalleryToolbarBinding containerSearchBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View searchBarExtraActionBadge;
    @NonNull
    public final FrameLayout searchBarExtraActionContainer;
    @NonNull
    public final ImageView searchBarExtraActionView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final LinearLayout toolbar;

    // views
    @NonNull
    private final FrameLayout mboundView0;

    // 0x1: containerSearchBar changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentShowcaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must exceed the highest slot, 11, by one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentShowcaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field, the search bar registered at slot 0.
        super(bindingComponent, root, 1);
        this.baseContainer = (android.widget.FrameLayout) bindings[6];
        this.bottomActionButton = (android.widget.ImageView) bindings[10];
        this.bottomPageUpButton = (android.widget.ImageView) bindings[11];
        // The cast relies on the included layout producing a ProductGalleryToolbarBinding. Another
        // binding type there would throw ClassCastException.
        this.containerSearchBar = (ProductGalleryToolbarBinding) bindings[2];
        // Makes this binding the container of the search bar binding. It comes after the cast so
        // that the field is already assigned.
        setContainedBinding(this.containerSearchBar);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.searchBarExtraActionBadge = (android.view.View) bindings[5];
        this.searchBarExtraActionContainer = (android.widget.FrameLayout) bindings[3];
        this.searchBarExtraActionView = (android.widget.ImageView) bindings[4];
        this.shimmerLayout = (com.facebook.shimmer.ShimmerFrameLayout) bindings[9];
        this.swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7];
        this.toolbar = (android.widget.LinearLayout) bindings[1];
        // Slot 1 is not in sViewsWithIds, so the toolbar is found through its layout tag, which is
        // cleared here just as the root's is.
        this.toolbar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites with the full-rebind bit. A pending 0x1 is dropped, since the full pass
            // covers it.
            mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated before requestRebind, so it already has pending work
        // when the scheduled pass calls executeBindingsOn.
        this.containerSearchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after leaving the synchronized block, so this binding's lock is not held while
        // the nested binding takes its own.
        if (this.containerSearchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout declares no variables, so every id is accepted and the value ignored.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the search bar binding runs under the same owner. Without this, the
        // nested binding would keep whatever owner it had before.
        this.containerSearchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the only local field, matching the count of 1 passed to super.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerSearchBar((ProductGalleryToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContainerSearchBar(ProductGalleryToolbarBinding containerSearchBar, int fieldId) {
        // Field id 0 reports a change to the whole nested binding. Any other field id returns
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, which leads it to request a
            // rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change arriving during the pass
        // marks the binding again for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing of this layout is bound; the nested search bar runs in the same pass.
        executeBindingsOn(this.containerSearchBar);
    }
}
