/*
 * Tests content pages in three ways. First, the sign-up form's consent text opens a
 * ContentHtmlWebActivity loaded from content/getContent, and a shop link inside it opens a
 * settings viewer fed by mobile/link. Second, the settings viewer on its own loads a site setting
 * by key. Third, links in a content page route to product detail, to a product gallery or to an
 * outside view intent. Page HTML is read from Robolectric's record of the last
 * loadDataWithBaseURL, so the tests poll until the expected text arrives.
 */
package com.velvania.shopper.app_modules.content;

import static com.velvania.shopper.AccountTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.Account2TestSupport;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.ui.settings.VelvaniaSettingViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubs.backend.Backend;

/** Content pages: the consent text of the sign-up form and the shop's links inside it. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    /**
     * Returns an empty string, not null, before anything is loaded, so callers can poll with
     * contains.
     */
    private static String shownHtml(WebView webView) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    @Test
    public void consentTextOfTheSignUpFormOpensItsContentPageAndALinkInsideOpensAnother() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // setup() takes the activity through create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_text).performClick();
        String consent = "KVKK metnini okudum, onaylıyorum";
        // CheckBox is a TextView subclass, so it is excluded. This matches only a plain text view
        // showing the consent text.
        TestUtil.awaitUntil(() -> find(login.getWindow().getDecorView(), v -> v instanceof TextView
                && !(v instanceof CheckBox) && consent.contentEquals(((TextView) v).getText())) != null);
        // The view is looked up again because the wait's lambda does not keep what it found.
        find(login.getWindow().getDecorView(), v -> v instanceof TextView && !(v instanceof CheckBox)
                && consent.contentEquals(((TextView) v).getText())).performClick();

        // Robolectric records started activities instead of launching them, so the intent is taken
        // and the activity is built by hand from it.
        Intent page = shadowOf(login).getNextStartedActivity();
        ContentHtmlWebActivity activity = Robolectric.buildActivity(ContentHtmlWebActivity.class, page).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        TestUtil.awaitUntil(() -> shownHtml(webView).contains("Kişisel verileriniz"));
        assertTrue(backend.calls().stream().anyMatch(c -> c.endsWith("content/getContent/2")));
        assertTrue(shownHtml(webView).contains("Kişisel verileriniz yalnızca siparişlerinizi işlemek için kullanılır."));

        // A tap on a shop link inside the page: the shop names it a content page, which opens over it.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.demo-shop.example/teslimat-ve-iade");
        // Calling the client directly stands for a tap on the link. A true result means the app
        // handled the URL itself instead of letting the WebView load it.
        assertTrue(handled);
        // Waits for both the tagged fragment and its view, since the viewer is added and inflated
        // asynchronously.
        TestUtil.awaitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("VelvaniaSettingViewerFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("VelvaniaSettingViewerFragment").getView() != null);
        WebView linked = (WebView) find(activity.getSupportFragmentManager().findFragmentByTag("VelvaniaSettingViewerFragment").getView(),
                v -> v instanceof WebView);
        TestUtil.awaitUntil(() -> shownHtml(linked).contains("Teslimat"));
        assertTrue(backend.calls().stream().anyMatch(c -> c.endsWith("mobile/link")));
        assertTrue(shownHtml(linked).contains("Siparişler 1-3 iş gününde kargoya verilir."));
    }

    @Test
    public void settingsViewerShowsTheSiteSettingOfItsKey() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // The first two arguments are the title and the setting key. The test checks both: the key
        // in the request path and the title on screen.
        VelvaniaSettingViewerFragment viewer = VelvaniaSettingViewerFragment.newInstance("İade koşulları", "return_policy", "", "", true, false);
        Account2TestSupport.open(viewer, "VelvaniaSettingViewerFragment");
        WebView webView = (WebView) find(viewer.getView(), v -> v instanceof WebView);
        TestUtil.awaitUntil(() -> shownHtml(webView).contains("iade"));
        assertTrue(backend.calls().stream().anyMatch(c -> c.endsWith("setting/getSettingByKey/return_policy")));
        // Exact equality shows that the setting's HTML is loaded as it is, with nothing wrapped
        // around it.
        assertEquals("<p>14 gün içinde iade edebilirsiniz.</p>", shownHtml(webView));
        assertTrue(find(viewer.getView(), v -> v instanceof TextView && "İade koşulları".contentEquals(((TextView) v).getText())) != null);
    }

    /**
     * Returns 0 while the gallery, its view, its list or its adapter is missing, so it can be
     * polled before the fragment exists.
     */
    private static int galleryRows(ContentHtmlWebActivity activity) {
        androidx.fragment.app.Fragment gallery = activity.getSupportFragmentManager().findFragmentByTag("ProductGalleryFragment");
        View list = gallery == null || gallery.getView() == null ? null : gallery.getView().findViewById(R.id.recycler_view);
        return list == null || ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    @Test
    public void linksInsideAContentPageOpenTheProductTheProductListOrTheOutsidePage() throws Exception {
        TestUtil.backendWithAppToken();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ContentHtmlWebActivity.class).putExtra("content_id", "1");
        ContentHtmlWebActivity activity = Robolectric.buildActivity(ContentHtmlWebActivity.class, page).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        TestUtil.awaitUntil(() -> shownHtml(webView).contains("Hakkımızda"));
        WebViewClient links = shadowOf(webView).getWebViewClient();
        // A one-element array lets the lambdas below store the started intent, since lambdas can
        // only capture effectively final locals.
        Intent[] started = {null};

        links.shouldOverrideUrlLoading(webView, "https://www.demo-shop.example/urun/101");
        // getNextStartedActivity removes the intent it returns, so the result is assigned inside
        // the condition to keep the intent that ended the wait.
        TestUtil.awaitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ProductDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("101", started[0].getStringExtra("product_id"));

        links.shouldOverrideUrlLoading(webView, "https://www.demo-shop.example/kitap/roman");
        TestUtil.awaitUntil(() -> galleryRows(activity) > 0); // loaded, so no answer is left to arrive in a later test
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ProductGalleryFragment"));

        // A host other than the shop's goes to the system as an ACTION_VIEW intent carrying the
        // same URL.
        links.shouldOverrideUrlLoading(webView, "https://elsewhere.example/blog");
        TestUtil.awaitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("https://elsewhere.example/blog", started[0].getDataString());
    }
}
