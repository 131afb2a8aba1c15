/*
 * Binds each order line to a return-selection row: product image, name, properties, converted
 * price and quantity, plus a return checkbox, a return-count spinner, a reason spinner and a note
 * field. User input is written straight back into the OrderDetailItem objects (checked,
 * returnOrderCount, reasonId, returnOrderNote), so the list passed in holds the form state.
 * Checkbox changes are also reported to an optional ReturnCheckListener with the item's list
 * index. Prices are converted with the adapter-wide exchange rate and currency given at
 * construction, and each row offers only active reasons.
 */
package com.velvania.shopper.app_modules.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.binding.OrderReturnProductBinding;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.model.response.GetOrderReturnResponse;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderReturnProductAdapter extends BaseQuickAdapter<com.velvania.shopper.model.OrderDetailItem, com.velvania.shopper.app_modules.order.OrderReturnProductAdapter.CustomViewHolder> {

    /**
     * Optional; when null, a checkbox change only updates the item and the row's field visibility.
     */
    private OrderReturnProductAdapter.ReturnCheckListener listener;
    /**
     * Same list handed to the base adapter; used to look up an item's index when its checkbox
     * changes.
     */
    private final List<OrderDetailItem> items;
    private final String currency;

    /**
     * Rate of the display currency; each item price is multiplied by its own selling rate and
     * divided by this value.
     */
    private final double exchangeRate;
    /**
     * Full reason list from the response; rows offer only reasons whose isActive is "1", but
     * spinner visibility checks only that this whole list is non-empty.
     */
    private final List<GetOrderReturnResponse.Reason> reasons;
    /**
     * Log tag for every debug message from this adapter.
     */
    private final String className;

    public final OrderReturnProductAdapter.ReturnCheckListener getListener() {
        return this.listener;
    }

    public final void setListener(OrderReturnProductAdapter.ReturnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * The note field shows only for rows marked for return; GONE also removes its space from the
     * layout.
     */
    private final void setEditTextVisible(EditText editText, boolean isChecked) {
        editText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * The reason spinner needs both a checked row and at least one reason in the full list, active
     * or not.
     */
    private final void setSpinnerVisible(Spinner spinner, boolean isChecked) {
        spinner.setVisibility(isChecked && !reasons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on every bind, including recycled holders, so visibility, text and listeners are set
     * again from the item rather than kept from an earlier row. A null holder, binding or item is
     * tolerated: missing views are skipped, and missing item values fall back to empty text, zero
     * or unchecked.
     */
    @Override
    protected void convert(OrderReturnProductAdapter.CustomViewHolder holder, OrderDetailItem item) {

        OrderReturnProductBinding binding = holder != null ? holder.getBinding() : null;
        if (binding != null) {
            binding.setItem(item);
        }

        if (binding != null) {
            ImageView ivImage = binding.ivImage;
            if (ivImage != null) {
                String imageUrl = item != null ? item.getImageUrl() : null;
                // A missing URL is passed to loadUrl as an empty string rather than null.
                if (imageUrl == null) {
                    imageUrl = "";
                }
                ExtensionKt.loadUrl(ivImage, imageUrl);
            }
        }
        if (binding != null) {
            TextView tvProductName = binding.tvProductName;
            if (tvProductName != null) {
                String productName = item != null ? item.getProductName() : null;
                if (productName == null) {
                    productName = "";
                }
                tvProductName.setText(productName);
            }
        }
        if (binding != null) {
            CheckBox chbReturn = binding.chbReturn;
            if (chbReturn != null) {
                // The previous row's listener is cleared before the checked state is set, so a
                // recycled view does not report the change for the previous item.
                chbReturn.setOnCheckedChangeListener(null);
                chbReturn.setChecked(item != null && item.getChecked());
                chbReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // The item is updated first, so the listener and any later bind see the
                        // new checked state.
                        if (item != null) {
                            item.setChecked(isChecked);
                        }

                        // The index is looked up at click time with equals, so it follows the
                        // current list. It is -1 if the item is no longer in the list, and the
                        // first match if equal items repeat.
                        int position = items.indexOf(item);
                        Logger.INSTANCE.d(className, "checkBox changed:" + isChecked + " ,position: " + position);
                        ReturnCheckListener returnListener = OrderReturnProductAdapter.this.getListener();
                        if (returnListener != null) {
                            returnListener.onReturnCheckChanged(position, isChecked);
                        }

                        // Visibility is switched here as well as on each bind, so the note and
                        // reason fields appear or hide without rebinding the row.
                        EditText etReturnNote = binding.etReturnNote;
                        setEditTextVisible(etReturnNote, isChecked);

                        Spinner sReason = binding != null ? binding.sReason : null;
                        setSpinnerVisible(sReason, isChecked);
                    }

                });
            }
        }

        // Visibility also comes from item.getChecked() on every bind, so a recycled row does not
        // keep the previous item's fields open.
        if (binding != null) {
            EditText etReturnNote = binding.etReturnNote;
            if (etReturnNote != null) {
                setEditTextVisible(etReturnNote, item != null && item.getChecked());
            }
        }
        if (binding != null) {
            Spinner sReason = binding.sReason;
            if (sReason != null) {
                setSpinnerVisible(sReason, item != null && item.getChecked());
            }
        }

        CharSequence charSequence;
        String property;
        // When property1 is non-empty, a single space and property2 (if present) follow it.
        // Otherwise property2 alone is used, and a null one gives an empty text.
        // Example: property1 "Red" without property2 gives "Red ", which is not blank.
        if (item != null && (charSequence = item.getProperty1()) != null && charSequence.length() > 0) {
            property = item.getProperty2() != null ? " " + item.getProperty2() : " ";
        } else {
            property = item != null && item.getProperty2() != null ? item.getProperty2() : "";
        }
        // Examples: "Red" and "XL" give "Red XL"; no property1 and "XL" give "XL"; both null give
        // "", which hides the view below.
        String propertyText = (item != null && item.getProperty1() != null ? item.getProperty1() : "") + property;

        // A blank result, whether empty or only whitespace, hides the properties view rather than
        // showing an empty line.
        if (StringsKt.isBlank(propertyText)) {
            if (binding != null) {
                TextView tvProperties = binding.tvProperties;
                if (tvProperties != null) {
                    tvProperties.setVisibility(View.GONE);
                }
            }
        } else {
            if (binding != null) {
                TextView tvProperties = binding.tvProperties;
                if (tvProperties != null) {
                    tvProperties.setVisibility(View.VISIBLE);
                }
            }

            if (binding != null) {
                TextView tvProperties = binding.tvProperties;
                if (tvProperties != null) {
                    tvProperties.setText(propertyText);
                }
            }
        }

        // A missing price or item rate counts as 0, which gives a shown price of 0.
        Double sellingPrice = item != null ? item.getSellingPrice() : null;
        double price = sellingPrice != null ? sellingPrice : 0.0D;
        Double currencyExchangeRate = item != null ? item.getSellingCurrencyExchangeRate() : null;
        double currencyExchange = currencyExchangeRate != null ? currencyExchangeRate : 0.0D;
        // Example: price 100 at item rate 30 with an adapter rate of 10 gives 100 * 30 / 10 = 300.
        double convertedPrice = price * currencyExchange / exchangeRate;
        // The Turkish locale groups thousands with '.' and uses ',' for decimals; with a decimal
        // count of 2, 1234.5 becomes "1.234,50".
        Locale locale = new Locale("tr", "TR");
        String format = "%,." + AppPreferences.INSTANCE.getDecimalCount() + 'f';
        String formattedPrice = String.format(locale, format, convertedPrice);
        String priceText = formattedPrice + " " + currency;
        if (binding != null) {
            TextView tvPrice = binding.tvPrice;
            if (tvPrice != null) {
                tvPrice.setText(priceText);
            }
        }

        // String concatenation turns a null quantity or unit into the text "null"; for example,
        // "3" and "pcs" give "3 pcs".
        String quantityText = (item != null ? item.getQuantity() : null) + " " + (item != null ? item.getStockUnit() : null);
        if (binding != null) {
            TextView tvQuantity = binding.tvQuantity;
            if (tvQuantity != null) {
                tvQuantity.setText(quantityText);
            }
        }

        String quantity = item != null ? item.getQuantity() : null;

        int intValue;
        // Quantity is a string, so "3" gives the counts "1" to "3". A non-numeric value makes
        // parseInt throw NumberFormatException, "0" gives an empty spinner, and a negative value
        // makes the array allocation throw NegativeArraySizeException. A null quantity offers just
        // "1".
        if (quantity != null) {
            intValue = Integer.parseInt(quantity);
        } else {
            intValue = 1;
        }

        // Selectable return counts: "1" .. quantity
        String[] counts = new String[intValue];
        for (int i = 0; i < intValue; i++) {
            counts[i] = String.valueOf(i + 1);
        }
        ArrayAdapter<String> countAdapter = new ArrayAdapter<>(this.mContext, R.layout.row_spinner, counts);
        if (binding != null) {
            Spinner sQuantity = binding.sQuantity;
            if (sQuantity != null) {
                sQuantity.setAdapter(countAdapter);
                Integer returnCount = item != null ? item.getReturnOrderCount() : null;
                // A stored count is restored only when it fits the list: a count of 2 selects
                // position 1. Otherwise no selection is made here.
                if (returnCount != null && returnCount > 0 && returnCount <= counts.length) {
                    sQuantity.setSelection(returnCount - 1);
                }
            }
        }

        if (binding != null) {
            Spinner sQuantity = binding.sQuantity;
            if (sQuantity != null) {
                // Each selection writes position + 1 back to the item as its return count, so
                // position 0 stores 1.
                sQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (item != null) {
                            item.setReturnOrderCount(position + 1);
                        }
                        Logger.INSTANCE.d(className, "spinner se\u00e7im yap\u0131ld\u0131. "
                                + (item != null ? item.getProductName() : null) + " se\u00e7im: " + (position + 1));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Logger.INSTANCE.d(className, "se\u00e7im yap\u0131lmad\u0131.");
                    }
                });
            }
        }

        if (binding != null) {
            EditText etReturnNote = binding.etReturnNote;
            if (etReturnNote != null) {
                // Each text change copies the note into the item through ReturnNoteListener.
                ExtensionKt.customAfterTextChanged(etReturnNote, new ReturnNoteListener(item));
            }
        }

        ArrayList<GetOrderReturnResponse.Reason> reasonList = new ArrayList<>();
        // Position 0 of the reason spinner is a prompt row built from a string resource, so real
        // reasons start at index 1.
        reasonList.add(new GetOrderReturnResponse.Reason("", "1", "", this.mContext.getString(R.string.select_reason_for_return)));
        ArrayList<GetOrderReturnResponse.Reason> activeReasons = new ArrayList<>();
        for (GetOrderReturnResponse.Reason reason : this.reasons) {
            // Only reasons whose isActive is exactly "1" are offered; null entries fail the
            // comparison and are skipped.
            if (Intrinsics.areEqual(reason != null ? reason.getIsActive() : null, "1")) {
                activeReasons.add(reason);
            }
        }
        reasonList.addAll(activeReasons);

        // Names are built in the same order as reasonList, so a spinner position indexes both
        // lists; a null name shows as an empty entry.
        ArrayList<String> reasonNames = new ArrayList<>(reasonList.size());
        for (GetOrderReturnResponse.Reason reason : reasonList) {
            String name = reason != null ? reason.getName() : null;
            if (name == null) {
                name = "";
            }
            reasonNames.add(name);
        }
        if (!reasonNames.isEmpty()) {
            ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(this.mContext, R.layout.row_spinner, reasonNames);
            if (binding != null) {
                Spinner sReason = binding.sReason;
                if (sReason != null) {
                    sReason.setAdapter(reasonAdapter);
                    // Matching starts at 1, so the prompt row is never preselected. The last
                    // reason whose id equals the item's reasonId wins, and with no match no
                    // selection is made here.
                    for (int i = 1; i < reasonList.size(); i++) {
                        if (item != null && Intrinsics.areEqual(reasonList.get(i).getId(), item.getReasonId())) {
                            sReason.setSelection(i);
                        }
                    }
                }
            }

            if (binding != null) {
                Spinner sReason = binding.sReason;
                if (sReason != null) {
                    sReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing the prompt row stores whatever id the prompt carries, just
                            // as for any other row; a null id is stored as an empty string.
                            GetOrderReturnResponse.Reason selected = reasonList.get(position);
                            String name = selected != null ? selected.getName() : null;
                            if (name == null) {
                                name = "";
                            }
                            Logger.INSTANCE.d(className, "reason se\u00e7ildi : " + name);
                            if (item != null) {
                                String reasonId = "";
                                GetOrderReturnResponse.Reason reason = reasonList.get(position);
                                if (reason != null) {
                                    String selectedId = reason.getId();
                                    if (selectedId != null) {
                                        reasonId = selectedId;
                                    }
                                }
                                item.setReasonId(reasonId);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            Logger.INSTANCE.d(className, "reason se\u00e7im yap\u0131lmad\u0131.");
                        }
                    });
                }
            }
        }

        // Only an explicit TRUE shows the return controls; null or false hides them. The checkbox
        // becomes INVISIBLE and keeps its space, while the options block becomes GONE.
        if (Intrinsics.areEqual(item != null ? item.isReturnable() : null, Boolean.TRUE)) {
            if (binding != null) {
                CheckBox chbReturn = binding.chbReturn;
                if (chbReturn != null) {
                    chbReturn.setVisibility(View.VISIBLE);
                }
            }
            if (binding != null) {
                LinearLayout llReturnOptions = binding.llReturnOptions;
                if (llReturnOptions != null) {
                    llReturnOptions.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (binding != null) {
                CheckBox chbReturn = binding.chbReturn;
                if (chbReturn != null) {
                    chbReturn.setVisibility(View.INVISIBLE);
                }
            }
            if (binding != null) {
                LinearLayout llReturnOptions = binding.llReturnOptions;
                if (llReturnOptions != null) {
                    llReturnOptions.setVisibility(View.GONE);
                }
            }
        }

        if (item != null) {
            String returnStatusMessage = item.getReturnStatusMessage();
            // A non-blank status message is shown in the error view and ends the bind; otherwise
            // the error view is hidden below.
            if (returnStatusMessage != null && !StringsKt.isBlank(returnStatusMessage)) {
                if (binding != null) {
                    TextView tvError = binding.tvError;
                    if (tvError != null) {
                        tvError.setVisibility(View.VISIBLE);
                    }
                }
                if (binding != null) {
                    TextView tvError = binding.tvError;
                    if (tvError != null) {
                        tvError.setText(item.getReturnStatusMessage());
                        return;
                    }
                }
                return;
            }
        }
        if (binding != null) {
            TextView tvError = binding.tvError;
            if (tvError != null) {
                tvError.setVisibility(View.GONE);
            }
        }
    }

    public OrderReturnProductAdapter(List<OrderDetailItem> items, String currency, double exchangeRate, List<GetOrderReturnResponse.Reason> reasons) {
        // The row layout and item list go to BaseQuickAdapter, which passes each holder and item
        // to convert.
        super(R.layout.item_order_return_product, items);

        this.items = items;
        this.currency = currency;
        this.exchangeRate = exchangeRate;
        this.reasons = reasons;
        String simpleName = OrderReturnProductAdapter.class.getSimpleName();
        this.className = simpleName;
    }

    /**
     * Receives the row's list index and its new checked state each time a return checkbox changes.
     */
    public interface ReturnCheckListener {
        void onReturnCheckChanged(int index, boolean isChecked);
    }

    /**
     * Holds the data binding attached to the row view at construction; convert reaches every row
     * view through it.
     */
    public final class CustomViewHolder extends BaseViewHolder {
        private final OrderReturnProductBinding binding;

        public final OrderReturnProductBinding getBinding() {
            return this.binding;
        }

        public CustomViewHolder(View view) {
            super(view);
            this.binding = (OrderReturnProductBinding) androidx.databinding.DataBindingUtil.bind(view);
        }
    }
}
