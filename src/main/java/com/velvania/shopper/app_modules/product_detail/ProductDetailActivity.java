/*
 * Acts as the view for ProductDetailPresenter and for the price and stock alarm presenters.
 * onCreate builds the layout in code, reads the extras, wires every control in setupViews and asks
 * the presenter for the product. showProductDetail then fills each part and starts the comment,
 * showcase and last-viewed work. Choices flow one way: a first-level variant may open a second
 * row, the final choice sets selectedVariant, and that redraws stock, price and the quantity list
 * addToCart uses. Rx work is collected in one CompositeDisposable and cleared, with the deal
 * timer, in onDestroy.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.analytics.UserSession;
import com.velvania.shopper.app_modules.alarm.AddPriceAlarmFragment;
import com.velvania.shopper.app_modules.alarm.PriceAlarmView;
import com.velvania.shopper.app_modules.alarm.StockAlarmPresenter;
import com.velvania.shopper.app_modules.alarm.StockAlarmView;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.product_comment.CommentListAdapter;
import com.velvania.shopper.app_modules.product_comment.ProductSendCommentActivity;
import com.velvania.shopper.app_modules.product_detail.adapter.QuantityAdapter;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryAdapter;
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFeaturesActivity;
import com.velvania.shopper.base.SimpleActionBarBaseActivity;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.events.CartCountChangeHolder;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.ProductDetailTitleBarModel;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.VariantItem;
import com.velvania.shopper.model.data.AddAlarmData;
import com.velvania.shopper.model.data.AddCartData;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.model.data.CommentModel;
import com.velvania.shopper.model.data.FavoriteData;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.data.ProductDetailShowcaseModel;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;
import com.velvania.shopper.model.enum_.SlidableFeatureType;
import com.velvania.shopper.model.enum_.TagPosition;
import com.velvania.shopper.model.extension.LastViewedProductsDataExtensionKt;
import com.velvania.shopper.util.DataBindingAdatpers;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Helper;
import com.velvania.shopper.util.IntentHelper;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Tool;
import com.velvania.shopper.util.Toolkt;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * Product detail screen. Started with the "product_id" extra (and, from the cart, "cart_index" and
 * "count"); loads the product through ProductDetailPresenter and shows its images, title bars,
 * price, variant choice with stock, quantity, add to cart, favorite, share, price/stock alarm, the
 * top comments, the feature rows that open SlidableFeaturesActivity and the related showcases. The
 * product is saved to the last viewed list once shown.
 */
public class ProductDetailActivity extends SimpleActionBarBaseActivity
        implements ProductDetailView, PriceAlarmView, StockAlarmView {

    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    /**
     * Passed to LoginActivity only as an extra. The screen is started with startActivity, so no
     * result comes back here.
     */
    private static final int LOGIN_REQUEST_CODE = 1453;

    /** Builds the detail intent for the callers that reach the screen through an object. */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        public Intent createIntent(Context context, String productId, String previousPage) {
            return ProductDetailActivity.createIntent(context, productId, previousPage);
        }
    }

    /**
     * The intent that opens the detail page of productId; null when there is no product id, in
     * which case the callers open nothing.
     */
    public static Intent createIntent(Context context, String productId, String previousPage) {
        // A null context or an empty or null product id gives no intent. Callers such as
        // LinkHandler and the showcase tap check for null before starting.
        if (context == null || TextUtils.isEmpty(productId)) {
            return null;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        // A null previous page is sent as an empty string.
        intent.putExtra("previous_page", previousPage != null ? previousPage : "");
        return intent;
    }

    /**
     * newIntent, newInstance, create and launch all call createIntent with the same arguments, so
     * they share its null rule.
     */
    public static Intent newIntent(Context context, String productId, String previousPage) {
        return createIntent(context, productId, previousPage);
    }

    public static Intent newInstance(Context context, String productId, String previousPage) {
        return createIntent(context, productId, previousPage);
    }

    public static Intent create(Context context, String productId, String previousPage) {
        return createIntent(context, productId, previousPage);
    }

    public static Intent launch(Activity activity, String productId, String previousPage) {
        return createIntent(activity, productId, previousPage);
    }

    /**
     * Holds the comment and showcase subscriptions. It is cleared in onDestroy so late results do
     * not reach destroyed views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The list behind showcaseAdapter. Rows are appended by the recommendation callback and by
     * loadShowcases. Each placeholder's index is handed to its consumers.
     */
    private final ArrayList<ProductDetailShowcaseModel> showcaseItems = new ArrayList<>();
    /**
     * The list behind imageAdapter. It is refilled for each product and copied when the full
     * gallery opens.
     */
    private final ArrayList<ProductImageItem> images = new ArrayList<>();
    /**
     * Quantity labels built by setupQuantities. A tap in the dialog parses a label back into
     * count, so labels must stay plain numbers.
     */
    private final ArrayList<String> quantities = new ArrayList<>();
    private final ProductGalleryRepository galleryRepository = new ProductGalleryRepository();

    private ProductDetailPresenter presenter;
    /**
     * Starts empty so the accessors and click handlers work before the load; showProductDetail
     * replaces it.
     */
    private ProductItem product = new ProductItem();
    private List<ProductDetailFilterItem> filterItems = new ArrayList<>();
    private ProductDetailShowcaseParentAdapter showcaseAdapter;
    private QuantityAdapter quantityAdapter;
    private ProductImageAdapter imageAdapter;
    private CommentListAdapter commentAdapter;
    private CountDownTimer countDownTimer;
    private BottomSheetDialog quantityDialog;

    private String productId = "";
    /**
     * Stays -1 unless the cart passed an index. It goes into the add-to-cart request unchanged.
     */
    private int cartIndex = -1;
    private VariantItem firstVariant;
    /**
     * Null until a final variant is chosen. addToCart refuses a product with variants while it is
     * null. Price, stock, alarms and favorites fall back to the product values.
     */
    private VariantItem selectedVariant;
    /**
     * The quantity to add. It may come from the cart extra and is raised to the minimum by
     * setupQuantities.
     */
    private double count = 1.0;

    private View content;
    private View emptyLayout;
    private LinearLayout titleBarLayout;
    private LinearLayout variantBarLayout;
    private TextView variantBarText;
    private RecyclerView variantBarRecycler;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView discountText;
    private TextView brandText;
    private TextView stockText;
    private TextView quantityText;
    private TextView barPriceText;
    private ImageView favoriteImage;
    private RecyclerView commentsRecycler;

    /**
     * Public accessors over private state, for code outside this class that works on the screen.
     */
    public final String logTag() {
        return TAG;
    }

    public final ArrayList<ProductDetailShowcaseModel> showcaseItems() {
        return showcaseItems;
    }

    public final ProductDetailShowcaseParentAdapter showcaseAdapter() {
        return showcaseAdapter;
    }

    public final ProductItem currentProduct() {
        return product;
    }

    public final QuantityAdapter quantityAdapter() {
        return quantityAdapter;
    }

    public final CountDownTimer countDownTimer() {
        return countDownTimer;
    }

    public final ProductDetailPresenter presenter() {
        return presenter;
    }

    public final LinearLayout variantBarLayout() {
        return variantBarLayout;
    }

    public final TextView variantBarText() {
        return variantBarText;
    }

    public final RecyclerView variantBarRecycler() {
        return variantBarRecycler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own bar with a back button, so the base toolbar is hidden. The frame
        // with the "fragment" id on top takes the fragments opened from here (gallery, alarm).
        setCustomActionBar("", false);
        FrameLayout root = new FrameLayout(this);
        content = LayoutInflater.from(this).inflate(R.layout.activity_product_detail, root, false);
        root.addView(content);
        FrameLayout fragmentContainer = new FrameLayout(this);
        fragmentContainer.setId(R.id.fragment);
        root.addView(fragmentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The whole tree fills the base activity's content container.
        getBinding().contentContainer.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AnalyticsTracker.trackScreenView("urun_detay");
        UserSession.INSTANCE.screenViewed("urun_detay");
        presenter = new ProductDetailPresenter(this);

        // With no extras the screen loads an empty product id and keeps the defaults for index and
        // count.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            productId = extras.getString("product_id", "");
            cartIndex = extras.getInt("cart_index", -1);
            // Read as a double, so a fractional quantity from the cart keeps its value.
            count = extras.getDouble("count", 1.0);
        }

        // Views are found and wired before the load, so the presenter's callbacks always find
        // them.
        setupViews();
        showLoading();
        presenter.loadProductDetail(productId);
    }

    private void setupViews() {
        emptyLayout = content.findViewById(R.id.empty_layout);
        titleBarLayout = content.findViewById(R.id.product_title_bar);
        variantBarLayout = content.findViewById(R.id.showcase_variant_container);
        variantBarText = content.findViewById(R.id.showcase_variant_count);
        variantBarRecycler = content.findViewById(R.id.showcase_variant_recyclerview);
        priceText = content.findViewById(R.id.detail_price_text);
        oldPriceText = content.findViewById(R.id.detail_old_price_text);
        discountText = content.findViewById(R.id.detail_discount_text);
        brandText = content.findViewById(R.id.detail_brand_text);
        stockText = content.findViewById(R.id.detail_stock_text);
        barPriceText = content.findViewById(R.id.price_bar_price_text);
        favoriteImage = content.findViewById(R.id.detail_favorite_image);
        commentsRecycler = content.findViewById(R.id.comments_recycler_view);

        content.findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // The price bar's count control is hidden; quantity is chosen through the picker row
        // instead.
        content.findViewById(R.id.price_count_container).setVisibility(View.GONE);

        ImageView shareImage = content.findViewById(R.id.detail_share_image);
        DataBindingAdatpers.setTagCustomIcon(shareImage, "share");
        shareImage.setOnClickListener(v -> shareProduct());
        favoriteImage.setOnClickListener(v -> toggleFavorite());

        ViewPager2 viewPager = content.findViewById(R.id.view_pager);
        // Tapping an image opens the full gallery at the tapped page.
        imageAdapter = new ProductImageAdapter(images, ProductImageAdapter.PlaceType.Detail, position -> {
            openPhotoGallery(position);
            return Unit.INSTANCE;
        });
        viewPager.setAdapter(imageAdapter);
        WormDotsIndicator indicator = content.findViewById(R.id.pagerIndicator);
        indicator.setViewPager2(viewPager);

        ((TextView) content.findViewById(R.id.price_bar_add_to_cart_text)).setText(getString(R.string.add_to_cart));
        content.findViewById(R.id.add_to_cart).setOnClickListener(v -> addToCart());

        // The quantity picker row holds only its arrow; the chosen quantity is shown before it.
        LinearLayout quantityLayout = content.findViewById(R.id.select_product_quantity_linear_layout);
        quantityText = new TextView(this);
        quantityLayout.addView(quantityText, 0);
        content.findViewById(R.id.select_product_quantity_linear_layout).setOnClickListener(v -> showQuantityDialog());
        // The adapter starts empty and setupQuantities fills it. A tap parses the label back into
        // count. Example: the label "2.5" sets count to 2.5 and closes the dialog.
        quantityAdapter = new QuantityAdapter(new ArrayList<>(), position -> {
            count = Double.parseDouble(quantities.get(position));
            updateQuantityText();
            if (quantityDialog != null) {
                quantityDialog.dismiss();
            }
        });

        ((TextView) content.findViewById(R.id.detail_features_text)).setText(getString(R.string.product_features));
        // Opens the full filter list. The row is hidden by showFilters when there are no filters.
        content.findViewById(R.id.detail_features_row).setOnClickListener(v -> openFilterList());

        ((Button) content.findViewById(R.id.detail_description_button)).setText(getString(R.string.detail_description));
        content.findViewById(R.id.detail_description_button).setOnClickListener(v -> openFeatures(SlidableFeatureType.description));
        content.findViewById(R.id.detail_document_button).setVisibility(View.GONE);
        ((Button) content.findViewById(R.id.detail_installment_button)).setText(getString(R.string.installment));
        content.findViewById(R.id.detail_installment_button).setOnClickListener(v -> openFeatures(SlidableFeatureType.installmentList));
        ((Button) content.findViewById(R.id.detail_comments_button)).setText(getString(R.string.detail_comments));
        content.findViewById(R.id.detail_comments_button).setOnClickListener(v -> openFeatures(SlidableFeatureType.commentList));
        content.findViewById(R.id.see_all_linear_layout).setOnClickListener(v -> openFeatures(SlidableFeatureType.commentList));
        // Reads id, title and category from the product shown at tap time, not at setup time.
        content.findViewById(R.id.add_comment_button).setOnClickListener(v -> startActivity(new Intent(this, ProductSendCommentActivity.class)
                .putExtra("product_id", product.getId()).putExtra("product_name", product.getTitle()).putExtra("product_category", product.getCategory_name())));

        // The rich bar's first row is the price alarm; the other rows are not used on this page.
        ((TextView) content.findViewById(R.id.first_label)).setText(getString(R.string.detail_price_alarm));
        content.findViewById(R.id.first_row).setOnClickListener(v -> openPriceAlarm());
        content.findViewById(R.id.second_row).setVisibility(View.GONE);
        content.findViewById(R.id.third_row).setVisibility(View.GONE);
        content.findViewById(R.id.fourth_row).setVisibility(View.GONE);

        commentAdapter = new CommentListAdapter(new ArrayList<CommentModel>());
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentsRecycler.setAdapter(commentAdapter);

        // A tap opens another detail screen for the tapped product, with the current screen as
        // previous page. A product without an id opens nothing.
        showcaseAdapter = new ProductDetailShowcaseParentAdapter(showcaseItems, item -> {
            Intent intent = createIntent(this, item.getId(), UserSession.INSTANCE.currentScreen());
            if (intent != null) {
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing);
            }
            return Unit.INSTANCE;
        });
        RecyclerView showcaseRecycler = content.findViewById(R.id.showcase_recycler_view);
        showcaseRecycler.setLayoutManager(new LinearLayoutManager(this));
        showcaseRecycler.setNestedScrollingEnabled(false);
        showcaseRecycler.setAdapter(showcaseAdapter);
    }

    /* ---------------------------------------------------------------------------------------
       ProductDetailView
     --------------------------------------------------------------------------------------- */

    @Override
    public void showProductDetail(ProductItem productItem, List<ProductDetailFilterItem> filters) {
        Logger.d(TAG, "Ürün gösterilecek: " + productItem.getId());
        product = productItem;
        productId = productItem.getId();
        filterItems = filters != null ? filters : new ArrayList<>();
        // Both variant choices are reset, so a newly shown product needs a fresh choice before it
        // can be added to the cart.
        firstVariant = null;
        selectedVariant = null;
        emptyLayout.setVisibility(View.GONE);
        content.findViewById(R.id.all_screen).setVisibility(View.VISIBLE);

        images.clear();
        // The list takes precedence, and a single image is used only when there is no list. With
        // neither, the pager is empty.
        if (productItem.getImage_list() != null) {
            images.addAll(productItem.getImage_list());
        } else if (productItem.getImage() != null) {
            images.add(productItem.getImage());
        }
        imageAdapter.updateImages(images);

        showTitleBars();
        showTags(productItem);
        brandText.setText(productItem.getBrand());
        brandText.setVisibility(TextUtils.isEmpty(productItem.getBrand()) ? View.GONE : View.VISIBLE);
        // Shows the product-level price. Choosing a variant that has a price overwrites it in
        // onVariantChosen.
        showPrice(productItem.getPrice_sell(), productItem.getPrice_not_discounted());
        ExtensionKt.showNumeric1Price(productItem, this, content.findViewById(R.id.special_discount_in_the_cart_web_view),
                content.findViewById(R.id.special_discount_in_the_cart_linear_layout));
        DataBindingAdatpers.setToolbarFavoriteIcon(favoriteImage, productItem.getFavoriteActive());

        // Order matters. showVariants resets stock and the variant rows first, then
        // setupQuantities uses the product stock, because selectedVariant was just cleared.
        showVariants();
        setupQuantities();
        showFilters();
        showDeal();
        loadTopComments();
        loadShowcases();
        // Saved every time a product is shown, including a reload of the same one.
        saveLastViewed();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSuccess(String successMessage) {
        Toast.makeText(this, successMessage, Toast.LENGTH_LONG).show();
        // A price alarm that was set closes its form; a stock alarm has no form.
        if (getSupportFragmentManager().findFragmentByTag("AddPriceAlarmFragment") != null) {
            // Pops the back stack entry with the form's name, together with everything above it.
            getSupportFragmentManager().popBackStack("AddPriceAlarmFragment", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void showEmptyState() {
        content.findViewById(R.id.all_screen).setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Shown when the presenter finds no product. The whole content area is replaced by the
        // empty layout.
        Toast.makeText(this, getString(R.string.product_not_found_may_be_deleted), Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancelLoading() {
        hideProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void onAddCartSuccess(AddCartData data, double cart_total_count, String message, boolean isExtraOpen) {
        // Only the cart badge count is updated. The success message and the extra flag are not
        // shown here.
        EventBus.post(new CartCountChangeHolder(new CartCountChangeData(cart_total_count, true)));
    }

    @Override
    public void onAddCartError(AddCartData data, String message, String errorMessage) {
        // Shows message; errorMessage is not displayed.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAddSuccess(FavoriteData favoriteData, String message, ProductItem data) {
        // The local flag and the icon follow the server result, then the local favorites table is
        // updated. The flag passed to saveFavoriteToLocalDb is false here and true on removal.
        product.setFavoriteActive(true);
        DataBindingAdatpers.setToolbarFavoriteIcon(favoriteImage, true);
        Helper.Companion.saveFavoriteToLocalDb(product, false);
    }

    @Override
    public void onAddError(FavoriteData favoriteData, String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRemoveSuccess(FavoriteData favoriteData, String message, ProductItem data) {
        product.setFavoriteActive(false);
        DataBindingAdatpers.setToolbarFavoriteIcon(favoriteImage, false);
        Helper.Companion.saveFavoriteToLocalDb(product, true);
    }

    @Override
    public void onRemoveError(FavoriteData favoriteData, String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /* ---------------------------------------------------------------------------------------
       Product parts
     --------------------------------------------------------------------------------------- */

    /**
     * One title bar per model of AppSettings, in the title bar's text views: the body of the app
     * language with $key replaced by the product's value of displayKey; clickable ones open the
     * gallery of that value.
     */
    private void showTitleBars() {
        ArrayList<ProductDetailTitleBarModel> models = AppSettings.INSTANCE.getTitleBars();
        // Walks the layout's existing TextViews. Models beyond the child count are not shown, and
        // views beyond the model count are hidden. Example: with three views and two models, the
        // third view is hidden.
        for (int i = 0; i < titleBarLayout.getChildCount(); i++) {
            TextView textView = (TextView) titleBarLayout.getChildAt(i);
            if (i >= models.size()) {
                textView.setVisibility(View.GONE);
                continue;
            }
            ProductDetailTitleBarModel model = models.get(i);
            // A null displayKey is passed as an empty key, and the model's group id picks the
            // group the value is read from.
            String value = ExtensionKt.getValueByKey(product, model.getDisplayKey() != null ? model.getDisplayKey() : "", model.getGroupId());
            String body = model.getBody() != null ? ExtensionKt.getLocaleValue(model.getBody()) : null;
            // Example: body "Colour: $key" with value "Blue" gives "Colour: Blue". Without a body
            // the value itself is shown.
            String text = body != null ? body.replace("$key", value) : value;
            // An empty value hides the bar even when the model has a body.
            textView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            textView.setText(Html.fromHtml(text));
            if (Boolean.TRUE.equals(model.getClickable())) {
                textView.setOnClickListener(new TitleBarClickListener(model, value, this));
            } else {
                // Cleared, because the same views are reused for every product shown.
                textView.setOnClickListener(null);
            }
        }
    }

    /** The store's new, s1 and s2 tags over the images, for a product that carries them. */
    private void showTags(ProductItem item) {
        TextView newTag = content.findViewById(R.id.detail_new_tag);
        DataBindingAdatpers.setNewTag(newTag, 0);
        // The new tag needs is_new_product "1" and a detail position other than hide.
        newTag.setVisibility("1".equals(item.is_new_product()) && AppConfig2.INSTANCE.getNewDetailPosition() != TagPosition.hide ? View.VISIBLE : View.GONE);
        TextView s1Tag = content.findViewById(R.id.detail_s1_tag);
        DataBindingAdatpers.setS1Tag(s1Tag, 0);
        InitModel.Settings.Tags.S1 s1 = AppSettings.INSTANCE.getS1TagData();
        // The s1 and s2 tags each need their settings, an active relation tag on the product and a
        // detail position other than hide.
        s1Tag.setVisibility(s1 != null && ProductGalleryAdapter.isTagActive(item, s1.getRelationTag()) && AppConfig2.INSTANCE.getCustomTag1DetailPosition() != TagPosition.hide ? View.VISIBLE : View.GONE);
        TextView s2Tag = content.findViewById(R.id.detail_s2_tag);
        DataBindingAdatpers.setS2Tag(s2Tag, 0);
        InitModel.Settings.Tags.S2 s2 = AppSettings.INSTANCE.getS2TagData();
        s2Tag.setVisibility(s2 != null && ProductGalleryAdapter.isTagActive(item, s2.getRelationTag()) && AppConfig2.INSTANCE.getCustomTag2DetailPosition() != TagPosition.hide ? View.VISIBLE : View.GONE);
    }

    private void showPrice(double price, double notDiscounted) {
        String currency = product.getTarget_currency();
        // showVat is true only for display_vat "0". A display_vat of "1" adds VAT to both prices
        // before formatting; any other value leaves them as they are.
        boolean showVat = "0".equals(product.getDisplay_vat());
        if ("1".equals(product.getDisplay_vat())) {
            price = Tool.addVat(price, product.getVat());
            notDiscounted = Tool.addVat(notDiscounted, product.getVat());
        }
        priceText.setText(ExtensionKt.preparePriceText(price, currency, showVat, this));
        barPriceText.setText(ExtensionKt.preparePriceText(price, currency, showVat, this));
        // The old price and discount show only when the undiscounted price is higher. Example: 80
        // against 100 shows a struck 100 and, with discount_percent 20, "%20". A variant without
        // price_not_discounted passes 0, which hides both.
        if (notDiscounted > price) {
            oldPriceText.setVisibility(View.VISIBLE);
            oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceText.setText(ExtensionKt.preparePriceText(notDiscounted, currency, showVat, this));
            discountText.setVisibility(product.getDiscount_percent() > 0 ? View.VISIBLE : View.GONE);
            discountText.setText("%" + product.getDiscount_percent());
        } else {
            oldPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
        }
    }

    private void showStock(boolean inStock) {
        stockText.setText(getString(inStock ? R.string.in_stock : R.string.out_stock));
    }

    /**
     * First level variants (colour) in the first row, the children of the chosen one (size) in the
     * second row. The chosen last level gives the variant id, price and stock.
     */
    private void showVariants() {
        View feature1 = content.findViewById(R.id.feature1_container);
        View feature2 = content.findViewById(R.id.feature2_container);
        TextView feature1Title = content.findViewById(R.id.detail_feature1_title);
        TextView feature2Title = content.findViewById(R.id.detail_feature2_title);
        List<VariantItem> variants = product.getVariants();
        feature2.setVisibility(View.GONE);
        feature2Title.setVisibility(View.GONE);
        // Shows the product's stock first; choosing a variant overrides it.
        showStock(product.getIn_stock());
        // Without variants, addToCart uses the product's own variant_id and stock.
        if (variants == null || variants.isEmpty()) {
            feature1.setVisibility(View.GONE);
            feature1Title.setVisibility(View.GONE);
            return;
        }
        feature1.setVisibility(View.VISIBLE);
        feature1Title.setVisibility(View.VISIBLE);
        feature1Title.setText(product.getVariant_feature1_title());
        RecyclerView recycler = content.findViewById(R.id.feature1_recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each choice in the first row goes to onFirstVariantSelected.
        recycler.setAdapter(new VariantAdapter(product.getVariant_id(), variants, this::onFirstVariantSelected));
    }

    private void onFirstVariantSelected(VariantItem item) {
        firstVariant = item;
        // Clears the final choice, so switching the first-level variant requires choosing from the
        // second row again.
        selectedVariant = null;
        View feature2 = content.findViewById(R.id.feature2_container);
        TextView feature2Title = content.findViewById(R.id.detail_feature2_title);
        // A first-level item without children is itself the final choice, and the second row stays
        // hidden.
        if (item.getChildren() == null || item.getChildren().isEmpty()) {
            feature2.setVisibility(View.GONE);
            feature2Title.setVisibility(View.GONE);
            onVariantChosen(item);
            return;
        }
        feature2.setVisibility(View.VISIBLE);
        feature2Title.setVisibility(View.VISIBLE);
        feature2Title.setText(product.getVariant_feature2_title());
        RecyclerView recycler = content.findViewById(R.id.feature2_recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new VariantAdapter(product.getVariant_id(), item.getChildren(), this::onVariantChosen));
    }

    private void onVariantChosen(VariantItem item) {
        selectedVariant = item;
        Logger.d(TAG, "Varyant seçildi: " + item.getVariant_id() + " stok: " + item.getStock());
        showStock(item.getIn_stock());
        // A variant without a price keeps the price already shown.
        if (item.getPrice() != null) {
            showPrice(item.getPrice(), item.getPrice_not_discounted() != null ? item.getPrice_not_discounted() : 0.0);
        }
        // Rebuilds the quantity list against this variant's stock.
        setupQuantities();
    }

    /**
     * Quantities from the minimum order count up to the stock (of the chosen variant when there is
     * one), in steps of the stock increment, at most 100 entries.
     */
    private void setupQuantities() {
        View container = content.findViewById(R.id.select_product_quantity_customization_container);
        // Example: increment 0 and min 0 give step 1 and min 1. With stock 5 and max order 3, the
        // list is 1, 2, 3.
        double step = product.getStock_increment() > 0 ? product.getStock_increment() : 1.0;
        double min = product.getMin_order_count() > 0 ? product.getMin_order_count() : step;
        double max = selectedVariant != null ? selectedVariant.getStock() : product.getStock();
        if (product.getMax_order_count() > 0 && product.getMax_order_count() < max) {
            max = product.getMax_order_count();
        }
        quantities.clear();
        // Capped at 100 entries. If min is above max, the list is empty and the picker is hidden.
        for (double value = min; value <= max && quantities.size() < 100; value += step) {
            quantities.add(quantityText(value));
        }
        quantityAdapter.setItems(new ArrayList<>(quantities));
        // The picker is shown only when there are at least two choices.
        container.setVisibility(quantities.size() > 1 ? View.VISIBLE : View.GONE);
        // This only raises count to the minimum; a count above max is kept as it is.
        if (count < min) {
            count = min;
        }
        updateQuantityText();
    }

    private void updateQuantityText() {
        if (quantityText != null) {
            quantityText.setText(quantityText(count));
        }
    }

    /** Whole quantities without decimals ("2"), others as they are ("2.5"). */
    private static String quantityText(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void showQuantityDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_product_quantity_dialog, null);
        RecyclerView recycler = view.findViewById(R.id.select_product_quantity_recyclerview);
        // Refilled only when empty; normally setupQuantities has already set the items.
        if (quantityAdapter.getItemCount() == 0) {
            quantityAdapter.setItems(new ArrayList<>(quantities));
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The same adapter is attached to the list of each new dialog.
        recycler.setAdapter(quantityAdapter);
        quantityDialog = new BottomSheetDialog(this);
        quantityDialog.setContentView(view);
        view.findViewById(R.id.dismiss_the_dialog_linear_layout).setOnClickListener(v -> quantityDialog.dismiss());
        view.findViewById(R.id.cancel).setOnClickListener(v -> quantityDialog.dismiss());
        quantityDialog.show();
    }

    private void showFilters() {
        RecyclerView recycler = content.findViewById(R.id.recycler_view_product_filter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        // Only the first three filters are shown inline. The full list opens through the features
        // row.
        recycler.setAdapter(new ProductDetailFilterAdapter(new ArrayList<>(filterItems.subList(0, Math.min(3, filterItems.size())))));
        content.findViewById(R.id.detail_features_row).setVisibility(filterItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Where the store shows deal counters, a time limited deal (deal 1, deal_end_date
     * "dd.MM.yyyy HH:mm:ss") counts down to its end and
     * then shows the missed-the-opportunity row.
     */
    private void showDeal() {
        // A previous timer is cancelled so reloading a product never runs two countdowns.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        View parent = content.findViewById(R.id.opportunity_counter_parent_layout);
        LinearLayout counterLayout = content.findViewById(R.id.opportunity_counter_layout);
        View missedLayout = content.findViewById(R.id.missed_the_opportunity_layout);
        // The counter needs deal 1, an end date and the store setting; otherwise the whole block
        // is hidden.
        if (product.getDeal() != 1 || TextUtils.isEmpty(product.getDeal_end_date()) || !AppSettings.INSTANCE.isShowOpportunityCounter()) {
            parent.setVisibility(View.GONE);
            return;
        }
        Date end;
        try {
            // An end date that fails to parse hides the block and does not throw.
            end = Toolkt.INSTANCE.getSdfWithSecond().parse(product.getDeal_end_date());
        } catch (Exception e) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        counterLayout.removeAllViews();
        final TextView counterText = new TextView(this);
        counterLayout.addView(counterText);
        // The remaining time in milliseconds. Zero or less shows the missed row at once, without
        // starting a timer.
        long remaining = end.getTime() - System.currentTimeMillis();
        if (remaining <= 0) {
            counterLayout.setVisibility(View.GONE);
            missedLayout.setVisibility(View.VISIBLE);
            return;
        }
        counterLayout.setVisibility(View.VISIBLE);
        missedLayout.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(remaining, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 90061 seconds left shows 01:01:01:01 as days, hours, minutes and
                // seconds.
                long seconds = millisUntilFinished / 1000L;
                counterText.setText(String.format(java.util.Locale.getDefault(), "%02d:%02d:%02d:%02d",
                        seconds / 86400L, (seconds % 86400L) / 3600L, (seconds % 3600L) / 60L, seconds % 60L));
            }

            @Override
            public void onFinish() {
                // When the time runs out on screen, the same swap as an already expired deal is
                // made.
                counterLayout.setVisibility(View.GONE);
                missedLayout.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /** The three best rated approved comments of the product. */
    private void loadTopComments() {
        disposables.add(new ProductCommentRepository().getComments(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response without success or with null data gives an empty list, which
                    // hides the comment block; a failed call hides it too.
                    List<CommentModel> comments = response.getSuccess() && response.getData() != null ? response.getData() : new ArrayList<>();
                    commentAdapter.replaceData(comments);
                    content.findViewById(R.id.detail_comment_layout).setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
                }, e -> content.findViewById(R.id.detail_comment_layout).setVisibility(View.GONE)));
    }

    /**
     * Related showcases. The app's recommendation source (ShowcaseListener) gives ready rows; the
     * rows set in AppSettings take the product ids from the product value of their key and are
     * loaded through product/find with product_ids. The variant bar lists the products that share
     * the value of its key with this one.
     */
    private void loadShowcases() {
        // Cleared and redrawn before either source adds rows, so a reload does not keep the last
        // product's showcases.
        showcaseItems.clear();
        showcaseAdapter.notifyDataSetChanged();
        if (getApplication() instanceof ShowcaseListener) {
            ((ShowcaseListener) getApplication()).loadShowcase(product, product.getPrice_sell(), list -> {
                // Posted to the UI thread, because the callback may come from another thread.
                // These rows are appended whenever they arrive.
                runOnUiThread(() -> {
                    showcaseItems.addAll(list);
                    showcaseAdapter.notifyDataSetChanged();
                });
                return Unit.INSTANCE;
            });
        }
        InitModel.Settings.DetailShowcase settings = AppSettings.INSTANCE.getProductDetailShowcase();
        // Without detail showcase settings only the recommendation rows appear, and the variant
        // bar is hidden.
        if (settings == null) {
            variantBarLayout.setVisibility(View.GONE);
            return;
        }
        if (settings.getList() != null) {
            for (InitModel.Settings.DetailShowcase.DetailShowcaseModel model : settings.getList()) {
                // The product's value for the key holds the ids sent as product_ids. An empty
                // value skips the row.
                String ids = ExtensionKt.getValueByKey(product, model.getVariantNameKey() != null ? model.getVariantNameKey() : "", "");
                if (TextUtils.isEmpty(ids)) {
                    continue;
                }
                // An empty placeholder row is added first, and its index is passed to both
                // consumers of the request.
                showcaseItems.add(new ProductDetailShowcaseModel(getString(R.string.similar_products), new ArrayList<>(), false));
                int index = showcaseItems.size() - 1;
                HashMap<String, Object> params = new HashMap<>();
                params.put("product_ids", ids);
                disposables.add(galleryRepository.getGallery("", params, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ShowcaseSuccessConsumer(index, this), new ShowcaseErrorConsumer(index, this)));
            }
            // One redraw after all placeholders are added shows them while their products load.
            showcaseAdapter.notifyDataSetChanged();
        }
        InitModel.Settings.DetailShowcase.DetailShowcaseModel variant = settings.getVariant();
        String key = variant != null && variant.getVariantNameKey() != null ? variant.getVariantNameKey() : "";
        String value = ExtensionKt.getValueByKey(product, key, "");
        if (variant == null || TextUtils.isEmpty(value)) {
            variantBarLayout.setVisibility(View.GONE);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The variant key itself is the parameter name, sent with this product's value for it.
        params.put(key, value);
        disposables.add(galleryRepository.getGallery("", params, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowcaseVariantLoadConsumer(getString(R.string.detail_other_options), variant, this),
                        e -> variantBarLayout.setVisibility(View.GONE)));
    }

    private void saveLastViewed() {
        // Captured before the background write, so showing another product afterwards does not
        // change what is saved.
        final ProductItem item = product;
        // A new single-thread executor per save runs the database write off the main thread.
        Executors.newSingleThreadExecutor().execute(() ->
                AppDataBase.getDatabase(getApplicationContext()).getLastViewedProductsDao()
                        .saveLastViewed(LastViewedProductsDataExtensionKt.toLastViewedProductsModel(item)));
    }

    /* ---------------------------------------------------------------------------------------
       Actions
     --------------------------------------------------------------------------------------- */

    private boolean requireLogin() {
        // Returns true when it has started the login screen, telling the caller to stop.
        if (AppPreferences.INSTANCE.isLoggedIn()) {
            return false;
        }
        Toast.makeText(this, getString(R.string.must_login_to_this_feature), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("request_code", LOGIN_REQUEST_CODE);
        startActivity(intent);
        return true;
    }

    /**
     * Adds the chosen variant (or the product without variants) to the cart; an out of stock
     * variant offers the stock alarm instead.
     */
    private void addToCart() {
        boolean hasVariants = product.getVariants() != null && !product.getVariants().isEmpty();
        // A product with variants needs a final choice first. Choosing only a first-level item
        // that has children is not enough.
        if (hasVariants && selectedVariant == null) {
            Toast.makeText(this, getString(R.string.detail_select_variant), Toast.LENGTH_LONG).show();
            return;
        }
        // Uses the final variant's stock when one is chosen, else the product's. Out of stock
        // turns the button into a stock alarm request.
        boolean inStock = selectedVariant != null ? selectedVariant.getIn_stock() : product.getIn_stock();
        if (!inStock) {
            addStockAlarm();
            return;
        }
        // A variant without variant_id falls back to the product's variant_id.
        String variantId = selectedVariant != null && selectedVariant.getVariant_id() != null ? selectedVariant.getVariant_id() : product.getVariant_id();
        // Sends the current count and cartIndex, with an empty string and an empty JSON object for
        // the last two fields.
        presenter.addToCart(new AddCartData(product.getId(), variantId, count, cartIndex, "urun_detay", product, "", new JSONObject()));
    }

    private void addStockAlarm() {
        if (requireLogin()) {
            return;
        }
        AddAlarmData data = new AddAlarmData();
        data.setProductId(product.getId());
        // The sub-product id is empty when no variant is chosen.
        data.setSubProductId(selectedVariant != null && selectedVariant.getVariant_id() != null ? selectedVariant.getVariant_id() : "");
        new StockAlarmPresenter(this).addStockAlarm(data);
    }

    private void openPriceAlarm() {
        if (requireLogin()) {
            return;
        }
        AddAlarmData data = new AddAlarmData();
        data.setProductId(product.getId());
        data.setSubProductId(selectedVariant != null && selectedVariant.getVariant_id() != null ? selectedVariant.getVariant_id() : "");
        data.setCurrency(product.getTarget_currency());
        data.setVatIncluded(product.getDisplay_vat() != null ? product.getDisplay_vat() : "");
        // Uses the variant price when it has one, else the product price. VAT is added when
        // display_vat is "1", as in showPrice.
        double price = selectedVariant != null && selectedVariant.getPrice() != null ? selectedVariant.getPrice() : product.getPrice_sell();
        data.setCurrentPrice("1".equals(product.getDisplay_vat()) ? Tool.addVat(price, product.getVat()) : price);
        // The form opens in the fragment frame laid over the page in onCreate, tagged so
        // showSuccess can close it.
        ExtensionKt.addFragment(getSupportFragmentManager(), AddPriceAlarmFragment.Factory.newInstance(data, this),
                "AddPriceAlarmFragment", R.id.fragment, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void toggleFavorite() {
        if (requireLogin()) {
            return;
        }
        String variantId = selectedVariant != null && selectedVariant.getVariant_id() != null ? selectedVariant.getVariant_id() : "";
        FavoriteData data = new FavoriteData(product.getId(), variantId, product.getTitle());
        // An active favorite goes to saveFavorite, any other to addToFavorites. The icon only
        // changes in the success callbacks.
        if (product.getFavoriteActive()) {
            presenter.saveFavorite(data);
        } else {
            presenter.addToFavorites(data);
        }
    }

    private void shareProduct() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, product.getTitle());
        // A null url is sent as an empty line after the title.
        intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + (product.getUrl() != null ? product.getUrl() : ""));
        startActivity(Intent.createChooser(intent, getString(R.string.detail_share)));
    }

    private void openPhotoGallery(int position) {
        // Handed over as a copy under the image_list key, so a later reload does not change the
        // open gallery's list.
        IntentHelper.addObjectForKey(new ArrayList<>(images), "image_list");
        ExtensionKt.addFragment(getSupportFragmentManager(), ProductPhotoGalleryFragment.Companion.newInstance(position, 0.0),
                "ProductPhotoGalleryFragment", R.id.fragment, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void openFilterList() {
        // Passes filterItems itself, not a copy, under the product_detail_filter_list key.
        IntentHelper.addObjectForKey(filterItems, "product_detail_filter_list");
        startActivity(new Intent(this, ProductDetailFilterActivity.class));
    }

    /** The features pager with the page of the tapped row selected. */
    private void openFeatures(SlidableFeatureType selected) {
        ArrayList<SlidableFragmentDataModel> list = new ArrayList<>();
        String description = product.getShort_description() != null ? product.getShort_description() : "";
        // Without a description there is no description page, so the page list may start with
        // features or installments.
        if (!description.isEmpty()) {
            list.add(new SlidableFragmentDataModel(getString(R.string.detail_description), SlidableFeatureType.description, selected == SlidableFeatureType.description));
        }
        if (!filterItems.isEmpty()) {
            list.add(new SlidableFragmentDataModel(getString(R.string.product_features), SlidableFeatureType.allFeatures, selected == SlidableFeatureType.allFeatures));
        }
        list.add(new SlidableFragmentDataModel(getString(R.string.installment), SlidableFeatureType.installmentList, selected == SlidableFeatureType.installmentList));
        list.add(new SlidableFragmentDataModel(getString(R.string.detail_comments), SlidableFeatureType.commentList, selected == SlidableFeatureType.commentList));
        // When the description was asked for but is empty, the first page is selected instead:
        // features when there are filters, else installments.
        if (selected == SlidableFeatureType.description && description.isEmpty()) {
            list.get(0).setSelected(true);
        }
        SlidableFeaturesActivity.Companion.start(this, list, product.getId(), description, "", product, filterItems);
    }

    @Override
    protected void onDestroy() {
        // Stops the deal countdown so it does not touch views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // clear disposes pending comment and showcase subscriptions, so their callbacks do not
        // reach destroyed views.
        disposables.clear();
        super.onDestroy();
    }
}
