/*
 * Abstract binding base that exposes one ListView as listView; its constructor forwards the
 * component, root view and field count to ViewDataBinding and stores the list.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

public abstract class ListViewBinding extends ViewDataBinding {

	// views
	public final ListView listView;

	protected ListViewBinding(Object bindingComponent, android.view.View view, int localFieldCount, 
			ListView listView1
	) {
		super(bindingComponent, view, localFieldCount);
		// init fields
		this.listView=listView1;
		
	}
}
