/*
 * Tests a product's comment pages. The detail page of product 101 starts the features pager, whose
 * comment list fragment loads the comments and starts the send form. Robolectric records started
 * intents instead of launching them, so each helper builds the next activity from the intent it
 * finds. Results are checked in the backend's call log and its stored comments.
 */
package com.velvania.shopper.app_modules.product_comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.product_detail.DetailTestSupport;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFeaturesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Comments of a product: the list in the features pager opened from the detail page, and sending one. */
@RunWith(RobolectricTestRunner.class)
public class ProductCommentsTest {

    /** Opens the detail page of productId, taps its comments button and opens the pager it starts. */
    private static SlidableFeaturesActivity openComments(String productId) throws InterruptedException {
        Intent intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), productId, "test");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Waits until the detail holds the requested product before the comments button is tapped.
        TestUtil.awaitUntil(() -> productId.equals(detail.currentProduct().getId()));
        detail.findViewById(R.id.detail_comments_button).performClick();
        // getNextStartedActivity takes the intent off Robolectric's record, so each started intent
        // can be read only once.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(SlidableFeaturesActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SlidableFeaturesActivity.class, started).setup().get();
    }

    private static CommentListFragment commentList(SlidableFeaturesActivity pager) throws InterruptedException {
        // A one-slot array lets the lambda hand the fragment out. Only a fragment whose view
        // exists counts, and the last such one found wins.
        CommentListFragment[] found = {null};
        TestUtil.awaitUntil(() -> {
            for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentListFragment && f.getView() != null) {
                    found[0] = (CommentListFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ProductSendCommentActivity openSendComment(CommentListFragment list) {
        list.getView().findViewById(R.id.add_comment_button).performClick();
        Intent started = shadowOf(list.requireActivity()).getNextStartedActivity();
        // The extra is checked against "101", so this helper serves only product 101.
        assertEquals("101", started.getStringExtra("product_id"));
        return Robolectric.buildActivity(ProductSendCommentActivity.class, started).setup().get();
    }

    @Test
    public void commentsPageListsTheProductsCommentsAndSendsANewOne() throws Exception {
        Backend backend = DetailTestSupport.backendWithCustomer();
        SlidableFeaturesActivity pager = openComments("101");
        ViewPager2 pages = pager.findViewById(R.id.view_pager);
        // The features pager has four pages, one of them the comment list.
        assertEquals(4, pages.getAdapter().getItemCount());
        CommentListFragment list = commentList(pager);
        assertEquals(list.getString(R.string.comment), ((TextView) list.getView().findViewById(R.id.add_comment_button)).getText().toString());
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Two comments for 101 are awaited, and the list must have fetched them through
        // /product/getComments.
        TestUtil.awaitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(backend.calls().stream().anyMatch(c -> c.endsWith("/product/getComments")));

        ProductSendCommentActivity send = openSendComment(list);
        ((RatingBar) send.findViewById(R.id.ratingBar)).setRating(4f);
        ((TextView) send.findViewById(R.id.edt_title)).setText("Güzel");
        ((TextView) send.findViewById(R.id.edt_comment)).setText("Keyifle okudum.");
        // A successful send finishes the form activity.
        send.findViewById(R.id.send).performClick();
        TestUtil.awaitUntil(send::isFinishing);

        // The new comment is the last in the catalogue's list, carrying the product id, the text
        // and rating 4 as a double.
        JsonObject added = backend.catalogue().comments().get(backend.catalogue().comments().size() - 1);
        assertEquals("101", added.get("product_id").getAsString());
        assertEquals("Keyifle okudum.", added.get("comment").getAsString());
        assertEquals(4.0, added.get("rate").getAsDouble(), 0);
    }

    @Test
    public void emptyCommentIsRefusedAndAGuestIsSentToLogin() throws Exception {
        Backend backend = DetailTestSupport.backendWithCustomer();
        ProductSendCommentActivity send = openSendComment(commentList(openComments("101")));
        // With every field empty, the form shows fill_all_fields and starts nothing.
        send.findViewById(R.id.send).performClick();
        assertEquals(send.getString(R.string.fill_all_fields), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());

        // Only the logged-in flag is cleared; the customer id and token stored by
        // backendWithCustomer stay.
        AppPreferences.INSTANCE.setLoggedIn(false);
        ((TextView) send.findViewById(R.id.edt_comment)).setText("Keyifle okudum.");
        // With only the comment text filled, a guest is sent to LoginActivity, and no
        // product/comment call reaches the backend.
        send.findViewById(R.id.send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.calls().stream().noneMatch(c -> c.contains("product/comment")));
    }
}
