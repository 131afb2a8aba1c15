/*
 * Builds a dialog entirely in code: a vertical LinearLayout with a hidden title, a hidden message
 * and a right-aligned row holding the negative button and then the positive one. Setters fill the
 * views and make them visible. Button clicks go through click, which runs the stored listener or,
 * with none set, dismisses the dialog. The listener fields are read at click time, so setters may
 * be called before or after show.
 */
package com.velvania.shopper.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvania.shopper.util.ColorsAndBackgrounds;

/**
 * Dialog with a title, a message and up to two buttons. The positive button (also "the button"
 * of a one-button dialog) always shows, with "OK" until a text is set; the negative button shows
 * once a text or a listener is given for it. A button without a listener just closes the dialog.
 * The several setter names are the ones the screens use; each pair does the same.
 */
public class ConfirmDialog extends Dialog {

    public interface ButtonClickListener {
        void onButtonClick();
    }

    /** Same as ButtonClickListener, under the name some screens use. */
    public interface OnButtonClickListener extends ButtonClickListener {
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;
    private ButtonClickListener positiveListener;
    private ButtonClickListener negativeListener;
    /**
     * Mirrors the value passed to setCancelable so that isCancelable can report it.
     */
    private boolean cancelable = true;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 24 dp on the left, top and right, but only 8 dp below the button row.
        root.setPadding(padding, padding, padding, dp(context, 8));

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        // Hidden until setTitle, so a dialog without a title takes no space for it.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setPadding(0, dp(context, 12), 0, 0);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes both buttons to the trailing edge of the full-width row.
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(context, 16), 0, 0);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int buttonColor = ColorsAndBackgrounds.INSTANCE.getAppMainColor();

        // Added before the positive button, so it sits to the positive button's left in a
        // left-to-right layout; it stays hidden until a negative text or listener is set.
        negativeButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        negativeButton.setText(android.R.string.cancel);
        negativeButton.setTextColor(buttonColor);
        negativeButton.setVisibility(View.GONE);
        // The lambda reads negativeListener when clicked, not when created, so a listener set
        // after construction is used.
        negativeButton.setOnClickListener(v -> click(negativeListener));
        buttons.addView(negativeButton);

        positiveButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        positiveButton.setText(android.R.string.ok);
        positiveButton.setTextColor(buttonColor);
        // With no positive listener set, the default OK button just closes the dialog.
        positiveButton.setOnClickListener(v -> click(positiveListener));
        buttons.addView(positiveButton);

        setContentView(root);
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels, rounding to nearest: at density 2.75, 24 dp gives 66 px and 8 dp
        // gives 22 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A given listener replaces the dismissal: the dialog stays open unless the listener itself
     * dismisses it.
     */
    private void click(ButtonClickListener listener) {
        if (listener != null) {
            listener.onButtonClick();
        } else {
            dismiss();
        }
    }

    // title

    @Override
    public void setTitle(CharSequence title) {
        // Does not call Dialog.setTitle; the window title feature is turned off, so the text goes
        // to the in-layout title view instead.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setHeader(String title) {
        setTitle(title);
    }

    // message

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setBody(String message) {
        setMessage(message);
    }

    // positive button

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setPositiveButtonText(String text) {
        setPositiveText(text);
    }

    public void setButtonText(String text) {
        setPositiveText(text);
    }

    public void setPositiveClickListener(ButtonClickListener listener) {
        // Passing null restores the default, so a click dismisses the dialog.
        positiveListener = listener;
    }

    public void setPositiveListener(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    public void setPositiveButtonListener(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    public void setOnPositiveClickListener(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    public void setOnPositiveClick(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    public void setPositiveButtonClickListener(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    public void setButtonListener(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        setPositiveClickListener(listener);
    }

    // negative button

    public void setNegativeText(String text) {
        negativeButton.setText(text);
        // Setting the text also reveals the button; no setter hides it again.
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButtonText(String text) {
        setNegativeText(text);
    }

    public void setNegativeClickListener(ButtonClickListener listener) {
        negativeListener = listener;
        // Shown even for a null listener, in which case the button closes the dialog like the
        // default.
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeListener(ButtonClickListener listener) {
        setNegativeClickListener(listener);
    }

    public void setNegativeButtonListener(ButtonClickListener listener) {
        setNegativeClickListener(listener);
    }

    public void setOnNegativeClickListener(ButtonClickListener listener) {
        setNegativeClickListener(listener);
    }

    public void setOnNegativeClick(ButtonClickListener listener) {
        setNegativeClickListener(listener);
    }

    public void setNegativeButtonClickListener(ButtonClickListener listener) {
        setNegativeClickListener(listener);
    }

    // cancelling

    @Override
    public void setCancelable(boolean flag) {
        // super keeps the real behaviour for the back key; the field only remembers the flag for
        // isCancelable.
        super.setCancelable(flag);
        cancelable = flag;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
