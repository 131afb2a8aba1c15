/*
 * Shows a coupon item with a 24-hour countdown measured from the coupon's create time stored in
 * AppSettings. If a create time exists, bind colours the bar and starts a CountDownTimer that
 * calls updateTimer every second; otherwise it shows a full bar and the plain label. When the
 * timer finishes more than 24 hours after creation, it resets the stored coupon. An attach
 * listener cancels the timer when the view leaves the window and rebinds with the last action when
 * the view returns, and a click runs that action unless the coupon is marked used.
 */
package com.velvania.shopper.app_modules.common;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.model.data.KuponYagmuru;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Time;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class CouponCountdownHolder extends RecyclerView.ViewHolder {


    /**
     * There is at most one timer per holder, because bind cancels the previous one before creating
     * the next.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so the attach listener can rebind with the same action.
     */
    private kotlin.jvm.functions.Function0<Unit> boundAction;
    private final ProgressBar progressBar;
    private final TextView timerView;

    public CouponCountdownHolder(View v) {
        super(v);

         timerView = v.findViewById(R.id.text_kupon_yagmuru);
        progressBar = v.findViewById(R.id.progress_bar);

        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View view) {
                // Rebinds only if a timer was created before, which happens only when a create
                // time existed at bind.
                if (countDownTimer != null) {
                    bind(boundAction);
                }
            }

            public void onViewDetachedFromWindow(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }


    // Shows the time left of the coupon's 24-hour window.
    private final void updateTimer() {
        if (AppSettings.instance.getKuponYagmuru().getCreateTimestamp() != null) {


            Long createTimestamp = AppSettings.instance.getKuponYagmuru().getCreateTimestamp();
            long mCreatedAt = (createTimestamp != null ? createTimestamp.longValue() : 0L);
            // Milliseconds left until 24 hours after creation.
            long createTimestamp2 = (mCreatedAt + 86400000L) - Time.INSTANCE.getCurrentTime();

            // Days are split off first, then hours, minutes and seconds come from the remainder.
            // For a coupon created 90 minutes ago, 81,000,000 ms remain: 0 days, 22 hours, 30
            // minutes, 0 seconds, shown as 22:30:00.
            long dt = TimeUnit.MILLISECONDS.toDays(createTimestamp2);

            long dt2 = createTimestamp2 - TimeUnit.DAYS.toMillis(dt);

             long hours = TimeUnit.MILLISECONDS.toHours(dt2);

             long dt4 = dt2 - TimeUnit.HOURS.toMillis(hours);
             long min = TimeUnit.MILLISECONDS.toMinutes(dt4);

             long dt5 = dt4 - TimeUnit.MINUTES.toMillis(min);

             long sec = TimeUnit.MILLISECONDS.toSeconds(dt5);

            Long createTimestamp3 = AppSettings.instance.getKuponYagmuru().getCreateTimestamp();
            long mCreatedAt2 = (createTimestamp3 != null ? createTimestamp3.longValue() : 0L);
            long createTimestamp4 = mCreatedAt2 + 86400000L;

            // The bar spans the 24-hour window measured from the create time (0 to 24 hours),
            // with the time elapsed since creation as progress.
            progressBar.setProgress((int) (Time.INSTANCE.getCurrentTime() - mCreatedAt2));

            // Secondary progress equals the max, so it fills the whole bar as a backdrop behind
            // the elapsed part.
            progressBar.setSecondaryProgress((int) (createTimestamp4 - mCreatedAt2));
              progressBar.setMax((int) (createTimestamp4 - mCreatedAt2));

            // setMin exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                progressBar.setMin(0);
            }

            String txt = itemView.getContext().getString(R.string.salla_kazan) +
                    " - " + ExtensionKt.toZeroFix(hours) +
                    ":" + ExtensionKt.toZeroFix(min) +
                    ":" + ExtensionKt.toZeroFix(sec);


            timerView.setText(txt);
        }
    }

    public final void bind(kotlin.jvm.functions.Function0<Unit> onUseAction) {
        boundAction = onUseAction;

        // Tint lists exist only from API 21. The main progress uses the app colour at alpha 125 of
        // 255, roughly half opaque, over a fully opaque secondary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mProgressBarColor = androidx.core.graphics.ColorUtils.setAlphaComponent(ColorsAndBackgrounds.INSTANCE.getAppMainColor(), 125);
            ColorStateList colorStateList = ColorStateList.valueOf(mProgressBarColor);
            progressBar.setProgressTintList(colorStateList);

            ColorStateList colorStateList2 = ColorStateList.valueOf(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
            progressBar.setSecondaryProgressTintList(colorStateList2);
        }

        if (AppSettings.instance.getKuponYagmuru().getCreateTimestamp() != null) {
            updateTimer();
            timerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stopwatch, 0, 0, 0);
            timerView.setCompoundDrawablePadding(10);

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            Long createTimestamp = AppSettings.instance.getKuponYagmuru().getCreateTimestamp();
            long mCreatedAt = (createTimestamp != null ? createTimestamp.longValue() : 0L);
            long createTimestamp2 = mCreatedAt + 86400000L;

            // The timer runs for the time left in the 24-hour window and ticks every 1000 ms.
            countDownTimer = new CountDownTimer(createTimestamp2 - Time.INSTANCE.getCurrentTime(), 1000) {
                public void onTick(long millisUntilFinished) {
                   updateTimer();
                }

                public void onFinish() {
                    if (AppSettings.instance.getKuponYagmuru().getCreateTimestamp() != null) {

                        long currentTime = System.currentTimeMillis();

                        Long createTimestamp = AppSettings.instance.getKuponYagmuru().getCreateTimestamp();
                        long mCreatedAt = (createTimestamp != null ? createTimestamp.longValue() : 0L);

                        // This check uses the system clock rather than Time. The stored coupon is
                        // cleared only once more than 86,400,000 ms (24 hours) have passed since
                        // creation.
                        if (currentTime - mCreatedAt > 86400000L) {
                            AppSettings.instance.setKuponYagmuru(new KuponYagmuru(null, null, false));
                        }
                    }
                }
            };

            if (countDownTimer != null) {
                countDownTimer.start();
            }

        } else {
            // Setting max, progress and secondary progress all to 1 draws a full bar when no
            // create time exists.
            progressBar.setMax(1);
            progressBar.setProgress(1);
            progressBar.setSecondaryProgress(1);
            timerView.setText(itemView.getContext().getString(R.string.salla_kazan));
            timerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        this.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {


                // The used flag is read when the click happens, so a coupon marked used after
                // binding already shows the toast.
                if (!AppSettings.instance.getKuponYagmuru().isUsed()) {

                    if (onUseAction != null) {
                        onUseAction.invoke();
                    }

                } else {
                    Toasty.success(itemView.getContext(), R.string.used).show();
                }
            }
        });
    }
}
