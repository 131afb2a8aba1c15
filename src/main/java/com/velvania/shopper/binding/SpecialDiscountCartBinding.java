/*
 * Concrete PriceBarBinding for the special-discount-in-cart layout. The public constructor
 * collects the layout's views into an eight-slot array with ViewDataBinding.mapBindings. The
 * private constructor passes them to PriceBarBinding by position, clears their lookup tags and
 * calls invalidateAll, after which executeBindings sets fixed typefaces on four text views. No
 * variables or observable fields are bound.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class SpecialDiscountCartBinding extends PriceBarBinding {

	// views
	private final ConstraintLayout constraintRoot;

	// pending-bindings flags, -1 until the first invalidateAll()
	private long dirtyFlags = -1L;

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIdsByKey;

	// static-init
	static {
		viewIdsByKey = new SparseIntArray();
		// Only slots 5 to 7 are found by id; slots 0 to 4 are not in this map.
		viewIdsByKey.put(R.id.special_discount_in_the_cart_linear_layout, 5);
		viewIdsByKey.put(R.id.special_discount_in_the_cart_web_view, 6);
		viewIdsByKey.put(R.id.add_to_cart, 7);
	}

	public SpecialDiscountCartBinding(DataBindingComponent bindingComponent, View view
	) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view,
				8, includes, viewIdsByKey));
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1l;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags_ = 0;
		synchronized (this) {
			// Reading and clearing share one lock, so a concurrent invalidateAll lands in either
			// this pass or the next and is never lost.
			dirtyFlags_ = dirtyFlags;
			dirtyFlags = 0;
		}
		// The constructor's invalidateAll sets the flags to 1, so 1 & 0x1 = 1 and the typefaces
		// are applied. A later pass with flags 0 skips them, and hasPendingBindings then returns
		// false.
		if((dirtyFlags_ & 0x1l) != 0) {
			DataBindingAdatpers.setTypeFace(this.titleText, "bold");
			DataBindingAdatpers.setTypeFace(this.valueText, "bold");
			DataBindingAdatpers.setTypeFace(this.subtitleText, "medium");
			DataBindingAdatpers.setTypeFace(this.footerText, "bold");
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	private SpecialDiscountCartBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
		// Slot 7 (add_to_cart) becomes the first LinearLayout, slots 4, 1, 2 and 3 the TextViews,
		// and slots 5 and 6 the in-cart layout and WebView.
		super(bindingComponent, view, 0
				, (LinearLayout) objects[7]
				, (TextView) objects[4]
				, (TextView) objects[1]
				, (TextView) objects[2]
				, (TextView) objects[3]
				, (LinearLayout) objects[5]
				, (WebView) objects[6]
		);
		this.titleText.setTag(null);
		this.valueText.setTag(null);
		this.constraintRoot = (ConstraintLayout) objects[0];
		this.constraintRoot.setTag(null);
		this.subtitleText.setTag(null);
		this.footerText.setTag(null);
		
		setRootTag(view);
		// Runs last so the first executeBindings sees the fully built binding with its tags
		// cleared.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object,
			int fieldId) {
		return false;
	}
}
