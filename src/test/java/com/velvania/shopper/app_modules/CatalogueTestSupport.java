package com.velvania.shopper.app_modules;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.link.LinkHandler;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;
import com.velvania.shopper.app_modules.showcase.HomeTestSupport;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.TypeItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the catalogue screens from the main screen and finds what the user sees on them. */
public final class CatalogueTestSupport {

    private static ActivityController<MainActivity> started;

    /** The main screen as the splash starts it, on the given bottom tab. */
    public static MainActivity main(int tab) throws Exception {
        // Products viewed by earlier tests would add a recommendation row above the gallery's rows.
        HomeTestSupport.forgetViewedProducts();
        started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(tab);
        await(() -> true);
        return main;
    }

    /** Opens the gallery for one filter key as a link's targets open it (LinkHandler.openProductList). */
    public static ProductGalleryFragment gallery(String key, String value) throws Exception {
        MainActivity main = started.get();
        List<Fragment> before = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        new LinkHandler(main, main).openProductList(List.of(new TypeItem(key, value)), "", "Liste");
        Object[] box = {null};
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProductGalleryFragment && !before.contains(f) && f.isVisible()) box[0] = f;
            }
            return box[0] != null;
        });
        assertNotNull("no gallery shown", box[0]);
        return (ProductGalleryFragment) box[0];
    }

    /** Recreates the main screen, as the system does on a configuration change. */
    public static MainActivity recreate() {
        return started.recreate().get();
    }

    /**
     * Ends the main screen of the test: a live one from an earlier test would still take the
     * FragmentHolder events of the app-wide bus and add the same screens to its own fragments.
     */
    public static void close() {
        if (started != null) started.pause().stop().destroy();
        started = null;
    }

    /** Whether a toast with the text was shown (Toasty puts its text in a view of its own). */
    public static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && findText(toast.getView(), text) != null) return true;
        }
        return ShadowToast.showedToast(text);
    }

    /** Lets the main looper's clock run (the gallery binds its list 200 ms after a load) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        TestUtil.awaitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The shown TextView under root with the text (a category row may add its child count, e.g. "Kitap (2)"; a menu row may end in a space). */
    public static TextView findText(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof TextView && (text.trim().equals(((TextView) v).getText().toString().trim())
                    || ((TextView) v).getText().toString().startsWith(text + " ("))) return (TextView) v;
        }
        return null;
    }

    /** The texts shown under root. */
    public static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        for (View v : views) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** Taps the row (the nearest view that takes taps) that shows the text. */
    public static void tapRow(AppCompatActivity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        await(() -> findText(root, text) != null);
        View view = findText(root, text);
        assertNotNull("not shown: " + text + " in " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        await(() -> true);
    }

    /** The visible fragment of the type, once it is shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T awaitFragment(AppCompatActivity activity, Class<T> type) throws Exception {
        Object[] box = {null};
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) box[0] = f;
            }
            return box[0] != null;
        });
        assertNotNull("not shown: " + type.getSimpleName(), box[0]);
        return (T) box[0];
    }

    public static RecyclerView galleryList(Fragment gallery) {
        return gallery.requireView().findViewById(R.id.recycler_view);
    }

    /**
     * The product titles bound in the gallery's rows, in order. A row shows the brand before the
     * title once the site settings ask for it (show_brand_in_list); that prefix is left out here.
     */
    public static List<String> titles(Fragment gallery) {
        List<String> out = new ArrayList<>();
        if (gallery.getView() == null) return out;
        RecyclerView list = galleryList(gallery);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) out.add(productTitle(gallery, title.getText().toString()));
        }
        return out;
    }

    private static String productTitle(Fragment gallery, String shown) {
        String found = shown;
        for (String title : listed(gallery)) {
            if (shown.equals(title)) return title;
            if (shown.endsWith(" " + title) && (found.equals(shown) || title.length() > found.length())) found = title;
        }
        return found;
    }

    /** The titles of all products the gallery's list holds, also those scrolled out of view. */
    public static List<String> listed(Fragment gallery) {
        List<String> out = new ArrayList<>();
        if (gallery.getView() == null || galleryList(gallery).getAdapter() == null) return out;
        for (Object item : ((BaseQuickAdapter<?, ?>) galleryList(gallery).getAdapter()).getData()) out.add(((ProductItem) item).getTitle());
        return out;
    }

    /** The titles of all its products once the gallery holds the given number (rows with prices and buttons may not all fit on the screen). */
    public static List<String> awaitListed(Fragment gallery, int count) throws Exception {
        await(() -> listed(gallery).size() == count);
        return listed(gallery);
    }

    /** The titles once the gallery shows the given number of products. */
    public static List<String> awaitTitles(Fragment gallery, int count) throws Exception {
        await(() -> titles(gallery).size() == count);
        return titles(gallery);
    }

    /** The gallery's row that shows the title. */
    public static View row(Fragment gallery, String title) {
        RecyclerView list = galleryList(gallery);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.equals(productTitle(gallery, text.getText().toString()))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in " + titles(gallery));
    }

    /** Taps the gallery's row that shows the title, where it takes taps (its title's nearest tappable parent). */
    public static void tapProduct(Fragment gallery, String title) throws Exception {
        View view = row(gallery, title).findViewById(R.id.title);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        await(() -> true);
    }
}
