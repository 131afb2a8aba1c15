/*
 * Builds the consent window in code: a title, a scrolling text and an approve button that starts
 * disabled. onCreateView requests the text at once, and the button is enabled only when that text
 * arrives, so consent can't be sent for a text that was never shown. Approving disables the button
 * and sends the consent. On success it records the approval before posting the event. On a backend
 * refusal or a network error it enables the button again so the user can retry. Both requests live
 * in one CompositeDisposable that is cleared with the view.
 */
package com.velvania.shopper.ui.kvkk;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnorel.bkmkitap.R;
import com.google.gson.Gson;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.network.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.Collections;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * KVKK consent window. Shows the store's KVKK text (site setting kvkk_text); approving posts
 * mobile/updateCustomer with the consent, stores the approval time and posts KvkkApprovalHolder so
 * the main screen closes this window.
 */
public class KvkkApproveWindowFragment extends Fragment {
    private static final String TAG = "KvkkApproveWindow";
    /**
     * Holds both requests. clear, not dispose, is used on it in onDestroyView, so it stays usable
     * if the fragment creates its view again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView textView;
    private Button approveButton;

    public static KvkkApproveWindowFragment newInstance() {
        return new KvkkApproveWindowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_kvkk_approve_window, container, false);
        // Opaque white and clickable, so the window hides the screen below it and swallows touches
        // meant for it.
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        // 16dp in pixels, truncated by the int cast; at density 2.0 this is 32 px, at 2.625 it is
        // 42 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setText(R.string.kvkk_title);
        title.setTextSize(18);
        column.addView(title);
        ScrollView scroll = new ScrollView(requireContext());
        textView = new TextView(requireContext());
        scroll.addView(textView);
        // Height 0 with weight 1 gives the scroll view all the space the title and button leave,
        // so the button stays visible under a long text.
        column.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        approveButton = new Button(requireContext());
        approveButton.setText(R.string.kvkk_approve);
        approveButton.setEnabled(false);
        approveButton.setOnClickListener(v -> approve());
        column.addView(approveButton);
        root.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadText();
        return root;
    }

    private void loadText() {
        // Network work runs on the io scheduler and results arrive on the main thread, where the
        // views are changed. A network error is only logged, which leaves the text empty and the
        // button disabled.
        disposables.add(ApiClient.INSTANCE.getService().getSettingByKey("kvkk_text", AppConfig2.INSTANCE.getDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Needs both success and data. A success with null data falls into the else
                    // branch, which shows the message text and leaves the button disabled.
                    if (response.getSuccess() && response.getData() != null) {
                        textView.setText(Html.fromHtml(response.getData().getValue()));
                        approveButton.setEnabled(true);
                    } else {
                        textView.setText(ExtensionKt.getApiMessage(response.getMessage()));
                    }
                }, throwable -> Logger.d(TAG, "kvkk text failed : " + throwable.getMessage())));
    }

    private void approve() {
        // Disabled first so a second tap can't send another request while this one is running.
        approveButton.setEnabled(false);
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        // data is the JSON text {"Kvkk":true}, added next to the default parameters.
        params.put("data", new Gson().toJson(Collections.singletonMap("Kvkk", true)));
        disposables.add(ApiClient.INSTANCE.getService().updateCustomer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getSuccess()) {
                        AppPreferences.INSTANCE.setKvkkApproved(true);
                        // Stored in whole seconds: 123456789 ms becomes 123456.
                        AppPreferences.INSTANCE.setKvkkApprovalTime(System.currentTimeMillis() / 1000);
                        // Posted only after both preferences are written, so whoever handles the
                        // event already sees the approval.
                        EventBus.post(new KvkkApprovalHolder());
                    } else {
                        approveButton.setEnabled(true);
                        // The backend message is appended under the KVKK text instead of replacing
                        // it, so the text stays readable. Each further failure appends another
                        // line.
                        textView.append("\n" + ExtensionKt.getApiMessage(response.getMessage()));
                    }
                }, throwable -> {
                    Logger.d(TAG, "kvkk approve failed : " + throwable.getMessage());
                    approveButton.setEnabled(true);
                }));
    }

    @Override
    public void onDestroyView() {
        // Cancels any running request so its callback can't reach the text view or button of a
        // destroyed layout.
        disposables.clear();
        super.onDestroyView();
    }
}
