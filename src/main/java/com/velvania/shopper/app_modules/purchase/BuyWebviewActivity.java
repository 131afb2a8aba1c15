/*
 * Hosts the payment step in a WebView and turns its outcome into app navigation and analytics.
 * onCreate reads the page address from the launching intent and calls setupWebView, which
 * configures the view, installs the navigation and progress clients, loads the page and attaches
 * the "mobileApp" JavaScript bridge. The page can end the flow in two ways. Navigating to a URL
 * containing "key=exitAndroidWebview" sends the user back to MainActivity. Calling sendOrderNumber
 * fetches the placed order by its code and reports it to AnalyticsTracker and InsiderAnalytics.
 * Both paths post a cart-count event with a zero count, and the bridge path can also mark the
 * stored coupon as used.
 */
package com.velvania.shopper.app_modules.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.analytics2.InsiderAnalytics;
import com.velvania.shopper.events.CartCountChangeHolder;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.model.data.KuponYagmuru;
import com.velvania.shopper.model.response.BaseResponse;
import com.velvania.shopper.model.response.GetOrderResponseResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.base.SimpleActionBarBaseActivity;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the WebView, its progress bar and the frame around it, which are looked up in onCreate;
 * setupWebView and the lifecycle overrides only act on them after that.
 */
public final class BuyWebviewActivity extends SimpleActionBarBaseActivity {

  /**
   * Both references point at the activity itself; they let the anonymous clients and the bridge
   * reach it without qualifying this.
   */
  private final Context context = this;
  private final Activity activity = this;
  private WebView webView;
  private ProgressBar progressBar;
  private FrameLayout frameLayout;

  /**
   * Starts empty and is replaced in onCreate by the intent's "url" extra, or by "" when that key
   * is absent; setupWebView loads whatever value it holds.
   */
  private String url = "";
  /**
   * Set once in the constructor to the simple class name and used as the tag for every log line
   * from the activity, its clients and the bridge.
   */
  private final String logTag;

  /**
   * Titles the action bar with the payment page string resource; the second argument passed to
   * setCustomActionBar is true.
   */
  private final void setupToolbar() {
    String title = this.getString(R.string.payment_page);
    this.setCustomActionBar(title, true);
  }

  /**
   * Must run after the views are bound in onCreate, because it dereferences progressBar and
   * frameLayout directly. The WebView fields are null-checked instead.
   */
  private final void setupWebView() {
    // Extra request headers for the first load only; X-Requested-With is sent with an empty value.
    // Later navigations inside the page do not pass through this map.
    Map<String, String> headers = new HashMap<>();
    headers.put("X-Requested-With", "");
    WebView currentWebView = this.webView;
    if (currentWebView != null) {
      WebSettings settings = currentWebView.getSettings();
      if (settings != null) {
        // JavaScript must be on for the payment page to run its scripts and to call the
        // "mobileApp" bridge added further down.
        settings.setJavaScriptEnabled(true);
      }
    }

    currentWebView = this.webView;
    if (currentWebView != null) {
      WebSettings settings = currentWebView.getSettings();
      if (settings != null) {
        settings.setLoadWithOverviewMode(true);
      }
    }

    currentWebView = this.webView;
    if (currentWebView != null) {
      WebSettings settings = currentWebView.getSettings();
      if (settings != null) {
        settings.setUseWideViewPort(true);
      }
    }

    currentWebView = this.webView;
    if (currentWebView != null) {
      // Watches every navigation the page starts, so it can catch the exit URL before the WebView
      // loads it.
      currentWebView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          Logger.d(BuyWebviewActivity.this.logTag, "willOpen = " + url);
          // The frame is switched on for each navigation; the progress client switches it back
          // once a page reports 100.
          BuyWebviewActivity.this.frameLayout.setVisibility(0);
          // The payment page signals completion by navigating to a URL carrying this key
          if (url.contains("key=exitAndroidWebview")) {
            // The return to MainActivity only happens while this activity is resumed. When it is
            // not, the exit URL is still swallowed by returning true, and no navigation happens.
            if (BuyWebviewActivity.this.getResumed()) {
              Intent intent = new Intent(BuyWebviewActivity.this.activity, MainActivity.class);
              intent.setFlags(67108864);
              // MainActivity receives R.id.home under "will_menu_navigate", which it can use to
              // pick the menu entry to show.
              intent.putExtra("will_menu_navigate", R.id.home);
              BuyWebviewActivity.this.startActivity(intent);
              // A zero count with false is posted so that listeners of CartCountChangeHolder
              // update the cart badge after checkout.
              EventBus.post(new CartCountChangeHolder(new CartCountChangeData(0.0D, false)));
            }

            // Returning true stops the WebView from loading the exit URL itself; false on every
            // other URL lets the page navigate normally.
            return true;
          } else {
            return false;
          }
        }
      });
    }

    currentWebView = this.webView;
    if (currentWebView != null) {
      currentWebView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          // Each progress callback sets the frame's visibility to the loading state and moves the
          // bar, whose maximum is 100 from onCreate. Reaching 100 switches the frame to the other
          // state, so a load that never finishes leaves it as it was.
          BuyWebviewActivity.this.frameLayout.setVisibility(0);
          BuyWebviewActivity.this.progressBar.setProgress(newProgress);
          if (newProgress == 100) {
            BuyWebviewActivity.this.frameLayout.setVisibility(8);
            Logger.d(BuyWebviewActivity.this.logTag, "Sayfa %100 y\u00fcklendi.");
          }

          super.onProgressChanged(view, newProgress);
        }
      });
    }

    Logger.d(this.logTag, "willOpen = " + this.url);
    currentWebView = this.webView;
    if (currentWebView != null) {
      // The headers map goes only with this initial request for the intent's url.
      currentWebView.loadUrl(this.url, headers);
    }

    // Resets the bar for the new load. The bar is not null-checked here, so setupWebView depends
    // on onCreate having found it.
    this.progressBar.setProgress(0);

    Context currentContext = this.context;
    if (currentContext != null) {
      currentWebView = this.webView;
      if (currentWebView != null) {
        // The bridge is registered under "mobileApp", so the page's scripts call
        // window.mobileApp.sendOrderNumber(code).
        currentWebView.addJavascriptInterface(new BuyWebviewActivity.MobileAppBridge(currentContext), "mobileApp");
      }
    }

  }

  /**
   * Back first walks the WebView's own history, for example from a bank redirect back to the
   * payment form. The activity closes only when the view has no earlier page.
   */
  @Override
  public void onBackPressed() {
    WebView currentWebView = this.webView;
    if (currentWebView != null && currentWebView.canGoBack()) {
      Logger logger = Logger.INSTANCE;
      String tag = this.logTag;
      currentWebView = this.webView;
      Logger.d(tag, "onBackPressed url: " + (currentWebView != null ? currentWebView.getUrl() : null));
      currentWebView = this.webView;
      if (currentWebView != null) {
        currentWebView.goBack();
      }
    } else {
      super.onBackPressed();
    }

  }

  /**
   * Inflates the body layout, binds the three views and logs the "odeme_ekrani" screen view. It
   * only configures and loads the page when the launching intent carries extras.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.inflateBodyLayout(R.layout.activity_buy_webview);
    this.webView = (WebView) this.findViewById(R.id.webView);
    this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
    this.progressBar.setMax(100);

    this.frameLayout = (FrameLayout) this.findViewById(R.id.frameLayout);
    AnalyticsTracker.INSTANCE.trackScreenView("odeme_ekrani");
    Intent intent = this.getIntent();
    // Without any extras, neither setupToolbar nor setupWebView runs, so the activity shows its
    // layout with nothing loaded.
    if (intent.getExtras() != null) {
      intent = this.getIntent();
      Bundle extras = intent.getExtras();

      String pageUrl;
      // If extras exist but have no "url" key, the empty string is stored and setupWebView still
      // runs with it.
      if (extras.containsKey("url")) {
        pageUrl = extras.getString("url");
      } else {
        pageUrl = "";
      }

      this.url = pageUrl;
      Logger.d(this.logTag, pageUrl);
      this.setupToolbar();
      this.setupWebView();
    }
  }

  @Override
  protected void onPause() {
    // Forwards the activity pause to the WebView so that the page is paused along with the screen.
    super.onPause();
    WebView currentWebView = this.webView;
    if (currentWebView != null) {
      currentWebView.onPause();
    }

  }

  @Override
  protected void onResume() {
    // Resumes the WebView that onPause paused, which keeps the two calls balanced across the
    // lifecycle.
    super.onResume();
    WebView currentWebView = this.webView;
    if (currentWebView != null) {
      currentWebView.onResume();
    }

  }

  public BuyWebviewActivity() {
    // Produces "BuyWebviewActivity", the tag used by all logs in this class.
    String simpleName = BuyWebviewActivity.class.getSimpleName();
    this.logTag = simpleName;
  }

  // Exposed to the payment page's JavaScript as "mobileApp"
  private final class MobileAppBridge {
    /**
     * The context argument is not stored; the bridge reaches the activity through its enclosing
     * instance.
     */
    public MobileAppBridge(Context mContext) {
    }

    /**
     * Runs when the page calls mobileApp.sendOrderNumber, and JavaScript bridge calls arrive off
     * the main thread. The order code is used unchanged as the OrderCode filter.
     */
    @JavascriptInterface
    public final void sendOrderNumber(String OrderCode) {
      // The cart is reported as emptied as soon as the page reports an order, before the order
      // lookup below has returned.
      EventBus.post(new CartCountChangeHolder(new CartCountChangeData(0.0D, false)));
      Logger.d(BuyWebviewActivity.this.logTag,
          "Sipari\u015f i\u015flemi Ba\u015far\u0131l\u0131 Sipari\u015f Kodu -> " + OrderCode);
      // The orders-v2 preference selects both the endpoint name and the status list. It is read
      // twice, so both choices come from the same preference.
      String endpoint = AppPreferences.INSTANCE.isOrdersV2Enabled() ? "getOrders2" : "getOrders";
      // Starts from the shared default request parameters, then adds the status filter, the
      // all-status flag and the order code.
      HashMap<String, Object> param = AppConfig2.INSTANCE.getDefaultParams();
      if (AppPreferences.INSTANCE.isOrdersV2Enabled()) {
        // The v2 endpoint is asked for statuses 2 through 13, and the older one for 1 through 9.
        param.put("OrderStatusId", "2,3,4,5,6,7,8,9,10,11,12,13");
      } else {
        param.put("OrderStatusId", "1,2,3,4,5,6,7,8,9");
      }

      param.put("MobileOrderGetAllStatus", Boolean.TRUE);
      param.put("OrderCode", OrderCode);
      // The request is queued asynchronously. Everything below runs in Retrofit's callbacks, after
      // sendOrderNumber has already returned to the page.
      ApiClient.INSTANCE.getService(null).getOrders(param, endpoint)
          .enqueue(new Callback<GetOrderResponseResponseItem>() {
        @Override
        public void onFailure(Call<GetOrderResponseResponseItem> call, Throwable t) {
          Logger.c(BuyWebviewActivity.this.logTag,
              "Sipari\u015f koduna g\u00f6re data \u00e7ekilme i\u015flemi ba\u015far\u0131s\u0131z  -> "
              + t.getMessage());
        }

        @Override
        public void onResponse(Call<GetOrderResponseResponseItem> call, Response<GetOrderResponseResponseItem> response) {
          Logger.d(BuyWebviewActivity.this.logTag,
              "Sipari\u015f koduna g\u00f6re data \u00e7ekildi -> onResponse");
          boolean successful = response.isSuccessful();
          // Reused by both outcomes: it becomes the transaction id in the success log, or the API
          // message in the error log, and stays "" when either is missing.
          String detail = "";
          if (successful) {
            BaseResponse body = response.body();
            if (body != null && body.getSuccess()) {
              GetOrderResponseResponseItem result = response.body();
              List<OrderItem> data;
              OrderItem order;
              if (result != null && (data = result.getData()) != null) {
                // Only the first order in the returned list is used; an empty or missing list
                // gives null. Every tracked field then falls back to "", 0 or 0.0.
                order = CollectionsKt.getOrNull(data, 0);
              } else {
                order = null;
              }

              if (order != null) {
                // Mark the coupon as used once an order with it has been placed
                if (Objects.equals(order.getVoucherCode(), AppSettings.INSTANCE.getKuponYagmuru().getCouponCode())) {
                  KuponYagmuru tempKuponYagmuruItem = AppSettings.INSTANCE.getKuponYagmuru();
                  tempKuponYagmuruItem.setUsed(true);
                  tempKuponYagmuruItem.setCouponCode(null);
                  AppSettings.INSTANCE.setKuponYagmuru(tempKuponYagmuruItem);
                }
              }

              String paymentType;
              if (order == null || (paymentType = order.getPaymentType()) == null) {
                paymentType = "";
              }
              String cargo;
              if (order == null || (cargo = order.getCargo()) == null) {
                cargo = "";
              }
              StringBuilder totalBuilder = new StringBuilder();
              // The Turkish locale groups with dots and uses a comma for decimals, so a total of
              // 1234.5 becomes "1.234,50", and the currency follows after a space.
              String formattedTotal = String.format(new Locale("tr", "TR"), "%,.2f",
                  order != null ? order.getOrderTotalPrice() : null);
              String totalText = totalBuilder.append(formattedTotal).append(" ")
                  .append(order != null ? order.getCurrency() : null).toString();
              String deliveryCountry;
              if (order == null || (deliveryCountry = order.getDeliveryCountry()) == null) {
                deliveryCountry = "";
              }
              String deliveryCity;
              if (order == null || (deliveryCity = order.getDeliveryCity()) == null) {
                deliveryCity = "";
              }
              String deliveryTown;
              if (order == null || (deliveryTown = order.getDeliveryTown()) == null) {
                deliveryTown = "";
              }
              ArrayList<OrderDetailItem> orderDetails;
              int size;
              if (order != null && (orderDetails = order.getOrderDetails()) != null) {
                size = orderDetails.size();
              } else {
                size = 0;
              }
              // Sends the order summary: payment type, cargo, formatted total, delivery country,
              // city and town, and the number of detail lines. Missing values become "", and
              // missing details give 0.
              AnalyticsTracker.OrderAnalyticData orderData = new AnalyticsTracker.OrderAnalyticData(paymentType,
                  cargo, totalText, deliveryCountry, deliveryCity, deliveryTown, size);
              AnalyticsTracker.INSTANCE.trackOrder(orderData);
              AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
              String currency;
              if (order == null || (currency = order.getCurrency()) == null) {
                currency = "";
              }
              String paymentInfoType;
              if (order == null || (paymentInfoType = order.getPaymentType()) == null) {
                paymentInfoType = "";
              }
              // Payment info is tracked with the order currency and payment type, each falling
              // back to "".
              tracker.trackAddPaymentInfo(new AnalyticsTracker.AddPaymentInfoAnalyticData(currency, paymentInfoType));

              Logger logger = Logger.INSTANCE;
              String tag = BuyWebviewActivity.this.logTag;
              // Builds a multi-line debug summary from the raw order fields. Unlike the tracked
              // values, nulls appear here as "null", and the product count is null when there are
              // no details.
              StringBuilder summaryBuilder = new StringBuilder().append("Sipari\u015f genel analitik : \n")
                  .append("\u00d6deme y\u00f6ntemi -> ")
                  .append(order != null ? order.getPaymentType() : null).append(" \n")
                  .append("Kargo Firmas\u0131 -> ").append(order != null ? order.getCargo() : null)
                  .append(" \n").append("Genel Toplam -> ");
              String formattedTotalForLog = String.format(new Locale("tr", "TR"), "%,.2f",
                  order != null ? order.getOrderTotalPrice() : null);
              StringBuilder summaryRest = summaryBuilder.append(formattedTotalForLog).append(" ")
                  .append(order != null ? order.getCurrency() : null).append(" \n")
                  .append("\u00dclke -> ").append(order != null ? order.getDeliveryCountry() : null)
                  .append(" \n").append("\u015eehir -> ")
                  .append(order != null ? order.getDeliveryCity() : null).append(" \n")
                  .append("semt -> ").append(order != null ? order.getDeliveryTown() : null)
                  .append(" \n").append("\u00dcr\u00fcn Say\u0131s\u0131 -> ");
              ArrayList<OrderDetailItem> detailsForCount;
              Integer productCount;
              if (order != null && (detailsForCount = order.getOrderDetails()) != null) {
                productCount = detailsForCount.size();
              } else {
                productCount = null;
              }
              Logger.d(tag, summaryRest.append(productCount).toString());

              // Collects one ItemData per order detail; the list is complete before it is handed
              // to the purchase event at the end.
              ArrayList<AnalyticsTracker.ItemData> products = new ArrayList<>();
              if (order != null) {
                ArrayList<OrderDetailItem> detailItems = order.getOrderDetails();
                if (detailItems != null) {
                  for (OrderDetailItem detailItem : detailItems) {
                    // The line price is selling price × the line's exchange rate ÷ the order's
                    // exchange rate, where each missing rate counts as 1 and a missing price
                    // counts as 0. For example, price 10, line rate 3 and order rate 2 give 15.
                    Double sellingPrice = detailItem.getSellingPrice();
                    double sellingPriceValue = sellingPrice != null ? sellingPrice.doubleValue() : 0.0;
                    Double sellingCurrencyExchangeRate = detailItem.getSellingCurrencyExchangeRate();
                    double orderExchangeRate = 1.0;
                    double convertedPrice = sellingPriceValue * (sellingCurrencyExchangeRate != null
                        ? sellingCurrencyExchangeRate.doubleValue() : 1.0);
                    Double exchangeRate = order.getExchangeRate();
                    if (exchangeRate != null) {
                      orderExchangeRate = exchangeRate;
                    }
                    // Price converted into the order's currency
                    double price = convertedPrice / orderExchangeRate;
                    String productId = detailItem.getProductId();
                    String productIdText = productId != null ? productId : "";
                    String productName = detailItem.getProductName();
                    String productNameText = productName != null ? productName : "";
                    String category = detailItem.getCategory();
                    String categoryText = category != null ? category : "";
                    String quantity = detailItem.getQuantity();
                    Long quantityValue;
                    // Quantity text is parsed as a long; when it is null or not a number, such as
                    // "abc", it counts as 1. So "2" gives 2.
                    if (quantity == null || (quantityValue = StringsKt.toLongOrNull(quantity)) == null) {
                      quantityValue = 1L;
                    }
                    String brand = detailItem.getBrand();
                    String brandText = brand != null ? brand : "";
                    String sellingCurrency = detailItem.getSellingCurrency();
                    String sellingCurrencyText = sellingCurrency != null ? sellingCurrency : "";
                    Double priceValue = price;
                    AnalyticsTracker.ItemData productData = new AnalyticsTracker.ItemData(productIdText,
                        productNameText, categoryText, quantityValue, brandText, sellingCurrencyText, priceValue);
                    Logger.d(BuyWebviewActivity.this.logTag,
                        "purchase ProductItem : \nid:" + detailItem.getProductId() + "\nname:"
                        + detailItem.getProductName() + "\ncategory:" + detailItem.getCategory()
                        + "\nquantity:" + detailItem.getQuantity() + "\nbrand:" + detailItem.getBrand()
                        + "\ncurrency:" + detailItem.getSellingCurrency() + "\nprice:" + price + "\n");
                    products.add(productData);
                    // Each detail line also produces one Insider purchase event, which carries the
                    // order id and payment type.
                    InsiderAnalytics insiderAnalytics = InsiderAnalytics.instance;
                    String orderId;
                    if (order == null || (orderId = order.getOrderId()) == null) {
                      orderId = "";
                    }
                    String insiderProductId = detailItem.getProductId();
                    String insiderProductIdText = insiderProductId != null ? insiderProductId : "";
                    String insiderProductName = detailItem.getProductName();
                    String insiderProductNameText = insiderProductName != null ? insiderProductName : "";
                    String insiderCategory = detailItem.getCategory();
                    String insiderCategoryText = insiderCategory != null ? insiderCategory : "";
                    String imageUrl = detailItem.getImageUrl();
                    String imageUrlText = imageUrl != null ? imageUrl : "";
                    Double insiderSellingPrice = detailItem.getSellingPrice();
                    // Insider gets the unconverted selling price (0.0 when missing) with the order
                    // currency, not the converted price used for ItemData.
                    double insiderPrice = insiderSellingPrice != null ? insiderSellingPrice.doubleValue() : 0.0;
                    String orderCurrency = order.getCurrency();
                    String orderCurrencyText = orderCurrency != null ? orderCurrency : "";
                    String insiderQuantity = detailItem.getQuantity();
                    // Here a missing quantity becomes 0.0, while ItemData above uses 1. Present
                    // text is parsed as a double, so "2" gives 2.0.
                    double insiderQuantityValue = insiderQuantity != null ? Double.parseDouble(insiderQuantity) : 0.0;
                    InsiderAnalytics.ProductAnalyticData purchasedProduct = new InsiderAnalytics.ProductAnalyticData(
                        insiderProductIdText, insiderProductNameText, insiderCategoryText, imageUrlText,
                        insiderPrice, orderCurrencyText, insiderQuantityValue);
                    String orderPaymentType = order.getPaymentType();
                    if (orderPaymentType == null) {
                      orderPaymentType = "";
                    }
                    insiderAnalytics.trackPurchase(orderId, purchasedProduct, orderPaymentType);
                  }
                }
              }

              Double orderTotalPrice;
              double totalPrice;
              // Total and cargo charge with VAT default to 0.0, while currency, cargo, order code
              // and transaction id default to "", before they go into the purchase data.
              if (order != null && (orderTotalPrice = order.getOrderTotalPrice()) != null) {
                totalPrice = orderTotalPrice;
              } else {
                totalPrice = 0.0;
              }
              String purchaseCurrency;
              if (order == null || (purchaseCurrency = order.getCurrency()) == null) {
                purchaseCurrency = "";
              }
              Double cargoChargeWithVat;
              double cargoCharge;
              if (order != null && (cargoChargeWithVat = order.getCargoChargeWithVat()) != null) {
                cargoCharge = cargoChargeWithVat;
              } else {
                cargoCharge = 0.0;
              }
              String purchaseCargo;
              if (order == null || (purchaseCargo = order.getCargo()) == null) {
                purchaseCargo = "";
              }
              String orderCode;
              if (order == null || (orderCode = order.getOrderCode()) == null) {
                orderCode = "";
              }
              String transactionId;
              if (order == null || (transactionId = order.getTransactionId()) == null) {
                transactionId = "";
              }
              // Bundles the order-level values with the products list built above, so it must
              // follow the loop.
              AnalyticsTracker.PurchaseAnalyticData purchaseTrackerData = new AnalyticsTracker.PurchaseAnalyticData(totalPrice,
                  purchaseCurrency, cargoCharge, purchaseCargo, orderCode, transactionId, products);

              Logger purchaseLogger = Logger.INSTANCE;
              String purchaseTag = BuyWebviewActivity.this.logTag;
              StringBuilder readyBuilder = new StringBuilder().append("purchase ReadyData : \n")
                  .append("price:");
              Double totalForLog;
              double totalForLogValue;
              if (order != null && (totalForLog = order.getOrderTotalPrice()) != null) {
                totalForLogValue = totalForLog;
              } else {
                totalForLogValue = 0.0;
              }
              readyBuilder.append(totalForLogValue).append('\n').append("currency:");
              String currencyForLog;
              if (order == null || (currencyForLog = order.getCurrency()) == null) {
                currencyForLog = "";
              }
              readyBuilder.append(currencyForLog).append('\n').append("cargo:");
              String cargoForLog;
              if (order == null || (cargoForLog = order.getCargo()) == null) {
                cargoForLog = "";
              }
              readyBuilder.append(cargoForLog).append('\n').append("orderCode:");
              String orderCodeForLog;
              if (order == null || (orderCodeForLog = order.getOrderCode()) == null) {
                orderCodeForLog = "";
              }
              readyBuilder.append(orderCodeForLog).append('\n').append("transactionId:");
              // The transaction id is written into detail, which the log line below appends; it
              // stays "" when the id is missing.
              if (order != null) {
                String transactionIdForLog = order.getTransactionId();
                if (transactionIdForLog != null) {
                  detail = transactionIdForLog;
                }
              }
              Logger.d(purchaseTag, readyBuilder.append(detail).toString());
              // The purchase event is sent last, after the order, payment-info and per-product
              // events.
              AnalyticsTracker.INSTANCE.trackPurchase(purchaseTrackerData);
              return;
            }
          }

          // Reached when the HTTP status is unsuccessful, the body is null, or the body's success
          // flag is false.
          Logger logger = Logger.INSTANCE;
          String errorTag = BuyWebviewActivity.this.logTag;
          StringBuilder errorBuilder = new StringBuilder()
              .append("Sipari\u015f koduna g\u00f6re data \u00e7ekilme i\u015flemi false  -> ");
          BaseResponse body = response.body();
          if (body != null) {
            List<MessageItem> message = body.getMessage();
            if (message != null) {
              // When the body carries messages, they are turned into one text by getApiMessage;
              // otherwise the error log ends with an empty detail.
              String apiMessage = ExtensionKt.getApiMessage(message);
              if (apiMessage != null) {
                detail = apiMessage;
              }
            }
          }
          Logger.c(errorTag, errorBuilder.append(detail).toString());
        }
      });
    }
  }
}
