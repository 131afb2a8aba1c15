/*
 * Checks two info screens. The about screen must show the version after its label and refuse empty
 * feedback with a toast and no started activity. Filled-in feedback goes out as a mailto
 * ACTION_SENDTO intent whose text ends with what was typed. The contact screen takes its values
 * from site settings loaded after TestUtil.backendWithAppToken. Its mail and phone values carry
 * clickable spans whose taps start mailto and tel intents.
 */
package com.velvania.shopper.app_modules.app_info;

import static com.velvania.shopper.AccountTestSupport.find;
import static com.velvania.shopper.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About the app (version, feedback mail) and contact us (each contact opening its intent). */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void aboutShowsTheVersionAndMailsTheFeedback() {
        AboutTheAppActivity activity = Robolectric.buildActivity(AboutTheAppActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Exact text: the label string, one space, then the version.
        assertNotNull(withText(root, activity.getString(R.string.version_desc) + " 2.49.0"));

        activity.findViewById(R.id.send_button).performClick();
        // Null means nothing was started: the empty check stopped the send.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.required_field_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) find(root, v -> v instanceof EditText)).setText("Arama çok iyi çalışıyor.");
        activity.findViewById(R.id.send_button).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Arama çok iyi çalışıyor."));
    }

    private static Intent tapLink(ContactUsActivity activity, String shownText) {
        TextView text = (TextView) find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && v.getId() == R.id.value_text && ((TextView) v).getText().toString().contains(shownText));
        // Spans over the whole text. The first span is clicked directly through onClick, as a tap
        // on it would be, without touch events.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        // Returns the intent the span started and consumes it, so the next tap reads its own
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contactItemsFromTheSiteSettingsOpenTheirIntents() throws Exception {
        TestUtil.backendWithAppToken();
        // The settings are loaded before the activity is built, because the screen shows the
        // contacts from them.
        AccountTestSupport.loadSiteSettings();
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertNotNull(withText(activity.getWindow().getDecorView(), "Telefon"));

        Intent mail = tapLink(activity, "help@demo-shop.example");
        assertTrue(mail.getData().toString().startsWith("mailto:help@demo-shop.example"));
        Intent call = tapLink(activity, "+90 212 000 00 00");
        assertEquals("tel", call.getData().getScheme());
    }
}
