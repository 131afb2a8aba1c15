/*
 * Robolectric starts BkmApplication, so the first test only checks that its start registered that
 * same instance as the analytics delegate, the showcase data source and the application context.
 * The second test replaces the delegate with a recording proxy that forwards to the application.
 * It fires one add-to-cart event, waits for the proxy to see it, and then reads the last events
 * queued for Segmentify and Visilabs through their private events fields.
 */
package com.galnorel.bkmkitap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.segmentify.segmentifyandroidsdk.SegmentifyManager;
import com.segmentify.segmentifyandroidsdk.model.BasketModel;
import com.visilabs.Visilabs;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.analytics.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The application's start and its analytics delegate. */
@RunWith(RobolectricTestRunner.class)
public class BkmApplicationTest {

    @Test
    public void applicationStartRegistersItselfWithTheModules() {
        BkmApplication app = (BkmApplication) RuntimeEnvironment.getApplication();

        assertSame(app, AnalyticsTracker.getDelegate());
        assertSame(app, VelvaniaApplication.getShowcaseDataSource());
        assertSame(app, VelvaniaApplication.getContext().getApplicationContext());
    }

    @Test
    public void addToCartReachesTheDelegateAndIsReportedToSegmentifyAndVisilabs() throws Exception {
        BkmApplication app = (BkmApplication) RuntimeEnvironment.getApplication();
        TestUtil.backendWithAppToken();
        AccountTestSupport.loadSiteSettings();
        List<Object[]> received = new ArrayList<>();
        // The proxy records the method name and the first argument, so the checks below can see
        // which delegate method got which data object.
        AnalyticsTracker.setDelegate((AnalyticsTracker.AnalyticsDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AnalyticsTracker.AnalyticsDelegate.class}, (proxy, method, args) -> {
                    // Noted once the application has handled the call (it arrives on a background thread).
                    Object result = method.invoke(app, args);
                    // Guarded by received's monitor because the proxy runs on a different thread
                    // from the test, which reads the list inside awaitUntil.
                    synchronized (received) { received.add(new Object[]{method.getName(), args == null ? null : args[0]}); }
                    return result;
                }));
        AnalyticsTracker.AddToCartAnalyticData data = new AnalyticsTracker.AddToCartAnalyticData(
                "101", "Roman", 12.5, "TRY", "kitap/roman", "Yayinevi", "detail", 2.0);

        AnalyticsTracker.trackAddToCart(data);

        TestUtil.awaitUntil(() -> { synchronized (received) { return !received.isEmpty(); } });
        // The event must reach onCartAdded with the very same data instance.
        assertEquals("onCartAdded", received.get(0)[0]);
        assertSame(data, received.get(0)[1]);
        Object[] sent = lastSegmentifyEvent();
        BasketModel basket = (BasketModel) sent[1];
        // The product id "101" given to the data object must come through to the basket, which is
        // sent with the step "add".
        assertEquals("add", basket.getStep());
        assertEquals("101", basket.getProductId());
        Field visilabsEvents = Visilabs.class.getDeclaredField("events");
        visilabsEvents.setAccessible(true);
        // events is an instance field, read from the object CallAPI() returns; the first element
        // of its last entry names the event.
        List<?> cart = (List<?>) visilabsEvents.get(Visilabs.CallAPI());
        assertEquals("Cart", ((Object[]) cart.get(cart.size() - 1))[0]);
    }

    private static Object[] lastSegmentifyEvent() throws Exception {
        Field events = SegmentifyManager.class.getDeclaredField("events");
        events.setAccessible(true);
        @SuppressWarnings("unchecked") List<Object[]> all = (List<Object[]>) events.get(null);
        synchronized (SegmentifyManager.class) {
            assertTrue(!all.isEmpty());
            return all.get(all.size() - 1);
        }
    }
}
