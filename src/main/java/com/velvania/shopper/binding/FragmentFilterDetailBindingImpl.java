/*
 * Finds the filter detail views once, at construction, by letting the library walk the inflated
 * tree into a seven-slot array, then hands each slot to the base class as a typed field. Slot 0 is
 * the root linear layout, slot 1 the nested price bar binding, and slots 2 to 6 the id-tagged
 * views. Invalidation, pending checks, lifecycle and execution are each forwarded to the nested
 * price bar, so it stays in step with this binding.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galnorel.bkmkitap.R;

/**
 * Binds fragment_filter_detail.xml. The layout has no binding expressions; a pass only clears the
 * flags and runs the included price bar.
 */
public class FragmentFilterDetailBindingImpl extends FragmentFilterDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven matches the slot count given to mapBindings, covering indices 0 to 6; only slot 0
        // hosts an include.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits directly under the root view (index 0), and its binding lands in slot
        // 1, which the constructor casts to the price bar binding.
        sIncludes.setIncludes(0,
            new String[] {"layout_price_filter_input_bar"},
            new int[] {1},
            new int[] {R.layout.layout_price_filter_input_bar});
        // Maps each id to its slot. For example, back_button goes to slot 2, which the constructor
        // casts to ImageView and passes as backButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.header_text_view, 3);
        sViewsWithIds.put(R.id.clear_filter_button, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.apply_button, 6);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with all bits set, so a pass is pending even before the constructor sets the single
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentFilterDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentFilterDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing here is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (com.velvania.shopper.binding.LayoutPriceFilterInputBarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's slot has been read, so its tag is cleared.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a lookup of the binding from that view returns
        // this instance.
        setRootTag(root);
        // Runs last because it dereferences containerPriceInputBar, which the super call has just
        // set. It schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the nested bar too, so the next pass rebinds it along with this layout.
        containerPriceInputBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the nested bar counts as pending here, even when this binding's
        // own flag is clear.
        if (containerPriceInputBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing the value, as this layout declares no
            // variables.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the nested bar observes with the same lifecycle.
        containerPriceInputBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock before running, so an invalidation that arrives
            // during the pass is kept for the next one.
            mDirtyFlags = 0;
        }
        // Runs the nested bar's pending bindings inside this pass rather than on its own schedule.
        executeBindingsOn(containerPriceInputBar);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
