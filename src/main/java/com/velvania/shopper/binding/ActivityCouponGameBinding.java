/*
 * Holds the coupon game screen's views for CouponGameActivity. The implementation passes them in
 * once. With no layout variables, there is no model to set or rebind.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binding for activity_coupon_game.xml as CouponGameActivity uses it: title, gift animation, shake
 * hint, reward text, apply and close buttons and the confetti view. GiftRewardDialogBinding is the
 * implementation. The layout declares no variables, and the implementation has no setVariable, so
 * it is answered here.
 */
public abstract class ActivityCouponGameBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonApply;

    /**
     * An ImageView rather than a Button, though a click listener works on it all the same.
     */
    @NonNull
    public final ImageView buttonClose;

    @NonNull
    public final FrameLayout containerLayout;

    /**
     * Lottie animation view for the gift box.
     */
    @NonNull
    public final LottieAnimationView lottieGiftBox;

    @NonNull
    public final TextView textReward;

    @NonNull
    public final TextView textShake;

    @NonNull
    public final TextView textTitle;

    /**
     * View from the Konfetti library that draws the confetti.
     */
    @NonNull
    public final KonfettiView viewKonfetti;

    /**
     * Views are assigned in parameter order, so the implementation must pass them in exactly this
     * order.
     */
    protected ActivityCouponGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonApply
        , ImageView buttonClose
        , FrameLayout containerLayout
        , LottieAnimationView lottieGiftBox
        , TextView textReward
        , TextView textShake
        , TextView textTitle
        , KonfettiView viewKonfetti
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonApply = buttonApply;
        this.buttonClose = buttonClose;
        this.containerLayout = containerLayout;
        this.lottieGiftBox = lottieGiftBox;
        this.textReward = textReward;
        this.textShake = textShake;
        this.textTitle = textTitle;
        this.viewKonfetti = viewKonfetti;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id gets true, though nothing is stored, since the layout has no variable to
        // receive it.
        boolean variableSet = true;
            return variableSet;
    }
}
