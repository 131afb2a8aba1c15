/*
 * Logs a customer in, hosts CouponListFragment and waits for its rows. It checks two coupon codes,
 * the copy label and a percentage, then taps the second row's copy button and reads the code back
 * from the clipboard.
 */
package com.velvania.shopper.app_modules.coupon;

import static com.velvania.shopper.app_modules.Account2TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.Account2TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My gift coupons: the customer's coupons from mobile/getCouponList, and copying a code. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

    @Test
    public void couponsAreListedAndACodeIsCopied() throws Exception {
        Account2TestSupport.loggedIn();
        CouponListFragment coupons = new CouponListFragment();
        Account2TestSupport.open(coupons, "CouponListFragment");
        RecyclerView rows = coupons.getView().findViewById(R.id.recycler_view);
        // Waiting on a code's text, not only on the adapter, makes sure the rows are bound and not
        // merely that the list is set up.
        TestUtil.awaitUntil(() -> rows.getAdapter() != null && withText(rows, "KITAP10") != null);

        assertNotNull(withText(rows, "HOSGELDIN"));
        assertNotNull(withText(rows, coupons.getString(R.string.copy_item)));
        assertNotNull(withText(rows, "% 10"));
        // The row at position 1 must hold the code checked on the clipboard below, so the
        // backend's row order matters. findViewHolderForAdapterPosition returns null for a row
        // that is not laid out.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) coupons.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns the clip's CharSequence into a String for the compare.
        assertEquals("KITAP10", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }
}
