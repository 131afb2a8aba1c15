/*
 * Binds a radio option row made of a text and a radio button inside a root LinearLayout. It
 * applies no data and only tracks dirty flags. Three slots are mapped: the root at 0 by binding
 * tag, and the text and button at 1 and 2 by id. The base then receives the button and text, and
 * this class keeps the root itself.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;

public class RadioItemBinding extends RadioItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_view, 1);
        sViewsWithIds.put(R.id.radio_button, 2);
    }
    
    private long mDirtyFlags = -1L;

    /**
     * The root is kept here because the base constructor takes only the button and the text.
     */
    private final LinearLayout rootLayout;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass only clears the flag that invalidateAll set.
            mDirtyFlags = 0;
        }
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

    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

}
