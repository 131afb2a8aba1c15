/*
 * Binds notification records to item_notifications rows, filling title, body, a dd/MM date, an
 * unopened marker and a bottom separator. The list given to the constructor is also kept here so
 * each row can check whether it is the last one.
 */
package com.velvania.shopper.app_modules.notification_center;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.db.notification.NotificationModel2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class NotificationListAdapter extends BaseQuickAdapter<NotificationModel2, BaseViewHolder> {
   private final String datePattern;
   private final List<NotificationModel2> items;

   public NotificationListAdapter(List<NotificationModel2> items) {
      super(com.galnorel.bkmkitap.R.layout.item_notifications, items);
      this.items = items;
      this.datePattern = "dd/MM";
   }

   @Override
   protected void convert(BaseViewHolder holder, NotificationModel2 notification) {
      // The date is formatted from a number; with a null notification 0 is formatted, which is the
      // epoch in the device's time zone, e.g. "01/01" under UTC.
      String date = (new SimpleDateFormat(this.datePattern, Locale.getDefault())).format(notification != null ? (Object) Long.valueOf(notification.getDate()) : Integer.valueOf(0));
      // The last item has no bottom separator line
      boolean isLast = Objects.equals(CollectionsKt.lastOrNull(this.items), notification);
      String body = "";
      String value;
      if(holder != null) {
         String title = "";
         if(notification != null) {
            value = notification.getTitle();
            if(value != null) {
               title = value;
            }
         }

         holder.setText(com.galnorel.bkmkitap.R.id.title, title);
      }

      if(holder != null) {
         if(notification != null) {
            value = notification.getBody();
            if(value != null) {
               body = value;
            }
         }

         holder.setText(com.galnorel.bkmkitap.R.id.body, body);
      }

      if(holder != null) {
         holder.setText(com.galnorel.bkmkitap.R.id.date, date);
      }

      if(holder != null) {
         int openedViewId = com.galnorel.bkmkitap.R.id.image_opened;
         boolean opened;
         if(notification != null) {
            opened = notification.getOpened();
         } else {
            opened = false;
         }

         // The marker shows when the notification is not opened, and a null notification counts as
         // not opened.
         holder.setVisible(openedViewId, !opened);
      }

      if(holder != null) {
         holder.setVisible(com.galnorel.bkmkitap.R.id.bottom_line, !isLast);
      }

   }
}
