/*
 * Sends shopping-app analytics events to a single listener held in a static field, calling it from
 * a background task instead of the caller's thread. Each track method wraps its arguments in a
 * small Kotlin Lambda that implements Function1 and hands it to Anko's AsyncKt.doAsync. When the
 * task runs, the action reads the listener through instance.getListener() and calls the matching
 * InsiderAnalyticsListener method. If the listener is null, the event is dropped. Events without
 * data reuse one shared action object each, while events with data build a new action that
 * captures the values. UserAnalyticData, ProductAnalyticData and ProductShared are immutable
 * payloads, and the static login and logout methods route into the singleton.
 */
package com.velvania.shopper.analytics2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

/**
 * Dispatches Insider analytics events to the listener on a background thread.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class InsiderAnalytics {
	// Created eagerly when the class is initialised. Every track call made through the static
	// helpers lands on this object, and every action reads the listener through it.
	public static final InsiderAnalytics instance = new InsiderAnalytics();
	private static final String TAG = InsiderAnalytics.class.getSimpleName();

	// Private, so instance stays the only InsiderAnalytics object, and doAsync always receives
	// that object as its receiver.
	private InsiderAnalytics() {
	}

	/**
	 * Data holder for user analytics
	 */
	public static final class UserAnalyticData {
		/**
		 * Final fields make each payload immutable after construction. An action that keeps a
		 * reference and runs later therefore sees the same values the caller passed.
		 */
		private final String phoneNumber;
		private final String gender;
		private final boolean pushOptIn;
		private final boolean locationOptIn;
		/**
		 * Unlike phoneNumber and gender, province and district are not null-checked, so they may
		 * be null.
		 */
		private final String province;
		private final String district;

		/**
		 * Intrinsics.checkParameterIsNotNull throws immediately if phoneNumber or gender is null,
		 * so a bad payload fails on the calling thread rather than later inside the background
		 * task.
		 */
		public UserAnalyticData(String phoneNumber, String gender, boolean pushOptIn, boolean locationOptIn, String province, String district) {
			Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
			Intrinsics.checkParameterIsNotNull(gender, "gender");
			this.phoneNumber = phoneNumber;
			this.gender = gender;
			this.pushOptIn = pushOptIn;
			this.locationOptIn = locationOptIn;
			this.province = province;
			this.district = district;
		}

		/**
		 * Supplies empty strings for phone and gender, which pass the null checks. It sets push
		 * opt-in to true, location opt-in to false, and leaves province and district null.
		 */
		public UserAnalyticData() {
			this("", "", true, false, null, null);
		}

		@Override
		public boolean equals(Object other) {
			// An identity match skips the field comparisons.
			if (this == other) return true;
			// The instanceof test rejects null and every other type. Because the class is final,
			// no subclass can make equals asymmetric.
			if (!(other instanceof UserAnalyticData)) return false;

			UserAnalyticData otherUserAnalyticData = (UserAnalyticData) other;
			// Compares every field; Intrinsics.areEqual is also used for province and district, which may be
			// null.
			return Intrinsics.areEqual(phoneNumber, otherUserAnalyticData.phoneNumber)
				&& Intrinsics.areEqual(gender, otherUserAnalyticData.gender)
				&& pushOptIn == otherUserAnalyticData.pushOptIn
				&& locationOptIn == otherUserAnalyticData.locationOptIn
				&& Intrinsics.areEqual(province, otherUserAnalyticData.province)
				&& Intrinsics.areEqual(district, otherUserAnalyticData.district);
		}

		@Override
		public int hashCode() {
			// Folds the fields with multiplier 31 in the same order equals compares them, so equal
			// objects always hash equally. Int overflow simply wraps. Each boolean adds 1 or 0.
			// For example, two objects that differ only in pushOptIn differ by 31^3 = 29791,
			// because that 1 is multiplied by 31 three more times, once each for locationOptIn,
			// province and district.
			int result = (phoneNumber != null ? phoneNumber.hashCode() : 0);
			result = 31 * result + (gender != null ? gender.hashCode() : 0);
			result = 31 * result + (pushOptIn ? 1 : 0);
			result = 31 * result + (locationOptIn ? 1 : 0);
			result = 31 * result + (province != null ? province.hashCode() : 0);
			result = 31 * result + (district != null ? district.hashCode() : 0);
			return result;
		}

		@Override
		public String toString() {
			// Meant for logs. The prefix is spelled InsiderUserAnalyticData and the labels
			// pushOpIn and locationOpIn, so log searches must use those spellings. A null province
			// or district prints as "null".
			return "InsiderUserAnalyticData(" +
				"phoneNumber=" + phoneNumber + ", " +
				"gender=" + gender + ", " +
				"pushOpIn=" + pushOptIn + ", " +
				"locationOpIn=" + locationOptIn + ", " +
				"province=" + province + ", " +
				"district=" + district +
				")";
		}
	}


	/**
	 * Data holder for product data used in analytics
	 */
	public static final class ProductAnalyticData {
		/**
		 * All seven values are final, so actions that keep a reference to this object see exactly
		 * what the caller built.
		 */
		private final String productId;
		private final String name;
		private final String taxonomy;
		private final String imageUrl;
		/**
		 * price and quantity are doubles, so fractional quantities are accepted and a NaN passes
		 * construction unchecked.
		 */
		private final double price;
		private final String currency;
		private final double quantity;

		/**
		 * Each of the five strings is checked for null right away, so only the two primitive
		 * doubles can hold an unusual value.
		 */
		public ProductAnalyticData(String productID, String name, String taxonomy, String imageURL, double price, String currency, double quantity) {
			Intrinsics.checkParameterIsNotNull(productID, "productID");
			Intrinsics.checkParameterIsNotNull(name, "name");
			Intrinsics.checkParameterIsNotNull(taxonomy, "taxonomy");
			Intrinsics.checkParameterIsNotNull(imageURL, "imageURL");
			Intrinsics.checkParameterIsNotNull(currency, "currency");
			this.productId = productID;
			this.name = name;
			this.taxonomy = taxonomy;
			this.imageUrl = imageURL;
			this.price = price;
			this.currency = currency;
			this.quantity = quantity;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) return true;
			// Rejects null and foreign types. The class is final, so the check stays symmetric.
			if (!(other instanceof ProductAnalyticData)) return false;

			ProductAnalyticData otherInsiderProductAnalyticData = (ProductAnalyticData) other;
			// Double.compare counts NaN as equal to NaN and treats 0.0 and -0.0 as different,
			// which == would not. This keeps equals consistent with the Double.hashCode used
			// below.
			return Intrinsics.areEqual(productId, otherInsiderProductAnalyticData.productId)
				&& Intrinsics.areEqual(name, otherInsiderProductAnalyticData.name)
				&& Intrinsics.areEqual(taxonomy, otherInsiderProductAnalyticData.taxonomy)
				&& Intrinsics.areEqual(imageUrl, otherInsiderProductAnalyticData.imageUrl)
				&& Double.compare(price, otherInsiderProductAnalyticData.price) == 0
				&& Intrinsics.areEqual(currency, otherInsiderProductAnalyticData.currency)
				&& Double.compare(quantity, otherInsiderProductAnalyticData.quantity) == 0;
		}

		@Override
		public int hashCode() {
			// Uses the same field order and multiplier 31 as the other payloads. Double.hashCode
			// works from the value's bits, so prices that Double.compare calls equal always hash
			// alike.
			int result = (productId != null ? productId.hashCode() : 0);
			result = 31 * result + (name != null ? name.hashCode() : 0);
			result = 31 * result + (taxonomy != null ? taxonomy.hashCode() : 0);
			result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
			result = 31 * result + Double.hashCode(price);
			result = 31 * result + (currency != null ? currency.hashCode() : 0);
			result = 31 * result + Double.hashCode(quantity);
			return result;
		}

		@Override
		public String toString() {
			// The labels productID and imageURL follow the constructor's parameter spellings, not
			// the field names.
			return "InsiderProductAnalyticData(" +
				"productID=" + productId + ", " +
				"name=" + name + ", " +
				"taxonomy=" + taxonomy + ", " +
				"imageURL=" + imageUrl + ", " +
				"price=" + price + ", " +
				"currency=" + currency + ", " +
				"quantity=" + quantity +
				")";
		}
	}

	/**
	 * Listener for analytics actions
	 */
	public interface InsiderAnalyticsListener {
		/**
		 * Each method here is called from the task that AsyncKt.doAsync started, not on the thread
		 * that called the track method, so implementations must not assume the caller's thread.
		 */
		void onSessionStart();

		void onFirstOpen();

		void onCheckoutStart();

		void onCouponApplied(String couponCode);

		void onTaxonomyView(String taxonomy);

		void onBannerClick(String bannerName, String bannerID);

		void onProductFavorite(String productID, String productName, String productSize, String categoryId, String categoryName);

		/**
		 * Receives the same ProductAnalyticData object that was passed to trackProductLiked.
		 */
		void onProductLiked(ProductAnalyticData data);

		void onWishlistOpen();

		void onAccountCreated();

		/**
		 * price arrives as the double the caller supplied. The five strings are not null-checked
		 * on this path, so any of them may be null.
		 */
		void onAddToCart(String productID, String productName, String productSize, String categoryId, String categoryName, double price);

		void onProductRemoved(String productID);

		/**
		 * Receives the caller's ProductShared object. Its three strings were null-checked when it
		 * was constructed.
		 */
		void onProductShared(ProductShared productShared);

		void onCategoryView(String categoryId, String categoryName);

		void onSessionEnd();

		void onSubCategoryView(String subcategoryId, String subcategoryName);

		void onHomeView();

		/**
		 * Receives the caller's own list object, followed by amount1 and amount2 in the order
		 * given to trackCartUpdated.
		 */
		void onCartUpdated(ArrayList<ProductAnalyticData> data, double amount1, double amount2);

		/**
		 * Reached both from trackUserUpdated and from the static login helper.
		 */
		void onUserUpdated(UserAnalyticData data);

		void onSearch(String keyword);

		/**
		 * Carries a single ProductAnalyticData per purchase, alongside the sale id and payment
		 * type strings.
		 */
		void onPurchase(String saleId, ProductAnalyticData data, String paymentType);

		void onProductViewed(ProductAnalyticData data);

		/**
		 * quantity is an int here, while ProductAnalyticData keeps its quantity as a double.
		 */
		void onQuantityChanged(int quantity);
	}


	// start: the session reactions of the main screen

	/** A login sends the signed-in user's attributes to Insider. */
	public static void login(UserAnalyticData data) {
		// Sends only a user-updated event. It starts no session event, so callers that want one
		// must call trackSessionStart as well.
		instance.trackUserUpdated(data);
	}

	/** A logout ends the Insider session of that user. */
	public static void logout() {
		// Sends only the session-end event and changes no state in this class.
		instance.trackSessionEnd();
	}

	//region Shared Analytics Notifier

	public InsiderAnalyticsListener getListener() {
		// The action calls this when its task runs, not when track was called, so it sees whatever
		// listener the static field holds at that moment.
		return listener;
	}

	public void trackTaxonomyView(String taxonomy) {
		// Hands the action to AsyncKt.doAsync with this class as receiver and a null exception
		// handler, like every track method, so a new one should copy the same shape.
		AsyncKt.doAsync(this, null, new TaxonomyViewAction(taxonomy));
	}

	public void trackBannerClick(String bannerName, String bannerId) {
		// Neither string is checked, so nulls reach onBannerClick unchanged.
		AsyncKt.doAsync(this, null, new BannerClickAction(bannerName, bannerId));
	}

	public void trackHomeView() {
		// Argument-free events pass a shared, stateless action, so no object is allocated per
		// call.
		AsyncKt.doAsync(this, null, HomeViewAction.instance);
	}

	public void trackCategoryView(String categoryId, String categoryName) {
		// A new action is built per call because the category values must be captured for the
		// later task.
		AsyncKt.doAsync(this, null, new CategoryViewAction(categoryId, categoryName));
	}

	public void trackCheckoutStart() {
		// The Future returned by doAsync is dropped here and in every other track method, so
		// callers neither wait for the listener nor see its result.
		AsyncKt.doAsync(this, null, CheckoutStartAction.instance);
	}

	public void trackCouponApplied(String couponCode) {
		// The coupon code is captured as given, null included.
		AsyncKt.doAsync(this, null, new CouponAppliedAction(couponCode));
	}

	public void trackAccountCreated() {
		AsyncKt.doAsync(this, null, AccountCreatedAction.instance);
	}

	public void trackProductViewed(ProductAnalyticData data) {
		// Keeps a reference to data rather than a copy. ProductAnalyticData is immutable, so the
		// listener sees the values as they were at call time.
		AsyncKt.doAsync(this, null, new ProductViewedAction(data));
	}

	public void trackPurchase(String saleId, ProductAnalyticData data, String paymentType) {
		// The three values are captured together, so the listener receives them as one purchase
		// event.
		AsyncKt.doAsync(this, null, new PurchaseAction(saleId, data, paymentType));
	}

	public void trackSessionEnd() {
		// Also reached through the static logout helper.
		AsyncKt.doAsync(this, null, SessionEndAction.instance);
	}

	public void trackSubCategoryView(String subCategoryId, String subCategoryName) {
		AsyncKt.doAsync(this, null, new SubCategoryViewAction(subCategoryId, subCategoryName));
	}

	public void trackSessionStart() {
		// Nothing in this class calls this automatically; a session-start event is sent only when
		// a caller invokes it.
		AsyncKt.doAsync(this, null, SessionStartAction.instance);
	}

	public void trackUserUpdated(UserAnalyticData data) {
		// Reached through the static login helper as well as directly.
		AsyncKt.doAsync(this, null, new UserUpdatedAction(data));
	}

	public void trackWishlistOpen() {
		AsyncKt.doAsync(this, null, WishlistOpenAction.instance);
	}

	public void trackAddToCart(String productId, String productName, String productSize, String categoryId, String categoryName, double price) {
		// Builds a new action holding all six values, with price copied as a primitive at call
		// time.
		AsyncKt.doAsync(this, null, new AddToCartAction(productId, productName, productSize, categoryId, categoryName, price));
	}

	public void trackCartUpdated(ArrayList<ProductAnalyticData> data, double amount1, double amount2) {
		// amount1 and amount2 are copied as primitives now, but the list is shared with the
		// caller.
		AsyncKt.doAsync(this, null, new CartUpdatedAction(data, amount1, amount2));
	}

	public void trackSearch(String keyword) {
		// The keyword goes to the listener exactly as passed, with no trimming or null check.
		AsyncKt.doAsync(this, null, new SearchAction(keyword));
	}

	public void trackProductFavorite(String productID, String productName, String productSize, String categoryId, String categoryName) {
		// Unlike trackAddToCart, this captures no price.
		AsyncKt.doAsync(this, null, new ProductFavoriteAction(productID, productName, productSize, categoryId, categoryName));
	}

	public void trackFirstOpen() {
		// Whether this runs only once per install depends on the caller; nothing here keeps a
		// flag.
		AsyncKt.doAsync(this, null, FirstOpenAction.instance);
	}

	public void trackProductShared(ProductShared productShared) {
		// The ProductShared payload is immutable, so capturing its reference is enough.
		AsyncKt.doAsync(this, null, new ProductSharedAction(productShared));
	}

	public void trackProductRemoved(String productId) {
		AsyncKt.doAsync(this, null, new ProductRemovedAction(productId));
	}

	public void trackQuantityChanged(int quantity) {
		// The int is copied into the action, so later changes on the caller's side cannot affect
		// it.
		AsyncKt.doAsync(this, null, new QuantityChangedAction(quantity));
	}

	public void trackProductLiked(ProductAnalyticData data) {
		// Wraps data in a ProductLikedAction, which forwards it to onProductLiked unchanged.
		AsyncKt.doAsync(this, null, new ProductLikedAction(data));
	}

	// Runs on the receiver that AsyncKt.doAsync provides and forwards its captured values to the listener,
	// if one is set. It holds the caller's list itself, so changes made to that list after the
	// call can show up in what the listener sees.
	static final class CartUpdatedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * These are the values the action forwards to onCartUpdated when its task runs.
		 */
		final ArrayList<ProductAnalyticData> data;
		final double amount1;
		final double amount2;

		CartUpdatedAction(ArrayList<ProductAnalyticData> data, double amount1, double amount2) {
			// Every action passes 1 to Lambda; all of them take a single receiver argument in invoke.
			super(1);
			this.data = data;
			this.amount1 = amount1;
			this.amount2 = amount2;
		}

		/**
		 * This is the erased Function1 entry point that Anko calls. It casts to AnkoAsyncContext,
		 * so any other argument type would fail with a ClassCastException. It returns
		 * Unit.INSTANCE because the Kotlin task type returns Unit.
		 */
		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			// Throws if the receiver is null. Otherwise the receiver is unused, because the
			// listener comes from the static field.
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			// The bare name instance resolves to InsiderAnalytics.instance here, because this
			// class declares no field of that name.
			InsiderAnalyticsListener listener = instance.getListener();
			// Reads the listener into a local once, so the null check and the call use the same
			// value even if the field changes in between.
			if (listener != null) {
				listener.onCartUpdated(data, amount1, amount2);
			}
		}

	}

	static final class CheckoutStartAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Shared by every trackCheckoutStart call. The class holds no per-event state, so the one
		 * object can serve concurrent tasks.
		 */
		public static final CheckoutStartAction instance = new CheckoutStartAction();

		CheckoutStartAction() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			// Must be qualified as InsiderAnalytics.instance, because the bare name here means
			// this class's own static instance, which has no getListener. Any action that gains a
			// static instance field needs the same qualification.
			InsiderAnalyticsListener listener = InsiderAnalytics.instance.getListener();
			if (listener != null) {
				listener.onCheckoutStart();
			}
		}

	}

	static final class FirstOpenAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * A single shared instance, used by trackFirstOpen.
		 */
		public static final FirstOpenAction instance = new FirstOpenAction();

		FirstOpenAction() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			// Qualified for the same reason as in the other argument-free actions: the bare name
			// would refer to FirstOpenAction.instance.
			InsiderAnalyticsListener listener = InsiderAnalytics.instance.getListener();
			if (listener != null) {
				listener.onFirstOpen();
			}
		}

	}

	static final class SessionStartAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * A single shared instance, used by trackSessionStart.
		 */
		public static final SessionStartAction instance = new SessionStartAction();

		SessionStartAction() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = InsiderAnalytics.instance.getListener();
			if (listener != null) {
				listener.onSessionStart();
			}
		}

	}

	static final class SessionEndAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * A single shared instance, reached from both trackSessionEnd and logout.
		 */
		public static final SessionEndAction instance = new SessionEndAction();

		SessionEndAction() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = InsiderAnalytics.instance.getListener();
			if (listener != null) {
				listener.onSessionEnd();
			}
		}

	}

	static final class HomeViewAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * A single shared instance, used by trackHomeView.
		 */
		public static final HomeViewAction instance = new HomeViewAction();

		HomeViewAction() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = InsiderAnalytics.instance.getListener();
			if (listener != null) {
				listener.onHomeView();
			}
		}

	}

	static final class WishlistOpenAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * A single shared instance, used by trackWishlistOpen.
		 */
		public static final WishlistOpenAction instance = new WishlistOpenAction();

		WishlistOpenAction() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = InsiderAnalytics.instance.getListener();
			if (listener != null) {
				listener.onWishlistOpen();
			}
		}

	}

	static final class AccountCreatedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * A single shared instance, used by trackAccountCreated.
		 */
		public static final AccountCreatedAction instance = new AccountCreatedAction();

		AccountCreatedAction() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = InsiderAnalytics.instance.getListener();
			if (listener != null) {
				listener.onAccountCreated();
			}
		}

	}

	static final class TaxonomyViewAction extends Lambda implements kotlin.jvm.functions.Function1 {
		final String taxonomy;

		TaxonomyViewAction(String taxonomy) {
			super(1);
			this.taxonomy = taxonomy;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			// No static instance is declared in this class, so the bare name means
			// InsiderAnalytics.instance.
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onTaxonomyView(taxonomy);
			}
		}

	}

	static final class BannerClickAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Both values are stored as received and may be null.
		 */
		final String bannerName;
		final String bannerId;

		BannerClickAction(String bannerName, String bannerId) {
			super(1);
			this.bannerName = bannerName;
			this.bannerId = bannerId;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onBannerClick(bannerName, bannerId);
			}
		}

	}

	static final class CategoryViewAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Captured at call time and forwarded unchanged.
		 */
		final String categoryId;
		final String categoryName;

		CategoryViewAction(String categoryId, String categoryName) {
			super(1);
			this.categoryId = categoryId;
			this.categoryName = categoryName;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onCategoryView(categoryId, categoryName);
			}
		}

	}

	static final class SubCategoryViewAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Captured at call time and forwarded unchanged.
		 */
		final String subCategoryId;
		final String subCategoryName;

		SubCategoryViewAction(String subCategoryId, String subCategoryName) {
			super(1);
			this.subCategoryId = subCategoryId;
			this.subCategoryName = subCategoryName;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onSubCategoryView(subCategoryId, subCategoryName);
			}
		}

	}

	static final class UserUpdatedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Holds the immutable user payload from trackUserUpdated or login.
		 */
		final UserAnalyticData data;

		UserUpdatedAction(UserAnalyticData data) {
			super(1);
			this.data = data;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onUserUpdated(data);
			}
		}

	}

	static final class ProductViewedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Holds the immutable product payload for a product view.
		 */
		final ProductAnalyticData data;

		ProductViewedAction(ProductAnalyticData data) {
			super(1);
			this.data = data;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onProductViewed(data);
			}
		}

	}

	static final class ProductLikedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Holds the immutable product payload for a like event.
		 */
		final ProductAnalyticData data;

		ProductLikedAction(ProductAnalyticData data) {
			super(1);
			this.data = data;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onProductLiked(data);
			}
		}

	}

	static final class PurchaseAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * The sale id and payment type are unchecked strings, forwarded with the product payload.
		 */
		final String saleId;
		final ProductAnalyticData data;
		final String paymentType;

		PurchaseAction(String saleId, ProductAnalyticData data, String paymentType) {
			super(1);
			this.saleId = saleId;
			this.data = data;
			this.paymentType = paymentType;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onPurchase(saleId, data, paymentType);
			}
		}

	}

	static final class SearchAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Forwarded as given, null included.
		 */
		final String keyword;

		SearchAction(String keyword) {
			super(1);
			this.keyword = keyword;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onSearch(keyword);
			}
		}

	}

	static final class QuantityChangedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * A primitive copy, fixed once the action is built.
		 */
		final int quantity;

		QuantityChangedAction(int quantity) {
			super(1);
			this.quantity = quantity;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onQuantityChanged(quantity);
			}
		}

	}

	static final class ProductSharedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Holds the caller's immutable share payload.
		 */
		final ProductShared productShared;

		ProductSharedAction(ProductShared productShared) {
			super(1);
			this.productShared = productShared;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onProductShared(productShared);
			}
		}

	}

	static final class ProductRemovedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * The field is spelled productID while trackProductRemoved's parameter is productId; the
		 * value passes through unchanged.
		 */
		final String productID;

		ProductRemovedAction(String productID) {
			super(1);
			this.productID = productID;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onProductRemoved(productID);
			}
		}

	}

	static final class ProductFavoriteAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * The five strings are forwarded in the same order onProductFavorite declares them.
		 */
		final String productID;
		final String productName;
		final String productSize;
		final String categoryId;
		final String categoryName;

		ProductFavoriteAction(String productID, String productName, String productSize, String categoryId, String categoryName) {
			super(1);
			this.productID = productID;
			this.productName = productName;
			this.productSize = productSize;
			this.categoryId = categoryId;
			this.categoryName = categoryName;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onProductFavorite(productID, productName, productSize, categoryId, categoryName);
			}
		}

	}

	static final class AddToCartAction extends Lambda implements kotlin.jvm.functions.Function1 {
		final String productID;
		final String productName;
		final String productSize;
		final String categoryId;
		final String categoryName;
		/**
		 * The price is captured at call time as a primitive.
		 */
		final double price;

		AddToCartAction(String productID, String productName, String productSize, String categoryId, String categoryName, double price) {
			super(1);
			this.productID = productID;
			this.productName = productName;
			this.productSize = productSize;
			this.categoryId = categoryId;
			this.categoryName = categoryName;
			this.price = price;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onAddToCart(productID, productName, productSize, categoryId, categoryName, price);
			}
		}

	}

	static final class CouponAppliedAction extends Lambda implements kotlin.jvm.functions.Function1 {
		/**
		 * Forwarded to onCouponApplied when the task runs.
		 */
		final String couponCode;

		CouponAppliedAction(String couponCode) {
			super(1);
			this.couponCode = couponCode;
		}

		@Override
		public Object invoke(Object o) {
			invoke((AnkoAsyncContext) o);
			return Unit.INSTANCE;
		}

		public final void invoke(AnkoAsyncContext<InsiderAnalytics> receiver) {
			Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
			InsiderAnalyticsListener listener = instance.getListener();
			if (listener != null) {
				listener.onCouponApplied(couponCode);
			}
		}

	}

	// Share-event payload; the three strings are checked by Intrinsics.checkParameterIsNotNull, and the price is compared with
	// Double.compare so NaN prices count as equal.
	public static final class ProductShared {
		private final String productName;
		private final String productId;
		private final String categoryName;
		private final double productPrice;

		/**
		 * productPrice is not checked, so negative or NaN prices are accepted.
		 */
		public ProductShared(String productName, String productId, String categoryName, double productPrice) {
			Intrinsics.checkParameterIsNotNull(productName, "productName");
			Intrinsics.checkParameterIsNotNull(productId, "productId");
			Intrinsics.checkParameterIsNotNull(categoryName, "categoryName");
			this.productName = productName;
			this.productId = productId;
			this.categoryName = categoryName;
			this.productPrice = productPrice;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) return true;
			if (!(other instanceof ProductShared)) return false;

			// Compares all four fields, and because the class is final the instanceof test above
			// stays symmetric.
			ProductShared otherProductShared = (ProductShared) other;
			return Intrinsics.areEqual(productName, otherProductShared.productName)
				&& Intrinsics.areEqual(productId, otherProductShared.productId)
				&& Intrinsics.areEqual(categoryName, otherProductShared.categoryName)
				&& Double.compare(productPrice, otherProductShared.productPrice) == 0;
		}

		@Override
		public int hashCode() {
			// Uses the same field order and multiplier as equals, so equal share payloads always
			// hash the same. Int overflow wraps.
			int result = (productName != null ? productName.hashCode() : 0);
			result = 31 * result + (productId != null ? productId.hashCode() : 0);
			result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
			result = 31 * result + Double.hashCode(productPrice);
			return result;
		}

		@Override
		public String toString() {
			// The log prefix is ProductSharedData, not the class name.
			return "ProductSharedData(" +
				"productName=" + productName + ", " +
				"productId=" + productId + ", " +
				"categoryName=" + categoryName + ", " +
				"productPrice=" + productPrice +
				")";
		}
	}

	// This one static field supplies the listener for every event. Each action reads it when its
	// task runs, and while it is null every event is silently dropped.
	private static InsiderAnalyticsListener listener;

	//endregion
}
