/*
 * Abstract binding base holding a special-discount block's two containers, four TextViews and a
 * WebView; the constructor forwards the component, root view and field count upward and stores
 * each view by position.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpecialDiscountBinding extends ViewDataBinding {

	// views
	public final LinearLayout container;
	public final TextView titleView;
	public final TextView valueText;
	public final TextView subtitleText;
	public final TextView footerText;
	public final LinearLayout contentLayout;
	public final WebView contentWebView;

	protected SpecialDiscountBinding(Object bindingComponent, android.view.View view, int localFieldCount, 
			LinearLayout container
			, TextView textView
			, TextView textView1
			, TextView textView2
			, TextView textView3
			, LinearLayout container1
			, WebView webView
	) {
		super(bindingComponent, view, localFieldCount);
		// init fields
		this.container=container;
		// The text views map by position: textView becomes titleView, textView1 valueText,
		// textView2 subtitleText and textView3 footerText.
		this.titleView=textView;
		this.valueText=textView1;
		this.subtitleText=textView2;
		this.footerText=textView3;
		this.contentLayout=container1;
		this.contentWebView=webView;
		
	}
}
