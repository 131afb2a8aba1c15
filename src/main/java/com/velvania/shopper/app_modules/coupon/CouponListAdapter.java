/*
 * Binds each coupon of a list into a row of item_coupon_list for a BaseQuickAdapter-driven
 * RecyclerView. convert first hands the CouponModel to the row's data binding. It then sets the
 * discount, used state, minimum limit, start and end dates and the copy button in code, all
 * through the binding that CustomViewHolder holds. The currency string given to the constructor is
 * shared by every row and follows the amount-type discount and the minimum limit. Pressing copy
 * puts the coupon code on the clipboard and shows a copied state, which a posted runnable reverts
 * after 1.5 seconds.
 */
package com.velvania.shopper.app_modules.coupon;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.binding.CouponListItemBinding;
import com.velvania.shopper.model.data.CouponModel;
import com.velvania.shopper.util.ExtensionKt;

import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CouponListAdapter extends BaseQuickAdapter<CouponModel, CouponListAdapter.CustomViewHolder> {

    /**
     * Currency label written after formatted amounts; it is final with no setter, so a different
     * currency needs a new adapter.
     */
    private final String currency;

    public CouponListAdapter(final List<CouponModel> items, String currency) {
        // The base adapter inflates this row layout for each new holder and reads rows from the
        // given list.
        super(R.layout.item_coupon_list, items);
        this.currency = currency;
    }

    @Override
    protected void convert(CustomViewHolder customViewHolder, final CouponModel item) {
        // A null item returns before any view is touched.
        if (item == null)
            return;

        if (customViewHolder != null) {
            CouponListItemBinding binding = customViewHolder.getBinding();
            if (binding != null) {
                // Hands the model to the layout's binding variable so the layout's own expressions
                // can read it; the fields below are set in code.
                binding.setItem(item);
            }
        }

        if (customViewHolder != null) {
            CouponListItemBinding binding = customViewHolder.getBinding();
            if (binding != null) {
                TextView tvDiscount = binding.tvDiscount;
                if (tvDiscount != null) {
                    Double percentValue = item.getPercentValue();
                    String formattedValue = percentValue != null ? ExtensionKt.productDecimalFormat(percentValue.doubleValue()) : null;
                    // A percentType of "1" marks a fixed amount, so a formatted value of "25"
                    // shows "25 " followed by the currency; any other type, null included, shows
                    // as a percentage with the sign first, as in "% 25".
                    String discount = Intrinsics.areEqual(item.getPercentType(), "1") ? formattedValue + ' ' + currency : "% " + formattedValue;
                    tvDiscount.setText(discount);
                }
            }
        }

        // Both branches set the color and the text because a row view is reused for other coupons
        // and must not keep the previous coupon's state; an isUsed of 1 means used, while null or
        // any other value means not used.
        if (item.isUsed() != null && item.isUsed().intValue() == 1) {
            if (customViewHolder != null) {
                CouponListItemBinding binding = customViewHolder.getBinding();
                if (binding != null) {
                    TextView tvUsed = binding.tvUsed;
                    if (tvUsed != null) {
                        tvUsed.setTextColor(ContextCompat.getColor(mContext, R.color.md_green_600));
                        tvUsed.setText(mContext.getString(R.string.used));
                    }
                }
            }
        } else {
            if (customViewHolder != null) {
                CouponListItemBinding binding = customViewHolder.getBinding();
                if (binding != null) {
                    TextView tvUsed = binding.tvUsed;
                    if (tvUsed != null) {
                        tvUsed.setTextColor(ContextCompat.getColor(mContext, R.color.md_red_600));
                        tvUsed.setText(mContext.getString(R.string.not_used));
                    }
                }
            }
        }

        Double priceMinLimit = item.getPriceMinLimit();
        // The formatted minimum price is followed by a space and the currency, so a formatted
        // "100" shows "100 " and then the currency.
        String minLimit = (priceMinLimit != null ? ExtensionKt.productDecimalFormat(priceMinLimit.doubleValue()) : null) + " " + currency;

        if (customViewHolder != null) {
            CouponListItemBinding binding = customViewHolder.getBinding();
            if (binding != null) {
                TextView tvMinLimit = binding.tvMinLimit;
                if (tvMinLimit != null) {
                    tvMinLimit.setText(minLimit);
                }
            }
        }

        // Each date is passed through StringsKt.substringBeforeLast with ":" as the delimiter. A null date leaves the
        // field with null text.
        String start = item.getStartDate() != null ? StringsKt.substringBeforeLast(item.getStartDate(), ":", item.getStartDate()) : null;
        String end = item.getFinishDate() != null ? StringsKt.substringBeforeLast(item.getFinishDate(), ":", item.getFinishDate()) : null;

        if (customViewHolder != null) {
            CouponListItemBinding binding = customViewHolder.getBinding();
            if (binding != null) {
                TextView tvStartDate = binding.tvStartDate;
                if (tvStartDate != null) {
                    tvStartDate.setText(start);
                }
            }
        }

        if (customViewHolder != null) {
            CouponListItemBinding binding = customViewHolder.getBinding();
            if (binding != null) {
                TextView tvEndDate = binding.tvEndDate;
                if (tvEndDate != null) {
                    tvEndDate.setText(end);
                }
            }
        }

        if (customViewHolder != null) {
            CouponListItemBinding binding = customViewHolder.getBinding();
            if (binding != null) {
                // The listener is replaced on every bind, so a recycled row copies the code of the
                // coupon it shows now.
                final MaterialButton button = binding.btnCopy;
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(final View view) {
                            Context context = mContext;
                            // A null code copies an empty string instead of failing.
                            ExtensionKt.copyToClipboard(context, item.getCode() == null ? "" : item.getCode());
                            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_green_600));
                            // The smaller 8sp size leaves room for the "copied" label.
                            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                            button.setText(mContext.getString(R.string.copied));
                            // Handler() with no argument uses the looper of the thread running the
                            // click, which is the main thread, so the restore runs on the UI
                            // thread 1500 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    // Restores the default look: the app main color, the 12sp size
                                    // and the copy label.
                                    view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                                    button.setText(mContext.getString(R.string.copy_item));
                                }
                            }, 1500L);
                        }
                    });
                }
            }
        }

    }

    /**
     * Creates the data binding once per row view, so convert reads views from it instead of
     * looking them up on every bind.
     */
    public final class CustomViewHolder extends BaseViewHolder {

        private final CouponListItemBinding binding;

        public CustomViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches a binding to the already inflated row view; the cast
            // assumes that the row layout generates CouponListItemBinding.
            this.binding = (CouponListItemBinding) androidx.databinding.DataBindingUtil.bind(view);
        }

        public final CouponListItemBinding getBinding() {
            return this.binding;
        }
    }

}
