/*
 * Asks the user for a discount coupon code in a borderless dialog. Companion.newInstance passes
 * the apply and cancel callbacks through the constructor, and passes the header and an optional
 * pre-filled code through the arguments. onViewCreated reads the arguments, styles the window and
 * the views, wires the two buttons and opens the keyboard, and onDismiss closes it again. Apply
 * hands the trimmed, non-empty code to applyListener and closes. Empty input shows a warning toast
 * and leaves the dialog open. Cancel runs cancelListener and closes.
 */
package com.velvania.shopper.app_modules.basket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.binding.DiscountCouponDialogBinding;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.Tool;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DiscountCouponDialogFragment extends DialogFragment {
    
    private DiscountCouponDialogBinding binding;
    private String header;
    private String couponCode;

    /**
     * Without arguments, both fields become null. This replaces the "" the constructor put in
     * header, and setupViews turns a null header into the default discount coupon text.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        header = arguments != null ? arguments.getString("header") : null;
        Bundle arguments2 = getArguments();
        couponCode = arguments2 != null ? arguments2.getString("pre_defined_discount_coupon") : null;
    }

    /**
     * Removes the title bar and makes the window background transparent, so only the inflated
     * layout is drawn.
     */
    private void setupDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
    }

    private void setupClickListeners() {
        if (binding != null && binding.cancelText != null) {
            binding.cancelText.setOnClickListener(v -> {
 
                // The cancel callback runs first, then the dialog closes.
                cancelListener.invoke();
                dismiss();
            });
        }

        if (binding != null && binding.applyText != null) {
            binding.applyText.setOnClickListener(v -> {
                String trim;
                // trim stays null when the binding, the input or its text is missing.
                if (binding != null && binding.codeInput != null && binding.codeInput.getText() != null) {
                    trim = binding.codeInput.getText().toString().trim();
                } else {
                    trim = null;
                }
                // For example, "  AB12  " trims to "AB12", which is passed on before the dialog
                // closes. "   " trims to "", fails the length check, and only shows the toast.
                if (trim != null && trim.length() > 0 && !trim.equals("")) {
                    applyListener.invoke(trim);
                    dismiss();
                } else {

                    // The toast is shown only while the fragment still has a context.
                    Context context = getContext();
                    if (context != null) {
                        Toasty.warning(context, getString(R.string.coupon_code_not_empty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void setupViews() {

        setupDialogWindow();

        // Drawable.setTint needs API 21, so both button backgrounds are tinted with the app's main
        // colour only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (binding != null && binding.applyText != null) {
                Drawable drawable = binding.applyText.getBackground();
                if (drawable != null) {
                    drawable.setTint(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (binding != null && binding.cancelText != null) {
                Drawable drawable2 = binding.cancelText.getBackground();
                if (drawable2 != null) {
                    drawable2.setTint(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
                }
            }
        }

        if (binding != null && binding.messageText != null) {
            // Only null falls back to the default string. An empty header is non-null, so it is
            // shown as empty text.
            binding.messageText.setText(header != null ? header : getString(R.string.discount_coupon));
        }

        if (binding != null && binding.closeImage != null) {
            binding.closeImage.setColorFilter(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        }

        // A pre-filled code is placed in the input and the cursor is moved to its end. For
        // "SAVE10", the selection is set to 6.
        if (couponCode != null) {
            if (binding != null && binding.codeInput != null) {
                binding.codeInput.setText(couponCode);
            }
            if (binding != null && binding.codeInput != null) {
                binding.codeInput.setSelection(couponCode.length());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored without its apply callback closes itself at once.
        if (applyListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own layout inflater and no parent, and returns the root as
        // the dialog's content.
        binding = DiscountCouponDialogBinding.inflate(getLayoutInflater());

        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether through apply, cancel or dismissing from outside, so
        // the keyboard opened in onViewCreated is always hidden.
        Tool.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // readArguments must run before setupViews, which reads header and couponCode. setupViews
        // also applies the window setup.
        readArguments();
        setupViews();
        setupClickListeners();

        Tool.showKeyboard(getActivity());
    }

    public static final Companion companion = new Companion();

    /**
     * The framework recreates fragments through this no-argument constructor. The callbacks went
     * with the screen that opened the dialog, so onCreate closes a dialog restored without them.
     */
    public DiscountCouponDialogFragment() {
        this(null, null);
    }

    /**
     * The callbacks are passed only through this constructor.
     */
    public DiscountCouponDialogFragment(Function1<? super String, Unit> applyListener, Function0<Unit> cancelListener) {
        // Narrows the wildcard type so that applyListener can be called with a String. header
        // starts as "" until readArguments replaces it.
        this.applyListener = (Function1<String, Unit>) applyListener;
        this.cancelListener = cancelListener;
        header = "";
    }

    public static final class Companion {
        /**
         * The header key is always stored, even when null. The coupon key is added only for a
         * non-null code, so without one getString returns null and nothing is pre-filled.
         */
        public final DiscountCouponDialogFragment newInstance(String header, String preDefinedCoupon,  Function1<? super String, Unit> applyListener, Function0<Unit> cancelListener) {
            DiscountCouponDialogFragment fragment = new DiscountCouponDialogFragment(applyListener, cancelListener);
            Bundle args = new Bundle();
            args.putString("header", header);
            if (preDefinedCoupon != null) {
                args.putString("pre_defined_discount_coupon", preDefinedCoupon);
            }
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }
    }

    /**
     * Both callbacks are final and live only in this instance, never in the arguments.
     */
    private final Function1<String, Unit> applyListener;
    private final Function0<Unit> cancelListener;
    private HashMap findViewCache;

    /**
     * Empties the map only when one exists. onDestroyView calls this.
     */
    public void clearFindViewByIdCache() {
        HashMap map = this.findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
