/*
 * Constructs the gallery binding by mapping the inflated tree into seventeen slots and passing
 * each slot, cast to its type, to the base class. Slots 0 and 1 are the root and top-row linear
 * layouts, kept only here; slot 2 is the empty layout, slots 3 and 4 the nested bindings, and
 * slots 5 to 16 the id-tagged views. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding first and then on the toolbar and the empty view, in
 * that order.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galnorel.bkmkitap.R;

/**
 * Binds fragment_product_gallery. The top row (index 1) holds the included search bar, bound into
 * slot 3; the empty layout (index 2) holds the included empty-result view, bound into slot 4. Both
 * nested bindings are observed as local fields 0 and 1 and receive invalidation, lifecycle and
 * execution from this binding. It has no variables.
 */
public class FragmentProductGalleryBindingImpl extends FragmentProductGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen matches the slot count given to mapBindings, covering indices 0 to 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1,
            new String[] {"layout_search_bar"},
            new int[] {3},
            new int[] {R.layout.layout_search_bar});
        sIncludes.setIncludes(2,
            new String[] {"empty_product_gallery"},
            new int[] {4},
            new int[] {R.layout.empty_product_gallery});
        // Example: grid_toggle maps to slot 12, which is cast to ImageView and passed as
        // gridToggle, while filter_clear maps to 11 and is passed as a plain View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.sort_button, 8);
        sViewsWithIds.put(R.id.sort_layout, 9);
        sViewsWithIds.put(R.id.filter_button, 10);
        sViewsWithIds.put(R.id.filter_clear, 11);
        sViewsWithIds.put(R.id.grid_toggle, 12);
        sViewsWithIds.put(R.id.similar_layout, 13);
        sViewsWithIds.put(R.id.load_more_layout, 14);
        sViewsWithIds.put(R.id.page_up_button, 15);
        sViewsWithIds.put(R.id.shimmer_layout, 16);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The top-row layout that hosts the included search bar; it is held only for the setTag call
     * below.
     */
    @NonNull
    private final LinearLayout mboundView1;

    // 0x1: toolbar changed, 0x2: emptyView changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public FragmentProductGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first, because the array it returns feeds every cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentProductGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: the search bar (0) and the empty view (1).
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (EmptyProductGalleryBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (ProductGalleryToolbarBinding) bindings[3]
            );
        // emptyLayout is set by the base constructor and hosts an include, so its tag is cleared
        // here along with those of slots 0 and 1.
        this.emptyLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view.
        setRootTag(root);
        // Must come after the super call, because invalidateAll dereferences toolbar and
        // emptyView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending toolbar or empty-view bit is replaced by the
            // full-rebind bit.
            mDirtyFlags = 0x4L;
        }
        // Invalidates both nested bindings, so the next pass rebinds them as well.
        this.toolbar.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nested bindings are checked only when this binding's own flags are clear; either one
        // pending makes the whole tree pending.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.emptyView.hasPendingBindings()) {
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
        // Both nested bindings get the same owner as this one.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the nested binding: 0 is the toolbar and 1 the empty view; any
        // other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ProductGalleryToolbarBinding) object, fieldId);
            case 1 :
                return onChangeEmptyView((EmptyProductGalleryBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ProductGalleryToolbarBinding toolbar, int fieldId) {
        // Only fieldId 0 marks this binding dirty; for any other id it returns false, and no
        // rebind is requested for that change.
        if (fieldId == 0) {
            synchronized(this) {
                // ORs in bit 0x1, so a bit already pending is kept. For example, 0x4 from
                // invalidateAll plus a toolbar change reads 0x5.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyView(EmptyProductGalleryBinding emptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Same scheme with bit 0x2, so a toolbar change followed by an empty-view change
                // leaves 0x3.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while the nested
        // bindings run is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing of this layout is bound; the nested bindings run in the same pass.
        executeBindingsOn(this.toolbar);
        // Runs after the toolbar, the same order used by invalidateAll and setLifecycleOwner.
        executeBindingsOn(this.emptyView);
    }
}
