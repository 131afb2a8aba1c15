/*
 * Binds a gift reward dialog layout whose views carry no data expressions. It finds the views,
 * hands them to its base class and keeps only the dirty-flag bookkeeping the binding library
 * expects. The public constructor maps eight slots: the root frame at index 0 by binding tag, and
 * the other seven by id through the table below. The private constructor then casts each slot to
 * the view type the base constructor needs, in that constructor's parameter order.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;

public class GiftRewardDialogBinding extends ActivityCouponGameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.lottie_gift_box, 2);
        sViewsWithIds.put(R.id.text_shake, 3);
        sViewsWithIds.put(R.id.text_reward, 4);
        sViewsWithIds.put(R.id.button_apply, 5);
        sViewsWithIds.put(R.id.view_konfetti, 6);
        sViewsWithIds.put(R.id.image_close, 7);
    }
    
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public GiftRewardDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
            // No view property is set here. The pass only clears the flags, so hasPendingBindings
            // turns false.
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

    private GiftRewardDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (nl.dionsegijn.konfetti.KonfettiView) bindings[6]
            );
        // Only the root was found by its binding tag, so only its tag needs clearing.
        this.containerLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

}
