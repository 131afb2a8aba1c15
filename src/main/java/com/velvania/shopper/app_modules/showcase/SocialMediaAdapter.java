/*
 * Shows one icon per social account in a horizontal row whose cells split the parent's width
 * evenly. onCreateViewHolder sizes each cell from the item count, and onBindViewHolder loads the
 * icon and attaches the tap handler.
 */
package com.velvania.shopper.app_modules.showcase;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.IndexItem;
import com.velvania.shopper.util.ExtensionKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Social media icons of the showcase, spread evenly over the row; a tap opens the account's
 * address outside the app.
 */
public final class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {
   private final List<IndexItem.OptionsBean> items;

   public SocialMediaAdapter(List<IndexItem.OptionsBean> items) {
      // A null list becomes empty, so getItemCount and the width division below always have a list
      // to read.
      this.items = items != null ? items : new ArrayList<>();
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_single_banner, parent, false);
      // Each cell gets the parent's measured width divided by the item count, e.g. 1080 px over 4
      // icons gives 270 px. Integer division drops the remainder (1080 / 7 = 154, leaving 2 px
      // unused), and Math.max keeps the divisor at least 1.
      RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(parent.getMeasuredWidth() / Math.max(items.size(), 1), ViewGroup.LayoutParams.WRAP_CONTENT);
      v.setLayoutParams(lp);
      return new ViewHolder(v);
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      IndexItem.OptionsBean item = items.get(position);
      ExtensionKt.loadUrl(holder.imageView, item.getImage());
      // The URL is read at tap time; a null or empty one makes the tap do nothing.
      holder.imageView.setOnClickListener(v -> {
         String url = item.getUrl();
         if (url == null || url.isEmpty()) {
            return;
         }
         // ACTION_VIEW lets the system pick the app that handles the address.
         v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      });
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      final ImageView imageView;

      ViewHolder(View v) {
         super(v);
         imageView = v.findViewById(R.id.image);
      }
   }
}
