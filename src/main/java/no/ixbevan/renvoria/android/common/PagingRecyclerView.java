/*
 * Shows a list of CarouselItem pages as a horizontal carousel that snaps one page at a time and
 * seems endless. With more than one page, the adapter reports Integer.MAX_VALUE positions and maps
 * each one back to a page with modulo. setPages replaces the list, refreshes the adapter and the
 * page indicator, and records the index of the first page whose feature matches, which
 * scrollToSelectedPage later jumps to. While autoScroll is on, each scroll event pushes back a
 * delayed smooth scroll to the next position. Each scroll event also reports the page at the first
 * visible position to the listener.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import app.android.DimensionUtils;
import snap.PagingSnapHelper;
import app.api.ContextUtilsKtKt;
import app.api.ImageEffectUtilsKt;
import app.api.ImageViewUtilsKtKt;
import app.api.LocaleUtilsKt;
import app.api.LottieViewExtensionsKtKt;
import app.api.ViewExtensionsKtKt;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.ixbevan.renvoria.android.account.Feature;
import no.ixbevan.renvoria.android.homescreen.RecyclerViewPagerIndicator;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public class PagingRecyclerView extends RecyclerView {
	
	private LinearLayoutManager layoutManager;
	private List<CarouselItem> pages = new ArrayList<>();
	private boolean autoScroll = true;
	/**
	 * Null until setPages finds a page with a matching feature; only setSelectedIndex assigns it,
	 * and hasSelectedPage reads it.
	 */
	private Integer selectedIndex;
	private int pageSideMargin;

	private Function1<CarouselItem, ?> onScrolledToItemListener;

	private RecyclerViewPagerIndicator indicator;
	private RecyclerView.Adapter adapter;
	private RecyclerView.OnScrollListener scrollListener;
	private Runnable autoScrollRunnable;
	
	public PagingRecyclerView(Context context) {
		super(context);
		setUpViews();
	}
	
	public PagingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpViews();
	}

	/**
	 * Compares with ==, so an item matches only when it holds that exact Feature reference.
	 */
	private static boolean matchesFeature(Feature feature, CarouselItem item) {
		return item.getFeature() == feature;
	}

	private void setSelectedIndex(CarouselItem item) {
		// indexOf uses equals and returns the first equal entry; the item comes from pages, so the
		// result is at least 0.
		selectedIndex = pages.indexOf(item);
	}

	private void invokeScrolledToItemListener() {
		if (onScrolledToItemListener != null && !pages.isEmpty()) {
			// Adapter positions can go up to Integer.MAX_VALUE, and modulo folds them onto the
			// list, e.g. position 7 with 3 pages gives page 1. With no child laid out, the
			// position is -1, and -1 % 3 stays -1 in Java, which the next check rejects.
			int index = layoutManager.findFirstVisibleItemPosition() % pages.size();
			if (index < 0 || pages.size() <= index) {
				return;
			}

			CarouselItem item = pages.get(index);
			if (onScrolledToItemListener != null) {
				onScrolledToItemListener.invoke(item);
			}
		}
	}

	private void smoothScrollToNextPage() {
		int visibleItem = layoutManager.findFirstVisibleItemPosition();
		// With a single page the item count is 1, so position 0 already counts as the last one and
		// auto-scroll never moves.
		if (visibleItem == -1 || visibleItem >= adapter.getItemCount() - 1) {
			return;
		}

		RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// Milliseconds per pixel, so a 1000 px page scroll takes about 150 ms.
				return 0.15f;
			}
		};
		smoothScroller.setTargetPosition(visibleItem + 1);
		layoutManager.startSmoothScroll(smoothScroller);
	}

	private void loadPageImage(ImageView imageView, String url) {
		imageView.setVisibility(View.VISIBLE);
		GlideHelper.loadImageAnimated(url, imageView, true, -1);
	}

	private void bindFeaturePageImages(Feature feature, List<String> imageUrls, int centerImageIndex, ViewGroup container) {
		container.removeAllViews();

		int layoutRes = feature == Feature.THEME_PACKS
		    ? R.layout.in_app_message_theme_pack_page
		    : R.layout.in_app_message_image_library_page;
		// Inflated against the container without attaching, so it gets the container's layout
		// params, then added explicitly.
		ViewGroup pageLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, container, false);
		container.addView(pageLayout);

		// A missing or empty URL list leaves the page layout in place with no images loaded.
		if (imageUrls == null || imageUrls.isEmpty()) {
			return;
		}

		// Center image
		int centerImageId = R.id.imageCenter;
		// An out-of-range centre index such as -1 loads no centre image, and the loop below then
		// skips no URL, so all of them go to side slots.
		if (centerImageIndex >= 0 && centerImageIndex < imageUrls.size()) {
			ImageView centerImageView = pageLayout.findViewById(centerImageId);
			loadPageImage(centerImageView, imageUrls.get(centerImageIndex));
		}

		int[] cornerViewIds = {
		    R.id.imageLeft,
		    R.id.imageRight,
		    R.id.imageLeftmost,
		    R.id.imageRightmost
		};

		// Remaining images fill the side slots in order; images beyond the available slots are skipped
		int cornerIndex = 0;
		// Example: six URLs with centre index 2 send URLs 0, 1, 3 and 4 to left, right, leftmost
		// and rightmost, and URL 5 gets no slot.
		for (int i = 0; i < imageUrls.size(); i++) {
			if (i == centerImageIndex) {
				continue;
			}

			// 0 marks "no slot left"; resource ids are positive, so the check below skips it.
			int corner = cornerIndex < cornerViewIds.length ? cornerViewIds[cornerIndex] : 0;
			cornerIndex++;
			if (corner > 0) {
				loadPageImage(pageLayout.findViewById(corner), imageUrls.get(i));
			}
		}
	}

	/**
	 * Binds a card showing only the item's selected image in the center, and sets up the item's
	 * animation on that image.
	 */
	private void bindSingleImageCard(RecyclerView.ViewHolder holder, ViewGroup pageImageParent, CarouselItem item) {
		// Assumes item.getSelectedImage() is a valid index into item.getImageUrls(); otherwise get throws.
		List<String> singleImage = Collections.singletonList(item.getImageUrls().get(item.getSelectedImage()));
		// The one-element list with centre index 0 puts the image in the centre slot and leaves
		// every side slot empty.
		bindFeaturePageImages(item.getFeature(), singleImage, 0, pageImageParent);

		if (item.getImageEffect() != null) {
			// Searches the holder's whole item view, which reaches the imageCenter just inflated
			// into the container passed in.
			ImageEffectUtilsKt.applyGridRevealEffect((ImageView) holder.itemView.findViewById(R.id.imageCenter), item.getImageEffect(), 5000L, true);
			ImageEffectUtilsKt.startEffects((ImageView) holder.itemView.findViewById(R.id.imageCenter));
		}
	}
	
	private void scheduleAutoScroll() {
		// Removing before posting keeps at most one pending advance. Because each scroll event
		// calls this, the carousel advances only after 5 seconds without scrolling.
		removeCallbacks(autoScrollRunnable);
		postDelayed(autoScrollRunnable, 5000L);
	}
	
	private void applyPageMargin(View itemView) {
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		// Start and end margins follow layout direction, so the spacing mirrors in right-to-left
		// locales.
		layoutParams.setMarginEnd(pageSideMargin);
		layoutParams.setMarginStart(pageSideMargin);
		itemView.setLayoutParams(layoutParams);
	}
	
	private void setUpViews() {
		layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		setLayoutManager(layoutManager);

		indicator = new RecyclerViewPagerIndicator(getContext());
		indicator.setRtlLanguage(LocaleUtilsKt.isArabic());
		int indicatorSize = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_size);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorSize);
		TypedValue factorValue = new TypedValue();
		getResources().getValue(R.dimen.paging_indicator_vertical_margin_factor, factorValue, true);
		// Margin is the indicator size times the resource factor, truncated, e.g. 24 px × 0.5 = 12
		// px above and below.
		int indicatorVerticalMargin = (int) (indicatorSize * factorValue.getFloat());
		ViewGroupKt.updateMargins(layoutParams, 0, indicatorVerticalMargin, 0, indicatorVerticalMargin);
		indicator.setLayoutParams(layoutParams);
		// The indicator is attached here but not added to any parent; getPagerIndicator hands it
		// to the caller to place.
		indicator.attachRecyclerView(this);

		PagingSnapHelper snapHelper = new PagingSnapHelper();
		snapHelper.attachTo(this);

		adapter = new RecyclerView.Adapter() {
			@Override
			public int getItemCount() {
				// Zero or one page gives the exact count with no wrapping; two or more give
				// Integer.MAX_VALUE positions, folded back by the modulo in onBindViewHolder.
				return pages.size() <= 1 ? pages.size() : Integer.MAX_VALUE;
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				// Returns early and leaves the holder's previous content if the hosting activity
				// is gone.
				if (ContextUtilsKtKt.isActivityDestroyed(getContext())) {
					return;
				}
				// pages cannot be empty here, since a count of 0 binds nothing, so the modulo
				// never divides by zero.
				position = position % pages.size();
				LottieAnimationView pageImageView = (LottieAnimationView) holder.itemView.findViewById(R.id.pageImage);
				ViewGroup pageImageParent = (ViewGroup) holder.itemView.findViewById(R.id.pageImageParent);
				ViewGroup pageContent = (ViewGroup) holder.itemView.findViewById(R.id.pageContent);
				RenvoriaTextView pageTitle = (RenvoriaTextView) holder.itemView.findViewById(R.id.pageTitle);
				RenvoriaTextView pageText = (RenvoriaTextView) holder.itemView.findViewById(R.id.pageText);
				final CarouselItem item = pages.get(position);
				TextView comingSoonLabel = (TextView) holder.itemView.findViewById(R.id.comingSoonLabel);

				// Null entries in the list are tolerated: their title, text and label are hidden.
				String pageTitleString = item != null ? item.getTitle() : null;
				pageTitle.setVisibility(pageTitleString != null ? View.VISIBLE : View.GONE);
				pageTitle.setText(pageTitleString);

				CharSequence pageTextString = item != null ? item.getText() : null;
				pageText.setVisibility(pageTextString != null ? View.VISIBLE : View.GONE);
				pageText.setText(pageTextString);

				int[] goldColors = {
						ContextCompat.getColor(getContext(), R.color.goldGradientStart),
						ContextCompat.getColor(getContext(), R.color.goldGradientMiddle),
						ContextCompat.getColor(getContext(), R.color.goldGradientStart)
				};
				GradientDrawable goldBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, goldColors);

				int cornerRadius = DimensionUtils.dpToPxRounded(4);
				// Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
				// so only the left corners are rounded.
				goldBackground.setCornerRadii(new float[]{
						cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius
				});

				comingSoonLabel.setVisibility(item != null && item.getShowComingSoon() ? View.VISIBLE : View.GONE);
				comingSoonLabel.setBackground(goldBackground);

				// Image work runs later on the UI thread, after this bind returns, using the
				// captured holder and item.
				pageContent.post(new Runnable() {
					@Override
					public void run() {
						if (item != null) {
							List<String> imageUrls = item.getImageUrls();
							boolean hasImage = false;
							// A non-null URL list, even an empty one, selects the grid in
							// pageContent. Without one, the single pageImageView shows a Lottie
							// asset, a localized drawable, or a loaded resource, in that order of
							// preference.
							if (imageUrls != null) {
								if (item.getImageEffect() != null) {
									// An item with an animation shows only its selected image,
									// chosen by item.getSelectedImage(), in the center slot.
									bindSingleImageCard(holder, pageContent, item);
								} else {
									bindFeaturePageImages(item.getFeature(), item.getImageUrls(), item.getSelectedImage(), pageContent);
								}
								hasImage = true;
							} else {
								if (item.getLottie() != null) {
									LottieViewExtensionsKtKt.loadAnimationAsset(pageImageView, item.getLottie(), true);
								} else if (item.isLocalizedImage()) {
									pageImageView.setImageResource(item.getDrawableId());
								} else {
									ImageViewUtilsKtKt.loadImageResource(pageImageView, item.getDrawableId());
								}
							}
							// Extra line spacing is added only for items whose text is visible;
							// the multiplier stays 1.
							float spacing = item.isTextVisible() ? pageText.getResources().getDimensionPixelSize(R.dimen.in_app_message_line_spacing) : 0;
							pageText.setLineSpacing(spacing, 1);

							if (hasImage) {
								pageContent.setVisibility(View.VISIBLE);
								pageImageParent.setVisibility(View.GONE);
								ViewExtensionsKtKt.hideIfHeightBelowOnLayout(pageContent, pageContent.getResources().getDimensionPixelSize(R.dimen.pricing_page_content_min_height));
								// Returning skips the fallback below, which would show
								// pageImageParent instead.
								return;
							}
						} else {
							pageImageView.setImageDrawable(null);
						}

						// Reached for a null item or an item without URLs.
						pageContent.setVisibility(View.GONE);
						pageImageParent.setVisibility(View.VISIBLE);
						ViewExtensionsKtKt.hideIfHeightBelowOnLayout(pageImageParent, pageImageParent.getResources().getDimensionPixelSize(R.dimen.pricing_page_content_min_height));
					}
				});
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// Inflated with this view as parent but not attached, so the root gets
				// RecyclerView.LayoutParams, which applyPageMargin casts to.
				ViewGroup pageView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.in_app_message_page, PagingRecyclerView.this, false);

				return new RecyclerView.ViewHolder(pageView) {
					@Override
					public String toString() {
						return super.toString();
					}
				};
			}

			@Override
			public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
				super.onViewAttachedToWindow(holder);
				// Applied on each attach, so recycled views pick up the current pageSideMargin.
				applyPageMargin(holder.itemView);
			}
		};

		setAdapter(adapter);

		autoScrollRunnable = new Runnable() {
			@Override
			public void run() {
				smoothScrollToNextPage();
			}
		};

		scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (autoScroll) {
					scheduleAutoScroll();
				}

				// Runs for every scroll delta, so the listener can receive the same item many
				// times.
				invokeScrolledToItemListener();
			}
		};

		addOnScrollListener(scrollListener);
	}

	public Boolean hasSelectedPage() {
		return selectedIndex != null;
	}

	public void setPages(List<CarouselItem> pages, Feature selectedFeature) {
		// Keeps the caller's list itself, not a copy.
		this.pages = (pages == null) ? new ArrayList<CarouselItem>() : pages;
		adapter.notifyDataSetChanged();
		indicator.setNumberOfPages(this.pages.size());
		indicator.setVisibility(this.pages.size() > 1 ? VISIBLE : GONE);

		// If no page matches, selectedIndex keeps whatever value it had before.
		if (selectedFeature != null && !this.pages.isEmpty()) {
			this.pages.stream()
					.filter(item -> matchesFeature(selectedFeature, item))
					.findFirst()
					.ifPresent(this::setSelectedIndex);
		}
	}
	
	public RecyclerViewPagerIndicator getPagerIndicator() {
		return indicator;
	}
	
	public void scrollToSelectedPage() {
		// Auto-scroll is switched off first so the timer does not move away from the chosen page.
		setAutoScroll(false);
		if (selectedIndex != null) {
			// Jumps to position 0..size-1, the first cycle of the repeated positions.
			scrollToPosition(selectedIndex);
		}
	}

	public void scrollToCurrentIndicatorPage() {
		// Uses the indicator's index as an adapter position directly, without folding.
		scrollToPosition(indicator.getIndex());
	}
	
	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
		if (!autoScroll) {
			removeCallbacks(autoScrollRunnable);
		} else {
			// Enabling schedules the first advance 5 seconds out, even without a scroll event.
			scheduleAutoScroll();
		}
	}

	public void setOnScrolledToItemListener(Function1<CarouselItem, ?> listener) {
		this.onScrolledToItemListener = listener;
	}

	public void setPageSideMargin(int marginPx) {
		this.pageSideMargin = marginPx;
		RecyclerView.LayoutManager lm = this.layoutManager;
		if (lm == null) return;
		// Only children already laid out are updated here; later ones get the margin in
		// onViewAttachedToWindow.
		for (int i = 0; i < lm.getChildCount(); i++) {
			applyPageMargin(lm.getChildAt(i));
		}
	}
}
