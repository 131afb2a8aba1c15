/*
 * Binds one list row that shows an optional localized header, a tinted image and one action text
 * inside a card. The constructor looks up the four child views once, styles them and keeps the
 * view's context; bind then sets the header from the item and picks the action text from the cart
 * data's coupon price. Nothing is reset between binds, so a row whose cart data or coupon price is
 * null keeps the text it showed last.
 */
package com.velvania.shopper.app_modules.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class BeautyViewHolder extends RecyclerView.ViewHolder {
    private final CardView cardView;
    private final TextView textView;
    private final TextView titleView;
    private final ImageView imageView;
    private Context context;

    public BeautyViewHolder(View view) {
        super(view);
        // The Kotlin null checks throw at once when the view, or any of the four child views
        // below, is missing, so the layout must contain all four ids.
        Intrinsics.checkParameterIsNotNull(view, "v");
        View findViewById = view.findViewById(R.id.do_a_beauty_title_text_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.do_a_beauty_title_text_view)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.do_a_beauty_image_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "v.findViewById(R.id.do_a_beauty_image_view)");
        this.imageView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.do_a_beauty_text_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "v.findViewById(R.id.do_a_beauty_text_view)");
        this.textView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.do_a_beauty_card_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "v.findViewById(R.id.do_a_beauty_card_view)");
        this.cardView = (CardView) findViewById4;
        // In RTL layouts both texts are laid out right to left.
        if (AppPreferences.INSTANCE.isRtl()) {
            this.textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            this.titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        // Both texts are forced to black with the title and body fonts; only the image takes the
        // configurable main color, as a tint.
        this.titleView.setTypeface(FontManager.getTitleFont());
        this.titleView.setTextColor(Color.BLACK);
        this.textView.setTypeface(FontManager.getBodyFont());
        this.textView.setTextColor(Color.BLACK);
        // Text follows the layout direction.
        this.textView.setGravity(Gravity.START);
        this.imageView.setColorFilter(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        // Kept for the string lookups in bind; when it is null, bind sets a null text instead of
        // failing.
        this.context = view.getContext();
    }

    /**
     * holder must be a BeautyViewHolder or the cast throws; its views are written, while strings
     * come from this holder's context. A null bean leaves only the header updated.
     */
    public final void bind(CommonPageItem baseItem, RecyclerView.ViewHolder holder, GetCartResponseItem.DataBean bean) {
        Intrinsics.checkParameterIsNotNull(baseItem, "baseItem");
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        BeautyViewHolder beautyViewHolder = (BeautyViewHolder) holder;
        // A hidden header uses GONE so it takes no space; a visible one shows the locale value of
        // the header translation, or no text when there is no translation.
        if (baseItem.is_header_visible()) {
            beautyViewHolder.titleView.setVisibility(View.VISIBLE);
            Translation<String> header = baseItem.getHeader();
            beautyViewHolder.titleView.setText(header != null ? (String) ExtensionKt.getLocaleValueWithDefault(header) : null);
        } else {
            beautyViewHolder.titleView.setVisibility(View.GONE);
        }
        if (bean != null) {
            Number price_coupon = bean.getPrice_coupon();
            if (price_coupon != null) {
                double doubleValue = price_coupon.doubleValue();
                Context mContext;
                CharSequence string = null;
                // Any positive coupon amount turns the action into cancelling the coupon: 12.5
                // shows cancel_the_coupon, while 0 or a negative amount falls through to
                // do_a_beauty.
                if (doubleValue > 0) {
                    TextView textView = beautyViewHolder.textView;
                    mContext = this.context;
                    if (mContext != null) {
                        Resources resources = mContext.getResources();
                        if (resources != null) {
                            string = resources.getString(R.string.cancel_the_coupon);
                        }
                    }
                    textView.setText(string);
                    // Returning here keeps the do_a_beauty text below from overwriting it.
                    return;
                }
                TextView textView = beautyViewHolder.textView;
                mContext = this.context;
                if (mContext != null) {
                    Resources resources = mContext.getResources();
                    if (resources != null) {
                        string = resources.getString(R.string.do_a_beauty);
                    }
                }
                textView.setText(string);
            }
        }
    }

    public final CardView getCardView() {
        return this.cardView;
    }
}
