/*
 * Screen where a logged-in customer rates a product and writes a titled comment. onCreate inflates
 * the body, binds and styles the views, reads the product id, name and category from the launching
 * intent, and wires the send button. A guest is sent to login, a form with nothing written is
 * refused, and otherwise sendComment posts the comment asynchronously. On a successful reply the
 * rating is tracked for analytics, the server message is shown and the screen closes; any other
 * outcome shows an error toast and keeps the form open.
 */
package com.velvania.shopper.app_modules.product_comment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.analytics.AnalyticsTracker.RatingAnalyticData;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.base.SimpleActionBarBaseActivity;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.Logger;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSendCommentActivity extends SimpleActionBarBaseActivity {

    private RatingBar ratingBar;
    private EditText commentEdit;
    private EditText titleEdit;
    private TextView commentText, commentTitleText;
    private Button sendButton;
    private CheckBox checkBox;

    /**
     * Filled from intent extras in onCreate. A missing key gives an empty string, while no extras
     * at all leave the three fields null.
     */
    private String productId;
    private String productName;
    private String productCategory;

    private String logTag = ProductSendCommentActivity.class.getSimpleName();

    /**
     * The activity itself, kept so the network callbacks can use it as the context for toasts.
     */
    private Activity activity = this;

    /**
     * Besides setting the action bar, binds every view field and applies fonts and colors. It must
     * run after the body layout is inflated and before anything touches those fields.
     */
    private void setupToolbar() {
        setCustomActionBar(getString(R.string.comment), true);
        ratingBar = findViewById(R.id.ratingBar);
        titleEdit = findViewById(R.id.edt_title);
        commentEdit = findViewById(R.id.edt_comment);
        checkBox = findViewById(R.id.checkbox);
        commentText = findViewById(R.id.comment_text);
        commentTitleText = findViewById(R.id.comment_title_text);
        sendButton = findViewById(R.id.send);
        commentTitleText.setTypeface(FontManager.getTitleTypeface());
        commentText.setTypeface(FontManager.getTitleTypeface());
        commentEdit.setTypeface(FontManager.getInputTypeface());
        titleEdit.setTypeface(FontManager.getInputTypeface());
        checkBox.setTypeface(FontManager.getInputTypeface());
        sendButton.setTypeface(FontManager.getTitleTypeface());

        // The tint list setters for the rating bar and the check box exist only from API 21, so
        // older devices keep the default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ColorsAndBackgrounds.INSTANCE.getCommentStarColor()));
            ratingBar.setSecondaryProgressTintList(ColorStateList.valueOf(ColorsAndBackgrounds.INSTANCE.getCommentStarColor()));
            checkBox.setButtonTintList(ColorStateList.valueOf(ColorsAndBackgrounds.INSTANCE.getAppMainColor()));
        }
        commentTitleText.setTextColor(ColorsAndBackgrounds.INSTANCE.getCommentTitleColor());
        commentText.setTextColor(ColorsAndBackgrounds.INSTANCE.getCommentTitleColor());
        sendButton.setBackground(ColorsAndBackgrounds.INSTANCE.getMainColorButtonBackground());
    }

    /**
     * Reads the form, wraps it as one JSON object and sends it. The progress shown first is hidden
     * on every callback path.
     */
    private void sendComment() {
        showProgress();

        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        JSONObject object = new JSONObject();
        String comment = commentEdit.getText().toString();
        String title = titleEdit.getText().toString();
        float rating = ratingBar.getRating();
        // A checked box keeps the name hidden
        boolean isNameDisplayed = !checkBox.isChecked();

        try {
            object.put("CustomerId", AppPreferences.INSTANCE.getCustomerId());
            object.put("ProductId", productId);
            object.put("Comment", comment);
            object.put("Title", title);
            // The rating is sent as text, so three and a half stars becomes "3.5".
            object.put("Rate", rating + "");
            object.put("IsNameDisplayed", isNameDisplayed);
        } catch (JSONException e)
        {
            // A failed put only prints the stack trace; the request is still sent with whatever
            // fields were added.
            e.printStackTrace();
        }

        // The single comment is placed inside a one-element array under the "data" key.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(object);
        params.put("data", jsonArray);

        ApiClient
                .INSTANCE
                .getService(null)
                .addComment(params)
                .enqueue(new Callback<ClassicResponseItem>() {
                    @Override
                    public void onResponse(Call<ClassicResponseItem> call, Response<ClassicResponseItem> response) {
                        ClassicResponseItem responseBody = response.body();
                        // The first text of the first message is shown to the user; a missing
                        // body, message list or text shows the connection message instead.
                        String message = null;
                        if (responseBody != null && responseBody.getMessage() != null && !responseBody.getMessage().isEmpty()
                                && responseBody.getMessage().get(0).getText() != null && !responseBody.getMessage().get(0).getText().isEmpty()) {
                            message = responseBody.getMessage().get(0).getText().get(0);
                        }
                        // An unreadable reply is treated like a connection problem. Progress is
                        // hidden here because the return skips the hide at the end.
                        if (message == null) {
                            hideProgress();
                            Logger.c(logTag, "Yorum gönderme servisi yanıtı eksik : " + response.code());
                            Toasty.error(activity, activity.getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (responseBody.getSuccess())
                        {

                            // Analytic kodlarını kullan
                            RatingAnalyticData ratingAnalyticData = new RatingAnalyticData
                                    ((int) rating,
                                            productId,
                                            productName,
                                            productCategory,
                                            isNameDisplayed);
                            // The analytics rating is the star value cut to an int, so 4.5 is
                            // recorded as 4.
                            AnalyticsTracker.trackRating(ratingAnalyticData);



                            Toasty.success(ProductSendCommentActivity.this, message, Toast.LENGTH_SHORT).show();
                            // A successful send closes the screen, and the hide below still runs
                            // after this.
                            onBackPressed();
                        } else
                        {
                            Logger.c(logTag, "Yorum gönderme servisi false : " + message);
                            Toasty.error(ProductSendCommentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<ClassicResponseItem> call, Throwable t) {
                        // A transport failure shows the generic connection message; the
                        // throwable's text only goes to the log.
                        hideProgress();
                        Logger.c(logTag, "Yorum gönderme servisi failure : " + t.getMessage());
                        Toasty.error(activity, activity.getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The body layout must be in place before setupToolbar looks up its views.
        inflateBodyLayout(R.layout.activity_send_comment);
        AnalyticsTracker.trackScreenView("yorum_gonder");

        setupToolbar();

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            productId = bundle.containsKey("product_id") ? bundle.getString("product_id") : "";
            productName = bundle.containsKey("product_name") ? bundle.getString("product_name") : "";
            productCategory = bundle.containsKey("product_category") ? bundle.getString("product_category") : "";
        }

        sendButton.setOnClickListener(v -> {
            if (AppPreferences.INSTANCE.isLoggedIn()) {
                // Only a form with both title and comment empty is refused. Either one alone is
                // enough, and the rating is never checked.
                if (titleEdit.getText().toString().isEmpty() && commentEdit.getText().toString().isEmpty()) {
                    Toasty.warning(this, getString(R.string.fill_all_fields), Toast.LENGTH_SHORT).show();
                } else {
                    sendComment();
                }
            } else {
                // A guest is sent to login and nothing is sent, so after returning they must press
                // send again.
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }
}
