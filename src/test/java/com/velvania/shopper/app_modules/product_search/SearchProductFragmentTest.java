/*
 * Checks the search screen, opened through the event bus on a test host. An empty query is refused
 * with a toast, typing fetches suggestions from searchAll, and submitting a query posts a gallery
 * fragment carrying it. Before the last submit, the host's own subscription is disposed and a
 * local subscriber collects the posted FragmentHolder instead, so the gallery's arguments are read
 * without the gallery being shown.
 */
package com.velvania.shopper.app_modules.product_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.FragmentHolder;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;
import com.velvania.shopper.app_modules.showcase.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stubs.backend.Backend;

/** The search screen: suggestions from searchAll while typing, the gallery for the query, an empty query refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductFragmentTest {

    @Test
    public void typingShowsSuggestionsAndSearchingOpensTheGalleryButAnEmptyQueryIsRefused() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // The home tab can't be shown under test (its topic subscription needs Firebase Messaging's
        // unserved transport classes), so the search opens the way the categories tab opens it.
        HomeTestSupport.Host activity = HomeTestSupport.host();
        // Screens are pushed by posting a FragmentHolder, and the host shows the fragment it
        // carries once the bus delivers it.
        EventBus.post(new FragmentHolder(SearchProductFragment.newInstance()));
        TestUtil.awaitUntil(() -> HomeTestSupport.shown(activity, SearchProductFragment.class) != null);
        EditText query = activity.findViewById(R.id.search_edit_text);

        // With no text typed, the search is refused: the hint comes back as a toast and no gallery
        // fragment is shown.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());
        assertNull(HomeTestSupport.shown(activity, ProductGalleryFragment.class));

        query.setText("kalem");
        RecyclerView suggestions = activity.findViewById(R.id.search_recycler_view);
        TestUtil.awaitUntil(() -> suggestions.getAdapter().getItemCount() > 0);
        // Retrofit's callback ran on OkHttp's thread here (no Android main-thread executor under
        // the JVM), so the list is laid out again on the main thread as it would be on a device.
        suggestions.getAdapter().notifyDataSetChanged();
        // Exact 1080 by 1920 specs give the list a fixed size, so its rows are bound and their
        // texts can be read.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 1080, 1920);
        // At least one recorded backend call matches searchAll/kalem, so the suggestions were
        // fetched for the typed text.
        assertTrue(HomeTestSupport.count(backend, "searchAll/kalem") > 0);
        List<String> shown = HomeTestSupport.texts(suggestions);
        assertTrue(shown.toString(), shown.containsAll(List.of("Dolma Kalem", "Mavi Kalem")));

        // The gallery is taken off the bus here rather than shown: its own list can't bind the
        // stand-in's products yet (ProductGalleryAdapter parses an empty date), which is the
        // gallery area's to mend.
        activity.pushes.dispose();
        List<FragmentHolder> opened = new ArrayList<>();
        Disposable events = EventBus.observeEvent(FragmentHolder.class).subscribe(opened::add);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestUtil.awaitUntil(() -> !opened.isEmpty());
        // Disposed as soon as one event arrives, so this subscriber does not stay on the static
        // bus after the test.
        events.dispose();
        assertTrue(opened.get(0).getFragment() instanceof ProductGalleryFragment);
        // The arguments are matched as text for the query, and the failure message prints them in
        // full.
        assertTrue(opened.get(0).getFragment().getArguments().toString(), opened.get(0).getFragment().getArguments().toString().contains("kalem"));
    }
}
