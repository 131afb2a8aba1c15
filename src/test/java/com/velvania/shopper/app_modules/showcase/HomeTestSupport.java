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

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.FragmentNavigator;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.FragmentHolder;

import org.robolectric.Robolectric;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/** A host for the home area's screens, and view look-ups. */
public final class HomeTestSupport {

    /**
     * MainActivity can't start under test (its Crashlytics call needs Firebase Sessions classes that
     * are not served), so the screens are hosted the way MainActivity hosts them: the app's
     * FragmentNavigator fed by the app's FragmentHolder events.
     */
    public static class Host extends AppCompatActivity {
        public FragmentNavigator navigator;
        public Disposable pushes;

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

    /** The host with an empty home root. */
    public static Host host() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.navigator.addRoot(new Fragment(), R.id.home);
        host.navigator.showMenu(R.id.home);
        layOut();
        return host;
    }

    /** Lets the frames run so lists lay out their rows. */
    public static void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The fragment of the class that is on screen, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static long count(Backend backend, String path) {
        return backend.calls().stream().filter(c -> c.endsWith(path)).count();
    }

    /** The texts of every TextView under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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
