/*
 * Abstract data binding base for the product detail screen. It exposes the located views,
 * including several included-layout bindings, as public final fields, and holds a ProductItem
 * variable that subclasses bind through setProductItem. The constructor takes the views by
 * position and passes the component, root view and observable-field count to ViewDataBinding. It
 * then stores each view, links each included binding to this one with setContainedBinding, and
 * finally points a set of alias fields at objects already stored. A field and its alias are the
 * same object, so a change made through one name shows through the other.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velvania.shopper.model.ProductItem;

public abstract class ProductDetailBinding extends ViewDataBinding {

	// variables
	protected ProductItem productItem;

	// views
	public final NestedScrollView scrollView;
	public final ImageView imageView;
	public final Button primaryButton;
	public final Button secondaryButton;
	public final TextView titleText;
	public final Button tertiaryButton;
	/**
	 * An included layout binding rather than a view; its own views are reached through this
	 * object, and includedBinding is the same instance.
	 */
	public final ProductSectionBinding sectionBinding;
	public final TextView priceText;
	public final MaterialTextView brandText;
	public final RelativeLayout installmentLayout;
	public final LinearLayout contentLayout;
	public final WebView descriptionWebView;
	public final ImageView thumbnailImage;
	public final RelativeLayout imageLayout;
	public final View headerSeparator;
	public final RecyclerView thumbnailRecycler;
	/**
	 * Same TextView as countText; both are assigned from commentText1.
	 */
	public final TextView commentText;
	public final RelativeLayout relativeLayout;
	public final View separatorView;
	public final RecyclerView recyclerView;
	/**
	 * Same TextView as ratingText; both come from discountTitleText1.
	 */
	public final TextView discountTitleText;
	public final LinearLayout priceLayout;
	public final TextView couponTitleText;
	public final LinearLayout commentLayout;
	public final TextView matchingTitleText;
	/**
	 * Same Button as submitButton.
	 */
	public final Button commentButton;
	public final TextView sellerText;
	public final LinearLayout promotionLayout;
	public final TextView questionText;
	public final TextView answerText;
	public final LinearLayout questionLayout;
	public final LinearLayout commentDetailLayout;
	public final TextView soldText;
	/**
	 * Nothing in this class attaches the indicator to a pager; that link must be made elsewhere
	 * before the dots follow page changes.
	 */
	public final WormDotsIndicator dotsIndicator;
	public final LinearLayout indicatorLayout;
	public final RecyclerView starRecycler;
	public final ConstraintLayout headerContentRoot;
	/**
	 * Included PriceBarBinding; specialDiscountBinding refers to the same instance.
	 */
	public final PriceBarBinding discountBinding;
	/**
	 * Same LinearLayout as footerLayout.
	 */
	public final LinearLayout cartLayout;
	public final View cartBottomLine;
	/**
	 * Included SpecialDiscountBinding; specialDiscountContent refers to the same instance.
	 */
	public final SpecialDiscountBinding includeBinding;
	public final ImageView couponBgImage;
	public final TextView couponSubtitleText;
	public final TextView qrSubtitleText;
	public final LinearLayout qrImageLayout;
	public final TextView qrSecondaryText;
	public final LinearLayout qrLayout;
	public final RecyclerView productRecycler;
	/**
	 * Included ProfileMenuBinding; reviewsBinding refers to the same instance.
	 */
	public final ProfileMenuBinding includeBinding1;
	/**
	 * Same LinearLayout as favoriteLayout.
	 */
	public final LinearLayout sellerImageLayout;
	public final TextView messageText;
	public final TextView infoText;
	public final TextView sellerTitleText;
	public final RelativeLayout messageLayout;
	public final LinearLayout matchingCard;
	public final TextView commentTitleText;
	public final TextView matchingIndicatorText;
	public final ImageView matchingImage;
	public final ImageView matchingMiniImage;
	public final LinearLayout sellerImageCard;
	public final LinearLayout sellerTextLayout;
	/**
	 * Same ImageView as returnImage.
	 */
	public final ImageView sellerImageSource;
	public final RecyclerView sellerCarouselRecycler;
	public final View sellerBottomLine;
	public final LinearLayout shareLayout;
	public final TextView shareTitleText;
	public final RecyclerView shareCarouselRecycler;
	/**
	 * The name is used as spelled; stockText is the same TextView.
	 */
	public final TextView rattingSubtitleText;
	public final TextView questionTitleText;
	public final RelativeLayout ratingLayout;
	public final ViewPager2 ratingViewPager;
	// Second names the subclass uses for views and included bindings already held above.
	public final TextView countText;
	public final TextView ratingText;
	public final TextView discountText;
	public final TextView shippingText;
	public final Button submitButton;
	public final TextView reviewText;
	public final TextView warrantyText;
	public final LinearLayout footerLayout;
	public final TextView shareText;
	public final TextView compareText;
	public final TextView installmentText;
	public final LinearLayout favoriteLayout;
	public final TextView favoriteText;
	public final TextView cartText;
	public final TextView bundleText;
	public final TextView bundlePriceText;
	public final ImageView returnImage;
	public final TextView stockText;
	public final TextView deliveryText;
	public final ProfileMenuBinding reviewsBinding;
	public final ProductSectionBinding includedBinding;
	public final PriceBarBinding specialDiscountBinding;
	public final SpecialDiscountBinding specialDiscountContent;

	/**
	 * Views arrive by position from the subclass. Many neighbouring parameters share a type such
	 * as TextView or LinearLayout, so a reordered argument list still compiles but stores views in
	 * the wrong fields.
	 */
	protected ProductDetailBinding(Object bindingComponent, android.view.View view, int localFieldCount, 
			NestedScrollView scrollView1
			, ImageView imageView1
			, Button primaryButton1
			, Button secondaryButton1
			, TextView titleText1
			, Button tertiaryButton1
			, ProductSectionBinding sectionBinding1
			, LinearLayout linearLayout
			, TextView priceText1
			, MaterialTextView brandText1
			, RelativeLayout installmentLayout1
			, LinearLayout contentLayout1
			, WebView descriptionWebView1
			, ImageView thumbnailImage1
			, RelativeLayout imageLayout1
			, View headerSeparator1
			, RecyclerView thumbnailRecycler1
			, TextView commentText1
			, RelativeLayout relativeLayout1
			, View separatorView1
			, RecyclerView recyclerView1
			, TextView discountTitleText1
			, LinearLayout priceLayout1
			, TextView couponTitleText1
			, LinearLayout commentLayout1
			, TextView matchingTitleText1
			, Button commentButton1
			, TextView sellerText1
			, LinearLayout promotionLayout1
			, TextView questionText1
			, TextView answerText1
			, LinearLayout questionLayout1
			, LinearLayout commentDetailLayout1
			, TextView soldText1
			, WormDotsIndicator dotsIndicator1
			, LinearLayout indicatorLayout1
			, RecyclerView starRecycler1
			, ConstraintLayout headerContentRoot1
			, PriceBarBinding discountBinding1
			, LinearLayout cartLayout1
			, View cartBottomLine1
			, SpecialDiscountBinding includeBinding2
			, RelativeLayout relativeLayout2
			, ImageView couponBgImage1
			, TextView couponSubtitleText1
			, TextView qrSubtitleText1
			, LinearLayout qrImageLayout1
			, TextView qrSecondaryText1
			, LinearLayout qrLayout1
			, View dividerView
			, RecyclerView productRecycler1
			, ProfileMenuBinding includeBinding3
			, LinearLayout sellerImageLayout1
			, TextView messageText1
			, TextView infoText1
			, ImageView imageView2
			, TextView sellerTitleText1
			, RelativeLayout messageLayout1
			, LinearLayout matchingCard1
			, TextView commentTitleText1
			, TextView matchingIndicatorText1
			, ImageView matchingImage1
			, ImageView matchingMiniImage1
			, LinearLayout sellerImageCard1
			, LinearLayout sellerTextLayout1
			, ImageView sellerImageSource1
			, RecyclerView sellerCarouselRecycler1
			, View sellerBottomLine1
			, LinearLayout shareLayout1
			, TextView shareTitleText1
			, RecyclerView shareCarouselRecycler1
			, TextView rattingSubtitleText1
			, TextView questionTitleText1
			, RelativeLayout ratingLayout1
			, ViewPager2 ratingViewPager1
	) {
		// Passes localFieldCount up so ViewDataBinding can size its observable-field listener
		// slots; it must precede every field assignment.
		super(bindingComponent, view, localFieldCount);
		// init fields
		this.scrollView=scrollView1;
		this.imageView=imageView1;
		this.primaryButton=primaryButton1;
		this.secondaryButton=secondaryButton1;
		this.titleText=titleText1;
		this.tertiaryButton=tertiaryButton1;
		this.sectionBinding=sectionBinding1;
		// Reads the field just set, so it must follow that assignment. It makes this binding the
		// container of the included section binding, so a rebind the child requests is forwarded
		// to this binding.
		this.setContainedBinding(sectionBinding);
		this.priceText=priceText1;
		this.brandText=brandText1;
		this.installmentLayout=installmentLayout1;
		this.contentLayout=contentLayout1;
		this.descriptionWebView=descriptionWebView1;
		this.thumbnailImage=thumbnailImage1;
		this.imageLayout=imageLayout1;
		this.headerSeparator=headerSeparator1;
		this.thumbnailRecycler=thumbnailRecycler1;
		this.commentText=commentText1;
		this.relativeLayout=relativeLayout1;
		this.separatorView=separatorView1;
		this.recyclerView=recyclerView1;
		this.discountTitleText=discountTitleText1;
		this.priceLayout=priceLayout1;
		this.couponTitleText=couponTitleText1;
		this.commentLayout=commentLayout1;
		this.matchingTitleText=matchingTitleText1;
		this.commentButton=commentButton1;
		this.sellerText=sellerText1;
		this.promotionLayout=promotionLayout1;
		this.questionText=questionText1;
		this.answerText=answerText1;
		this.questionLayout=questionLayout1;
		this.commentDetailLayout=commentDetailLayout1;
		this.soldText=soldText1;
		this.dotsIndicator=dotsIndicator1;
		this.indicatorLayout=indicatorLayout1;
		this.starRecycler=starRecycler1;
		this.headerContentRoot=headerContentRoot1;
		this.discountBinding=discountBinding1;
		// Same linking for the included price bar; the alias specialDiscountBinding later gets
		// this object and needs no second call.
		this.setContainedBinding(discountBinding);
		this.cartLayout=cartLayout1;
		this.cartBottomLine=cartBottomLine1;
		// The field includeBinding takes parameter includeBinding2 and includeBinding1 takes
		// includeBinding3, so the numeric suffixes do not line up.
		this.includeBinding=includeBinding2;
		// Links the included SpecialDiscountBinding, which specialDiscountContent later also
		// refers to.
		this.setContainedBinding(includeBinding);
		this.couponBgImage=couponBgImage1;
		this.couponSubtitleText=couponSubtitleText1;
		this.qrSubtitleText=qrSubtitleText1;
		this.qrImageLayout=qrImageLayout1;
		this.qrSecondaryText=qrSecondaryText1;
		this.qrLayout=qrLayout1;
		this.productRecycler=productRecycler1;
		this.includeBinding1=includeBinding3;
		// Links the ProfileMenuBinding held in includeBinding1.
		this.setContainedBinding(includeBinding1);
		this.sellerImageLayout=sellerImageLayout1;
		this.messageText=messageText1;
		this.infoText=infoText1;
		this.sellerTitleText=sellerTitleText1;
		this.messageLayout=messageLayout1;
		this.matchingCard=matchingCard1;
		this.commentTitleText=commentTitleText1;
		this.matchingIndicatorText=matchingIndicatorText1;
		this.matchingImage=matchingImage1;
		this.matchingMiniImage=matchingMiniImage1;
		this.sellerImageCard=sellerImageCard1;
		this.sellerTextLayout=sellerTextLayout1;
		this.sellerImageSource=sellerImageSource1;
		this.sellerCarouselRecycler=sellerCarouselRecycler1;
		this.sellerBottomLine=sellerBottomLine1;
		this.shareLayout=shareLayout1;
		this.shareTitleText=shareTitleText1;
		this.shareCarouselRecycler=shareCarouselRecycler1;
		this.rattingSubtitleText=rattingSubtitleText1;
		this.questionTitleText=questionTitleText1;
		this.ratingLayout=ratingLayout1;
		this.ratingViewPager=ratingViewPager1;
		// From here no new views are stored; each alias gets an object already held above. For
		// example, countText is commentText and submitButton is commentButton, so removing or
		// reordering a parameter must be mirrored in both assignments.
		this.countText=commentText1;
		this.ratingText=discountTitleText1;
		this.discountText=couponTitleText1;
		this.shippingText=matchingTitleText1;
		this.submitButton=commentButton1;
		this.reviewText=sellerTitleText1;
		this.warrantyText=soldText1;
		// Alias names can differ entirely from the original: footerLayout is the cartLayout view
		// and favoriteLayout is sellerImageLayout, so trace views by parameter name.
		this.footerLayout=cartLayout1;
		this.shareText=couponSubtitleText1;
		this.compareText=qrSubtitleText1;
		this.installmentText=qrSecondaryText1;
		this.favoriteLayout=sellerImageLayout1;
		this.favoriteText=messageText1;
		this.cartText=infoText1;
		this.bundleText=commentTitleText1;
		this.bundlePriceText=matchingIndicatorText1;
		// returnImage is the sellerImageSource view, and stockText on the next line is
		// rattingSubtitleText.
		this.returnImage=sellerImageSource1;
		this.stockText=rattingSubtitleText1;
		this.deliveryText=questionTitleText1;
		// Included bindings are aliased last; setContainedBinding already ran for each of these
		// instances above, so these assignments add no new links.
		this.reviewsBinding=includeBinding3;
		this.includedBinding=sectionBinding1;
		this.specialDiscountBinding=discountBinding1;
		this.specialDiscountContent=includeBinding2;
		
	}

	/**
	 * The subclass decides how the item is stored and when the views update; nothing in this class
	 * reads productItem.
	 */
	public abstract void setProductItem(ProductItem productItem);
}
