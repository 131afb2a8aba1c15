/*
 * Binds the search screen, including a search bar from an included layout that has its own
 * binding, and keeps that nested binding in step with this one. invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner each forward to the nested binding. onFieldChange
 * treats local field 0 as that nested binding. The only value set directly is a semi-bold typeface
 * on the title after a full invalidation.
 */
package com.velvania.shopper.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class SearchActivityBinding extends ActivitySearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots. The entry for index 1 records that the view in slot 1 holds one include of
        // layout_search_bar, whose binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_search_bar"},
            new int[] {3},
            new int[] {R.layout.layout_search_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_relative, 4);
        sViewsWithIds.put(R.id.header_container, 5);
        sViewsWithIds.put(R.id.back_arrow, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }
    
    private long mDirtyFlags = -1L;

    private final AppBarLayout appBarLayout;

    public SearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    
    /**
     * Only field id 0, a change to all of the nested binding's properties, marks bit 0x1. Other
     * ids are ignored.
     */
    private boolean onChangeSearchBar(ProductGalleryToolbarBinding searchBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the nested search bar, so its own bindings rerun when this binding
        // executes.
        this.searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchBar((ProductGalleryToolbarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title typeface is applied only on a full invalidation (bit 0x2). A change reported
        // by the search bar sets 0x1 and skips it.
        if ((dirtyFlags & 0x2L) != 0) {

            DataBindingAdatpers.setTypeFace(this.titleText, "semi_bold");
        }
        // Runs the nested binding's pending work on every pass, whatever the flags are, after this
        // binding's own views.
        executeBindingsOn(this.searchBar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout declares no variables, so every id is accepted and the value ignored.
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private SearchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the slot onFieldChange uses for the search bar. The coordinator
        // root (slot 0) and title (slot 2) are tag-found. The app bar in slot 1 is not a base
        // parameter, so it is kept in a private field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (ProductGalleryToolbarBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.coordinatorLayout.setTag(null);
        this.titleText.setTag(null);
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

}
