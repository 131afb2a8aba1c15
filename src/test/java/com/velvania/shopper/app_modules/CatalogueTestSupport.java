package com.velvania.shopper.app_modules;

import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.FragmentNavigator;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.FragmentHolder;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import stubs.backend.Backend;

/** Opens the catalogue screens the way the app does and finds what the user sees on them. */
public final class CatalogueTestSupport {

    public static Backend backend() throws Exception {
        return TestUtil.backendWithAppToken();
    }

    /**
     * The main screen can't start under test (its Crashlytics call needs Firebase Sessions classes
     * that are not served), so the catalogue screens are hosted here the way MainActivity hosts
     * them: the app's FragmentNavigator, fed by the app's FragmentHolder events.
     */
    public static class Host extends AppCompatActivity {
        public FragmentNavigator navigator;
        private Disposable pushes;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout main = new FrameLayout(this);
            main.setId(R.id.fragment_in_main);
            FrameLayout overlay = new FrameLayout(this);
            overlay.setId(R.id.fragment);
            FrameLayout root = new FrameLayout(this);
            root.addView(main, new FrameLayout.LayoutParams(-1, -1));
            root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
            setContentView(root);
            navigator = new FragmentNavigator(getSupportFragmentManager());
            pushes = EventBus.observeEvent(FragmentHolder.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> navigator.push(it.getFragment()));
        }

        @Override
        protected void onDestroy() {
            pushes.dispose();
            super.onDestroy();
        }
    }

    /** Starts the host with the screen as the root of a tab. */
    public static Host host(Fragment root) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.navigator.addRoot(root, R.id.home);
        host.navigator.showMenu(R.id.home);
        TestUtil.awaitUntil(() -> root.isVisible());
        return host;
    }

    /** Pushes a screen on the current tab the way the app's links and lists do. */
    public static void open(Fragment fragment) throws Exception {
        EventBus.post(new FragmentHolder(fragment));
        TestUtil.awaitUntil(() -> fragment.isVisible());
    }

    /** Every shown view under the activity's window. */
    private static List<View> shownViews(AppCompatActivity activity) {
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static TextView findText(AppCompatActivity activity, String text) {
        for (View v : shownViews(activity)) {
            // A category row may carry its child count, e.g. "Kitap (2)".
            if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                    || ((TextView) v).getText().toString().startsWith(text + " ("))) return (TextView) v;
        }
        return null;
    }

    /** Taps the row (the nearest view that takes taps) that shows the text. */
    public static void tapRow(AppCompatActivity activity, String text) throws Exception {
        TestUtil.awaitUntil(() -> findText(activity, text) != null);
        View view = findText(activity, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        TestUtil.awaitUntil(() -> true);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T awaitFragment(AppCompatActivity activity, Class<T> type) throws Exception {
        Object[] box = {null};
        TestUtil.awaitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) box[0] = f;
            }
            return box[0] != null;
        });
        assertNotNull("not shown: " + type.getSimpleName(), box[0]);
        return (T) box[0];
    }
}
