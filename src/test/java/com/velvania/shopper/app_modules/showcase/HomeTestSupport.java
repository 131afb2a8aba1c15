/*
 * Shared helpers for the showcase tests: they start the main screen or a bare host activity under
 * Robolectric and read what the home tab's RecyclerView shows. Every activity started through
 * startMain is kept in a static list, so closeMainScreens can pause, stop and destroy all of them
 * after a test. main builds on startMain and then waits until the showcase is loaded and laid out.
 * Rows are always reached through rowView, which scrolls a position into view and runs the main
 * looper through layOut, because a RecyclerView only binds the rows it has laid out. Other helpers
 * call the app's ApiClient directly, read SegmentifyManager's viewed products by reflection, and
 * count the backend's logged calls.
 */
package com.velvania.shopper.app_modules.showcase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.FragmentNavigator;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.FragmentHolder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.backend.Backend;

/** The main screen with its home tab (or a plain host), the home's rows, and view look-ups. */
public final class HomeTestSupport {

    /**
     * A plain host for a screen taken on its own: the app's FragmentNavigator fed by the app's
     * FragmentHolder events, the way MainActivity hosts its screens.
     */
    public static class Host extends AppCompatActivity {
        /**
         * Created in onCreate; host() adds the home root and shows its menu through it.
         */
        public FragmentNavigator navigator;
        /**
         * The FragmentHolder subscription, disposed in onDestroy so a destroyed host stops pushing
         * fragments.
         */
        public Disposable pushes;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout main = new FrameLayout(this);
            // Two stacked full-size containers carry R.id.fragment_in_main and R.id.fragment, the
            // ids the navigator's fragments are put into.
            main.setId(R.id.fragment_in_main);
            FrameLayout overlay = new FrameLayout(this);
            overlay.setId(R.id.fragment);
            FrameLayout root = new FrameLayout(this);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT; the overlay is added second, so it lies
            // above the main container.
            root.addView(main, new FrameLayout.LayoutParams(-1, -1));
            root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
            setContentView(root);
            navigator = new FragmentNavigator(getSupportFragmentManager());
            // Events are moved onto the main thread before navigator.push, because fragment
            // transactions must run there.
            pushes = EventBus.observeEvent(FragmentHolder.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> navigator.push(it.getFragment()));
        }

        @Override
        protected void onDestroy() {
            // Disposed before super.onDestroy so no push reaches the fragment manager while the
            // activity is being destroyed.
            pushes.dispose();
            super.onDestroy();
        }
    }

    /** The host with an empty home root. */
    public static Host host() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // A bare Fragment is enough as the home root; the layOut call below lets its transaction
        // run before the host is returned.
        host.navigator.addRoot(new Fragment(), R.id.home);
        host.navigator.showMenu(R.id.home);
        layOut();
        return host;
    }

    /**
     * Static, so it spans tests in one process; closeMainScreens empties it after destroying each
     * entry.
     */
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * The main screen started as the splash starts it, with no product viewed yet. Its bus
     * subscriptions live until it is destroyed, so each test ends with {@link #closeMainScreens()}.
     */
    public static ActivityController<MainActivity> startMain() throws Exception {
        // Process state is reset and the viewed products cleared before the activity is built, so
        // its start sees no earlier product views.
        StartTestSupport.newProcess();
        forgetViewedProducts();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main;
    }

    /** The main screen with its home tab showing the loaded showcase (once the shimmer has faded out). */
    public static MainActivity main() throws Exception {
        MainActivity main = startMain().get();
        TestUtil.awaitUntil(() -> main.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The adapter can report items before any row is attached, so up to 20 layout passes of
        // 500 ms are run until the list has children.
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
            layOut();
        }
        return main;
    }

    public static void closeMainScreens() {
        for (ActivityController<MainActivity> main : started) {
            // Each screen is taken through pause, stop and destroy so its subscriptions end;
            // clearing the list afterward keeps a later call from destroying them twice.
            main.pause().stop().destroy();
        }
        started.clear();
    }

    /** The texts of the home rows, each scrolled into view in turn. */
    public static List<String> shownRows(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // Each position goes through rowView, which scrolls it into view; reading only the
        // attached children would miss rows off screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(texts(rowView(activity, i)));
        }
        // Scrolled back to the top so look-ups made after this start from the first row.
        list.scrollToPosition(0);
        layOut();
        return out;
    }

    /** Puts count pieces of a product in the logged-in customer's cart through the app's client. */
    public static void addToCart(String productId, int count) throws Exception {
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        // The data parameter is a JSON array with one item; for productId 101 and count 2 it reads
        // [{"product_id":"101","count":2,"customer_id":"<current id>"}].
        params.put("data", "[{\"product_id\":\"" + productId + "\",\"count\":" + count + ",\"customer_id\":\""
                + AppPreferences.INSTANCE.getCustomerId() + "\"}]");
        // execute() runs the call synchronously, so the cart already holds the items when this
        // returns.
        ApiClient.INSTANCE.getService(null).addToCart(params).execute();
    }

    /** How many widgets the stand-in's mobile/index lists for the current session. */
    public static int indexWidgets() throws Exception {
        // Calls mobile/index synchronously with the app's default params and counts the entries of
        // data.list; tests compare this with the adapter's item count.
        return ApiClient.INSTANCE.getService(null).getIndex(AppConfig2.INSTANCE.getDefaultParams()).execute().body().getData().getList().size();
    }

    /** The Segmentify stand-in keeps the products viewed in this process; a test starts without them. */
    public static void forgetViewedProducts() throws Exception {
        viewedProducts().clear();
    }

    /** The products the Segmentify stand-in was told were viewed (the app tells it off the main thread). */
    public static java.util.Map<?, ?> viewedProducts() throws Exception {
        // The field is private and static on SegmentifyManager, so it is read by reflection with a
        // null receiver; the map returned is the field's own, so clearing it empties the SDK's
        // record.
        java.lang.reflect.Field viewed = com.segmentify.segmentifyandroidsdk.SegmentifyManager.class.getDeclaredField("viewedProducts");
        viewed.setAccessible(true);
        return (java.util.Map<?, ?>) viewed.get(null);
    }

    /** The showcase row at position, laid out. */
    public static View rowView(FragmentActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // scrollToPosition only asks for a layout; layOut runs it, after which a holder exists for
        // position. A position outside the adapter has no holder, and reading itemView then
        // throws.
        list.scrollToPosition(position);
        layOut();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The inner list of the showcase row at position. */
    public static RecyclerView row(FragmentActivity activity, int position) {
        return rowView(activity, position).findViewById(R.id.recyclerview);
    }

    /** Lets the frames run so lists lay out their rows. */
    public static void layOut() {
        // Advances the main looper by 500 ms of fake time, running the frames and delayed tasks
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The fragment of the class that is on screen, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments that are added but hidden behind another screen are skipped; the first
            // match in the manager's order is returned.
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static long count(Backend backend, String path) {
        // Counts logged calls that end with path, so "mobile/index" matches whatever method and
        // prefix come before it, as in "POST /rest1/mobile/link".
        return backend.calls().stream().filter(c -> c.endsWith(path)).count();
    }

    /** The texts of every TextView under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Any TextView subclass, such as a Button or EditText, is taken as one text and its
        // insides aren't searched; views that are neither add nothing.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
