/*
 * Shows an about screen whose send button composes a feedback email and whose logo opens a web
 * page in a custom tab. The body layout is inflated separately and attached into the base
 * activity's content area. One AboutAppItem instance is bound to the layout, and the send handler
 * reads the user's comment from that same instance.
 */
package com.velvania.shopper.app_modules.app_info;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.binding.AboutTheAppBinding;
import com.velvania.shopper.model.AboutAppItem;
import com.velvania.shopper.base.SimpleActionBarBaseActivity;
import com.velvania.shopper.util.extensions.ViewExtensionsKt;

import es.dmoral.toasty.Toasty;

public final class AboutTheAppActivity extends SimpleActionBarBaseActivity {
    /**
     * Set in onCreate before any listener is attached, and used only after that point.
     */
    private AboutTheAppBinding childBinding;
    /**
     * The bound model; its comment is what the send handler checks and puts into the email.
     */
    private final AboutAppItem aboutItem = new AboutAppItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot false because addBodyView attaches the root view below.
        ViewDataBinding inflatedBinding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.activity_about_the_app, this.getBinding().contentLayout, false);
        this.childBinding = (AboutTheAppBinding) inflatedBinding;
        // The powered-by text and logo are hidden for the AyvaOnline brand and shown for every
        // other brand.
        Boolean isAyvaOnline = AppConfig.isBrand(AppConfig.StoreBrand.AyvaOnline);
        if (isAyvaOnline) {
            AboutTheAppBinding binding = this.childBinding;

            TextView poweredByText = binding.poweredByText;
            ViewExtensionsKt.gone(poweredByText);
            binding = this.childBinding;

            ImageView poweredByLogo = binding.poweredByLogo;
            ViewExtensionsKt.gone(poweredByLogo);
        } else {
            AboutTheAppBinding binding = this.childBinding;

            TextView poweredByText = binding.poweredByText;
            ViewExtensionsKt.show(poweredByText);
            binding = this.childBinding;

            ImageView poweredByLogo = binding.poweredByLogo;
            ViewExtensionsKt.show(poweredByLogo);
        }

        AboutTheAppBinding binding = this.childBinding;

        View root = binding.getRoot();
        this.addBodyView(root);
        binding = this.childBinding;

        // Binding this instance lets the click handler read the comment the layout exposes through
        // it.
        binding.setAboutAppItem(this.aboutItem);
        String title = this.getString(R.string.about_the_app);
        this.setCustomActionBar(title, true);
        binding = this.childBinding;

        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // isBlank treats whitespace-only input as empty, so such a comment shows the
                // warning toast instead of opening mail.
                if (!kotlin.text.StringsKt.isBlank(AboutTheAppActivity.this.aboutItem.getComment())) {
                    // SENDTO with a mailto URI restricts the chooser to email apps.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setType("text/plain");
                    intent.setData(Uri.parse("mailto:android@vendor.example"));
                    // Subject is the app name, a space, then the mail subject string.
                    intent.putExtra("android.intent.extra.SUBJECT", AboutTheAppActivity.this.getString(R.string.app_name) + " " + AboutTheAppActivity.this.getString(R.string.mail_subject));
                    // The body is a series of lines, each a resource label followed by a value:
                    // app name, stored customer email, version, SDK level, brand / model, and
                    // finally the comment. The version line uses a fixed literal rather than a
                    // value read at run time.
                    intent.putExtra("android.intent.extra.TEXT", AboutTheAppActivity.this.getString(R.string.mail_please_dont_delete_this) + "\n" + AboutTheAppActivity.this.getString(R.string.mail_app_name) + AboutTheAppActivity.this.getString(R.string.app_name) + "\n" + AboutTheAppActivity.this.getString(R.string.mail_customer_email) + AppPreferences.INSTANCE.getEmail() + "\n" + AboutTheAppActivity.this.getString(R.string.mail_version_name) + "2.49.0" + "\n" + AboutTheAppActivity.this.getString(R.string.mail_android_version) + Build.VERSION.SDK_INT + "\n" + AboutTheAppActivity.this.getString(R.string.mail_phone_brand_model) + Build.BRAND + " / " + Build.MODEL + "\n" + AboutTheAppActivity.this.getString(R.string.mail_your_message) + AboutTheAppActivity.this.aboutItem.getComment());
                    // The mail app opens in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AboutTheAppActivity.this.startActivity(intent);
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toasty.warning(AboutTheAppActivity.this, AboutTheAppActivity.this.getString(R.string.required_field_cannot_be_empty), 0).show();
                }

            }
        });
        binding = this.childBinding;

        binding.poweredByLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The custom tab uses the app's main color for its toolbar and shows the page
                // title.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(AboutTheAppActivity.this.getResources().getColor(R.color.app_main_color));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(AboutTheAppActivity.this, Uri.parse("http://www.vendor.example"));
            }
        });
    }
}
