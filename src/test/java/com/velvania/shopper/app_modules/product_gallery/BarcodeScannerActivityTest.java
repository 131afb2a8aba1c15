/*
 * Drives the barcode screen's manual entry under Robolectric. It types a barcode into the screen's
 * text field, clicks the manual button, and reads the latest toast and the next started intent
 * from the activity's shadow. The three-digit input must show the refusal toast and start nothing.
 * The thirteen-digit one must start MainActivity with the barcode as an extra and finish the
 * scanner.
 */
package com.velvania.shopper.app_modules.product_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Typing a barcode by hand hands it to MainActivity (which opens its gallery); a too short one is refused. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {

    @Test
    public void aTypedBarcodeOpensItsGalleryAndAShortOneIsRefused() throws Exception {
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class).setup().get();
        EditText barcode = scanner.findViewById(R.id.barcode_edittext);
        // Without taking this intent off the queue, the later null check would find it instead of
        // one caused by the click.
        shadowOf(scanner).getNextStartedActivity(); // the camera permission request

        barcode.setText("123");
        scanner.findViewById(R.id.manuel_barcode_button).performClick();
        assertEquals(scanner.getString(R.string.must_enter_valid_barcode), ShadowToast.getTextOfLatestToast());
        // A refused barcode starts nothing, so the queue stays empty.
        assertNull(shadowOf(scanner).getNextStartedActivity());

        barcode.setText("9786050000101");
        scanner.findViewById(R.id.manuel_barcode_button).performClick();
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        // MainActivity pushes the barcode gallery for this extra (LinkHandlerTest follows it there).
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9786050000101", intent.getStringExtra("barcode"));
        // The scanner closes itself once it has handed the barcode on.
        assertTrue(scanner.isFinishing());
    }
}
