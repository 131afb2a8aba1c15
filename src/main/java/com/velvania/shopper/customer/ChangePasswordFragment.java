/*
 * Builds a password form in code on top of fragment_change_password, checks it locally and posts
 * the change through ApiClient's updateCustomer. save copies the three inputs into
 * PasswordChangeFields and stops at the first failing check, with an error on that input. It then
 * sends the default parameters plus a data object and shows loading until the call returns. On
 * success the new password is stored in AppPreferences and the result dialog's OK leaves the
 * screen; otherwise the dialog only closes.
 */
package com.velvania.shopper.customer;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.base.BaseFragment;
import com.velvania.shopper.custom_views.CustomDialog;
import com.velvania.shopper.model.data.PasswordChangeFields;
import com.velvania.shopper.model.response.GetCustomerInformationResponse;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Change password screen (account settings): current password, new password and its repeat
 * (PasswordChangeFields), sent to mobile/updateCustomer as data {OldPassword, Password, PasswordAgain}.
 */
public final class ChangePasswordFragment extends BaseFragment {
    private final String logTag = "ChangePasswordFragment";
    /**
     * One instance is reused across save attempts; each save overwrites all three values before
     * checking.
     */
    private final PasswordChangeFields fields = new PasswordChangeFields();
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText newPasswordConfirmInput;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_change_password, container, false);
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated: density 2.625 gives 42 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        oldPasswordInput = passwordInput(form, R.string.old_password);
        newPasswordInput = passwordInput(form, R.string.new_password);
        newPasswordConfirmInput = passwordInput(form, R.string.new_password_again);
        Button saveButton = new Button(getContext());
        saveButton.setText(R.string.password_change);
        saveButton.setOnClickListener(v -> save());
        form.addView(saveButton);
        root.addView(form);
        setTitle(getString(R.string.password_change));
        return attachContentView(root);
    }

    private EditText passwordInput(LinearLayout form, int hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        // The password variation masks the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(editText);
        return editText;
    }

    private void save() {
        fields.setOldPasword(oldPasswordInput.getText().toString());
        fields.setNewPassword(newPasswordInput.getText().toString());
        fields.setNewPasswordConfirm(newPasswordConfirmInput.getText().toString());
        // The checks run in order and return at the first failure, so each save marks at most one
        // input.
        if (fields.getOldPasword().isEmpty()) {
            oldPasswordInput.setError(getString(R.string.error_field_required));
            return;
        }
        // Only the length is checked: with a minimum of 6, "abc12" (5 chars) is rejected and
        // "abcdef" passes.
        if (fields.getNewPassword().length() < AppSettings.INSTANCE.getLoginMinimumCharacter()) {
            newPasswordInput.setError(getString(R.string.error_invalid_password));
            return;
        }
        // Exact, case-sensitive comparison: "Abc123" and "abc123" do not match.
        if (!fields.getNewPassword().equals(fields.getNewPasswordConfirm())) {
            newPasswordConfirmInput.setError(getString(R.string.passwords_do_not_match));
            return;
        }
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        JSONObject data = new JSONObject();
        try {
            data.put("OldPassword", fields.getOldPasword());
            data.put("Password", fields.getNewPassword());
            data.put("PasswordAgain", fields.getNewPasswordConfirm());
        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with whatever keys were
            // added.
            Logger.c(logTag, e.toString());
        }
        params.put("data", data);
        // Turned off again in both onResponse and onFailure, so every path ends the loading state.
        setLoading(true);
        ApiClient.INSTANCE.getService(null).updateCustomer(params).enqueue(new Callback<GetCustomerInformationResponse>() {
            @Override
            public void onResponse(Call<GetCustomerInformationResponse> call, Response<GetCustomerInformationResponse> response) {
                setLoading(false);
                GetCustomerInformationResponse body = response.body();
                // Success needs a parsed body whose success flag is true; Retrofit leaves the body
                // null for a non-2xx reply, so that reply counts as a failure.
                boolean success = body != null && body.getSuccess();
                if (success) {
                    // Stored before the context check, so the saved password follows the server
                    // even if the user has left the screen.
                    AppPreferences.INSTANCE.setUserPassword(fields.getNewPassword());
                }
                // A null context means the fragment is detached; no dialog is built in that case.
                if (getContext() == null) {
                    return;
                }
                // With no body the generic connection message is shown; otherwise the server's
                // message is shown as getApiMessage renders it.
                showResult(body == null ? getString(R.string.check_connection_try_again)
                        : ExtensionKt.getApiMessage(body.getMessage()), success);
            }

            @Override
            public void onFailure(Call<GetCustomerInformationResponse> call, Throwable t) {
                setLoading(false);
                Logger.c(logTag, "change password failure -> " + t.getLocalizedMessage());
                if (getContext() == null) {
                    return;
                }
                showResult(getString(R.string.check_connection_try_again), false);
            }
        });
    }

    /** Both callers return first when the fragment has no context left. */
    private void showResult(String message, boolean success) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitle(getString(success ? R.string.successful : R.string.unsuccessful));
        dialog.setMessage(message);
        dialog.setPositiveButtonText(getString(R.string.ok));
        // Replaces the default dismiss-on-click, so the listener must dismiss the dialog itself
        // before optionally leaving.
        dialog.setPositiveButtonListener(() -> {
            dialog.dismiss();
            if (success) {
                // Only a successful change leaves the screen; after a failure the form stays for
                // another try.
                requireActivity().onBackPressed();
            }
        });
        dialog.show();
    }
}
