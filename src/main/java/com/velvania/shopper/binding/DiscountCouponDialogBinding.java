/*
 * Abstract binding for the discount coupon dialog layout, holding its code input, close image,
 * message text and apply and cancel texts as final fields. The static inflate methods build an
 * instance from the layout resource. The one-argument form fills in the default binding component
 * and delegates to the two-argument form, which calls ViewDataBinding.inflateInternal without a
 * parent.
 */
package com.velvania.shopper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galnorel.bkmkitap.R;

public abstract class DiscountCouponDialogBinding extends ViewDataBinding {

	// views
	public final EditText codeInput;
	public final ImageView closeImage;
	public final MaterialTextView applyText;
	public final MaterialTextView cancelText;
	public final MaterialTextView messageText;

	protected DiscountCouponDialogBinding(Object bindingComponent, android.view.View view, int localFieldCount, 
			TextView textView
			, EditText codeInput1
			, ImageView closeImage1
			, MaterialTextView applyText1
			, MaterialTextView cancelText1
			, MaterialTextView messageText1
	) {
		super(bindingComponent, view, localFieldCount);
		// init fields
		this.codeInput=codeInput1;
		this.closeImage=closeImage1;
		this.applyText=applyText1;
		this.cancelText=cancelText1;
		this.messageText=messageText1;
		
	}

	/** Inflates the discount coupon dialog layout with the default binding component. **/
	public static DiscountCouponDialogBinding inflate(LayoutInflater inflater) {
		// Uses whatever component was registered with DataBindingUtil.setDefaultComponent, which
		// is null if none was set.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
			
	/** Inflates the discount coupon dialog layout with the given binding component. **/
	@Deprecated
	public static DiscountCouponDialogBinding inflate(LayoutInflater inflater, Object component) {
		// The cast holds because inflateInternal returns the binding created for this layout; with
		// a null parent and attachToParent false, the caller must attach getRoot() itself.
		return (DiscountCouponDialogBinding)
				ViewDataBinding.inflateInternal(inflater, R.layout.fragment_discount_coupon_dialog,
		null, false, component);
	}
}
