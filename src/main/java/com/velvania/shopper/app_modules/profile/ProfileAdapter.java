/*
 * Binds ProfileItem rows into the item_profile layout for a BaseQuickAdapter list. For each row,
 * convert applies the shared typeface to the title, shows or hides the mini orange marker, builds
 * the title text from the item's title and description, and sets the icon resource.
 */
package com.velvania.shopper.app_modules.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.custom_views.TypefaceHelper;
import com.velvania.shopper.model.ProfileItem;

import java.util.ArrayList;

public final class ProfileAdapter extends BaseQuickAdapter<ProfileItem, BaseViewHolder> {
    public ProfileAdapter(ArrayList<ProfileItem> items) {
        super(R.layout.item_profile, items);

    }

    @Override
    protected void convert(BaseViewHolder holder, ProfileItem item) {
        ImageView icon = holder != null ? (ImageView)holder.getView(R.id.icon_image) : null;
        TextView title = holder != null ? (TextView)holder.getView(R.id.title) : null;
        ImageView viewMiniOrange = holder != null ? (ImageView)holder.getView(R.id.mini_orange) : null;
        if (title != null) {
            title.setTypeface(TypefaceHelper.getTypeface());
        }

        if (viewMiniOrange != null) {
            // The mini orange marker is shown only when the item has getHasMiniOrange set; a null
            // item hides it.
            viewMiniOrange.setVisibility(item != null && item.getHasMiniOrange() ? View.VISIBLE : View.GONE);
        }

        // The description is appended in parentheses only when it is not empty
        String text = (item != null ? item.getTitle() : null) + ' ' + (item != null && (item.getDescription() != null && item.getDescription().length()>0) ? ("(" + item.getDescription() + ")") : "");
        if (title != null) {
            title.setText(text);
        }

        if (icon != null) {
            Integer image = item != null ? item.getImage() : null;
            // A null item or null image throws NullPointerException here, after the typeface,
            // marker and title text have already been applied.
            if (image == null) {
                throw new NullPointerException();
            }

            icon.setImageResource(image);
        }

    }
}
