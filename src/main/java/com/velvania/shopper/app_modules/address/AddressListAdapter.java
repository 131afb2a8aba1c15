/*
 * Fills each row of the address list from an AddressModel. The name line shows the user-given
 * title when there is one and the full name otherwise. The separate title view is shown or hidden
 * to match, and then the item is handed to the row's data binding.
 */
package com.velvania.shopper.app_modules.address;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.binding.ItemAddressListBinding;
import com.velvania.shopper.model.data.AddressModel;

import java.util.List;

public final class AddressListAdapter extends BaseQuickAdapter<AddressModel, AddressListAdapter.CustomViewHolder> {
    public AddressListAdapter(List<AddressModel> list) {
        // Rows are inflated from item_address_list and backed by the given list.
        super(R.layout.item_address_list, list);
    }

    @Override
    protected void convert(CustomViewHolder holder, AddressModel item) {
        if (item != null) {
            // A null or empty title, such as "", shows the full name. A title such as "Home" puts
            // "Home" on the name line and makes titleText visible.
            if (item.getTitle() == null || item.getTitle().length() == 0) {
                //Kullanıcı başlık girmemiş. Ad-soyadı göster, başlık alanını gizle.
                if (holder != null && holder.getBinding() != null && holder.getBinding().nameText != null) {
                    String fullName = item.getFullName();
                    holder.getBinding().nameText.setText(fullName != null ? fullName : "");
                }
                if (holder != null && holder.getBinding() != null && holder.getBinding().titleText != null) {
                    // Both branches set visibility explicitly, so a recycled row never keeps the
                    // previous item's state.
                    holder.getBinding().titleText.setVisibility(View.GONE);
                }
            } else {
                //Kullanıcı başlık girmiş. Ad-soyad olarak başlığı göster.
                if (holder != null && holder.getBinding() != null && holder.getBinding().nameText != null) {
                    String title = item.getTitle();
                    holder.getBinding().nameText.setText(title != null ? title : "");
                }
                if (holder != null && holder.getBinding() != null && holder.getBinding().titleText != null) {
                    holder.getBinding().titleText.setVisibility(View.VISIBLE);
                }
            }

            if (holder != null && holder.getBinding() != null) {
                // Runs after the manual text and visibility changes, and only when a binding
                // exists.
                holder.getBinding().bind(item);
            }
        }
    }

    public final class CustomViewHolder extends BaseViewHolder {
        private final ItemAddressListBinding binding;

        public CustomViewHolder(View view) {
            super(view);

            // The binding is created once per holder from the inflated view, and every access in
            // convert guards against it being null.
            binding = (ItemAddressListBinding) DataBindingUtil.bind(view);
        }

        public final ItemAddressListBinding getBinding() {
            return binding;
        }
    }
}
