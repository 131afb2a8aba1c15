/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.SegmentifyManager), which
 * no registry here serves. No Segmentify server is reachable: the settings are kept, every event
 * is recorded in memory (and logged when logStatus(true)), and the recommendation calls answer on
 * the main thread from what this SDK has been told in this process: the products sent with
 * product views, most recent first, without the product or basket products of the current event.
 * Before any product view the answer is an empty list.
 */
package com.segmentify.segmentifyandroidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.segmentify.segmentifyandroidsdk.model.BasketModel;
import com.segmentify.segmentifyandroidsdk.model.CheckoutModel;
import com.segmentify.segmentifyandroidsdk.model.NotificationModel;
import com.segmentify.segmentifyandroidsdk.model.PageModel;
import com.segmentify.segmentifyandroidsdk.model.ProductModel;
import com.segmentify.segmentifyandroidsdk.model.RecommendationModel;
import com.segmentify.segmentifyandroidsdk.model.SearchPageModel;
import com.segmentify.segmentifyandroidsdk.model.SearchResponseModel;
import com.segmentify.segmentifyandroidsdk.model.UserChangeModel;
import com.segmentify.segmentifyandroidsdk.model.UserModel;
import com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SegmentifyManager {

    private static final String TAG = "SegmentifyManager";
    private static final String VIEWED_PRODUCTS_INSTANCE_ID = "viewed_products";
    private static final String VIEWED_PRODUCTS_TITLE = "Son gezdiğiniz ürünler";

    private static String pushUrl;
    private static String apiKey;
    private static String dataCenterUrl;
    private static String domain;
    private static int sessionKeepSecond;
    private static boolean logEnabled;

    /** Every event sent, in order: {event name, model or map of its fields}. */
    private static final List<Object[]> events = new ArrayList<>();
    /** Products sent with product views, by product id, oldest first. */
    private static final LinkedHashMap<String, ProductModel> viewedProducts = new LinkedHashMap<>();

    private SegmentifyManager() {
    }

    public static synchronized void setPushConfig(String dataCenterPushUrl) {
        pushUrl = dataCenterPushUrl;
    }

    public static synchronized void config(Context context, String key, String url, String subDomain) {
        apiKey = key;
        dataCenterUrl = url;
        domain = subDomain;
    }

    public static synchronized void setSessionKeepSecond(int seconds) {
        sessionKeepSecond = seconds;
    }

    public static synchronized void logStatus(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void sendChangeUser(UserChangeModel model) {
        record("CHANGE_USER", model);
    }

    public static synchronized void sendNotificationInteraction(NotificationModel model) {
        record("NOTIFICATION_INTERACTION", model);
    }

    public static synchronized void sendPageView(PageModel model,
            SegmentifyCallback<ArrayList<RecommendationModel>> callback) {
        record("PAGE_VIEW", model);
        // Nothing is excluded, so a page view gets every viewed product, newest first, where the
        // real SDK gets its widgets from the Segmentify server.
        answer(callback, recommendations(Collections.<String>emptySet()));
    }

    public static void sendPageView(String category, String subCategory,
            SegmentifyCallback<ArrayList<RecommendationModel>> callback) {
        PageModel model = new PageModel();
        model.setCategory(category);
        model.setSubCategory(subCategory);
        sendPageView(model, callback);
    }

    public static synchronized void sendProductView(ProductModel model,
            SegmentifyCallback<ArrayList<RecommendationModel>> callback) {
        record("PRODUCT_VIEW", model);
        // Removing first moves a re-viewed product to the newest end, because put on a key already
        // present keeps its old place in a LinkedHashMap.
        viewedProducts.remove(model.getProductId());
        viewedProducts.put(model.getProductId(), model);
        answer(callback, recommendations(Collections.singleton(model.getProductId())));
    }

    public static synchronized void sendViewBasket(CheckoutModel model,
            SegmentifyCallback<ArrayList<RecommendationModel>> callback) {
        record("VIEW_BASKET", model);
        Set<String> basketIds = new HashSet<>();
        if (model.getProductList() != null) {
            for (ProductModel product : model.getProductList()) {
                basketIds.add(product.getProductId());
            }
        }
        answer(callback, recommendations(basketIds));
    }

    public static synchronized void sendSearchPageView(SearchPageModel model,
            SegmentifyCallback<SearchResponseModel> callback) {
        record("SEARCH_PAGE_VIEW", model);
        answer(callback, new SearchResponseModel());
    }

    public static synchronized void sendAddOrRemoveBasket(BasketModel model) {
        record("BASKET_OPERATIONS", model);
    }

    public static synchronized void sendClickView(String instanceId, String interactionId) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("instanceId", instanceId);
        fields.put("interactionId", interactionId);
        record("CLICK_VIEW", fields);
    }

    public static synchronized void sendUserRegister(String username, String fullName, String email,
            String mobilePhone, String gender, String age, String birthdate) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", username);
        fields.put("fullName", fullName);
        fields.put("email", email);
        fields.put("mobilePhone", mobilePhone);
        fields.put("gender", gender);
        fields.put("age", age);
        fields.put("birthdate", birthdate);
        record("USER_REGISTER", fields);
    }

    public static synchronized void sendUserLogin(String username, String email) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", username);
        fields.put("email", email);
        record("USER_LOGIN", fields);
    }

    public static synchronized void sendUserLogout(String username, String email) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", username);
        fields.put("email", email);
        record("USER_LOGOUT", fields);
    }

    public static synchronized void sendUserUpdate(UserModel model) {
        record("USER_UPDATE", model);
    }

    private static void record(String name, Object data) {
        events.add(new Object[]{name, data});
        if (logEnabled) {
            Log.d(TAG, name + " " + data);
        }
    }

    /** One recommendation, titled, with the viewed products not in excludedIds, newest first; none if empty. */
    private static ArrayList<RecommendationModel> recommendations(Set<String> excludedIds) {
        ArrayList<ProductModel> products = new ArrayList<>();
        for (ProductModel product : viewedProducts.values()) {
            if (!excludedIds.contains(product.getProductId())) {
                // Adding at index 0 turns the oldest-first map into newest first: views of A, B,
                // C, then a product view of C, give B, A.
                products.add(0, product);
            }
        }
        ArrayList<RecommendationModel> result = new ArrayList<>();
        if (!products.isEmpty()) {
            RecommendationModel recommendation = new RecommendationModel();
            recommendation.setInstanceId(VIEWED_PRODUCTS_INSTANCE_ID);
            recommendation.setNotificationTitle(VIEWED_PRODUCTS_TITLE);
            recommendation.setProducts(products);
            result.add(recommendation);
        }
        return result;
    }

    private static <T> void answer(final SegmentifyCallback<T> callback, final T data) {
        // Posting makes the callback run after the send method has returned, even when called on
        // the main thread; a null callback then fails there, not in the send call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDataLoaded(data);
            }
        });
    }
}
