/*
 * Shows subscription plans in one of two ways: as a single-row grid of cards, for tablet portrait
 * with fewer than three plans, or as a swipeable ViewPager2 with a dot indicator. Plan clicks go
 * first to SubscriptionPlansPresenter and then to the listener set from outside; promotion banner
 * clicks reach only the optional banner listener. In pager mode, the indicator's height plus its
 * bottom margin is added as bottom padding on pages. That padding is applied at once, after the
 * indicator's next layout, or when a page is selected. The skin controller from applySkins is
 * handed to the adapters when setPlans runs, so it must be applied first to reach the plan items.
 */
package no.ixbevan.renvoria.android.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.ui.binding.SubscriptionPlansBinding
import decorations.GridItemSeparatorDecoration
import app.ui.isTabletPortraitLayout
import app.device.WrapperException
import app.android.gone
import app.android.makeVisible
import app.android.setBackgroundTintRes
import app.android.unboxOrZero
import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import app.skin.decorators.BlurViewSkinner
import app.skin2.CardStyle
import timber.log.Timber
import app.api.clearItemDecorations

class SubscriptionPlansView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Created with this view; notifyPresenterReady asks it to load plans.
     */
    var presenter = SubscriptionPlansPresenter(this)

    private var skins: SkinDecoratorController? = null
    /**
     * Kept so a later setPlans can unregister the old callback before registering a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Inflated and attached to this layout at construction; clipping to the outline keeps children
     * within the root's outline.
     */
    private val binding = SubscriptionPlansBinding.inflate(LayoutInflater.from(context), this, true).apply {
        root.clipToOutline = true
    }

    /**
     * Defaults to a no-op, so clicks before a listener is set need no null check.
     */
    private var itemClickListener: ((SubscriptionProduct) -> Unit) = ::noOpProductClick
    private var onPromotionBannerListener: ((String) -> Unit)? = null

    /**
     * Decides per call: two plans on a tablet in portrait give a two-column grid, while three give
     * the pager.
     */
    fun setPlans(list: List<SubscriptionPlanViewHolderData>) {
        if (isGridLayout(list)) {
            setupGridPlans(list)
        } else {
            setupListPlans(list)
        }
    }

    fun getItemClickListener(): ((SubscriptionProduct) -> Unit) {
        return itemClickListener
    }

    fun getOnPromotionBannerListener(): ((String) -> Unit)? {
        return onPromotionBannerListener
    }

    fun setItemClickListener(listener: (SubscriptionProduct) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Sets the same field as setOnPromotionBannerClickedListener; whichever runs last wins.
     */
    fun setOnPromotionBannerListener(listener: ((String) -> Unit)?) {
        onPromotionBannerListener = listener
    }

    private fun setupGridPlans(plans: List<SubscriptionPlanViewHolderData>) {
        // Decorations are cleared first so repeated calls do not stack separators. The span count
        // equals the plan count, so all plans share one row.
        clearPlanViews()
        binding.planUpgradeList.makeVisible()
        binding.subscriptionRecyclerView.apply {
            clearItemDecorations()
            layoutManager = GridLayoutManager(this@SubscriptionPlansView.context, plans.size)
            val separator = this@SubscriptionPlansView.context.resources.getDimension(R.dimen.tablet_plan_item_separator).toInt()
            addItemDecoration(GridItemSeparatorDecoration(this@SubscriptionPlansView.context, plans.size, separator, false))
            val subscriptionPlansAdapter = SubscriptionPlansAdapter(plans, skins).apply {
                planClickListener = { notifyItemClicked(it) }
                setPromotionListener { notifyPromotionBannerClicked(it) }
            }
            adapter = subscriptionPlansAdapter
        }
    }

    // Once the indicator has been laid out, reserves its height as bottom padding on every page.
    private class PagerIndicatorPaddingListener(
        private val binding: SubscriptionPlansBinding
    ) : View.OnLayoutChangeListener {
        /**
         * v is the indicator view this listener was added to.
         */
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first, so the padding runs once, on the first layout after registration,
            // even if the body throws.
            v.removeOnLayoutChangeListener(this)
            try {
                binding.run {
                    // ViewPager2's first child is its internal RecyclerView. Only positions with a
                    // bound view holder get padding; the rest are skipped.
                    val recyclerView = binding.subscriptionPager.getChildAt(0) as? RecyclerView
                    val count = subscriptionPager.adapter?.itemCount.unboxOrZero()
                    for (i in 0..count) {
                        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(i)
                        val itemView = viewHolder?.itemView ?: continue

                        // An indicator 24 px tall with a 16 px bottom margin gives 40 px of bottom
                        // padding, and the other sides keep their padding.
                        itemView.setPaddingRelative(
                            itemView.paddingStart,
                            itemView.paddingTop,
                            itemView.paddingEnd,
                            v.height + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and reported at a low sample rate instead of crashing the
                // view.
                Timber.d(e)
                CrashReporter.captureExceptionLowSample(WrapperException(e))
            }
        }
    }

    private fun updatePagerIndicatorPadding() {
        with(binding.pagerIndicator) {
            // Applies the padding now if the indicator is laid out with no layout pending;
            // otherwise it defers to a one-shot listener.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                try {
                    with(binding) {
                        val recyclerView = subscriptionPager.getChildAt(0) as? RecyclerView
                        val count = subscriptionPager.adapter?.itemCount.unboxOrZero()
                        for (i in 0..count) {
                            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(i)
                            val itemView = viewHolder?.itemView ?: continue

                            itemView.setPaddingRelative(
                                itemView.paddingStart,
                                itemView.paddingTop,
                                itemView.paddingEnd,
                                height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                            )
                        }
                    }
                } catch (e: Exception) {
                    Timber.d(e)
                    CrashReporter.captureExceptionLowSample(WrapperException(e))
                }
            } else {
                addOnLayoutChangeListener(PagerIndicatorPaddingListener(binding))
            }
        }
    }

    private fun setupListPlans(plans: List<SubscriptionPlanViewHolderData>) {
        clearPlanViews()
        binding.planUpgradeSwipe.makeVisible()
        // The adapter is replaced on each call.
        binding.subscriptionPager.adapter =
            SubscriptionProductAdapter(plans, skins).apply {
                setProductClickListener { notifyItemClicked(it) }
                setProductIdListener { notifyPromotionBannerClicked(it) }
            }
        // A single plan shows no dots, because the indicator is built only for two or more plans.
        if (plans.size > 1) {
            createPagerIndicator(plans.size)
            updatePagerIndicatorPadding()
        } else hideIndicator()
    }

    private fun notifyItemClicked(product: SubscriptionProduct) {
        // The presenter hears about the click before the outside listener.
        presenter.onPlanBannerClicked(product)
        itemClickListener(product)
    }

    private fun notifyPromotionBannerClicked(productName: String) {
        onPromotionBannerListener?.invoke(productName)
    }

    fun setOnPromotionBannerClickedListener(listener: (String) -> Unit) {
        onPromotionBannerListener = listener
    }

    private fun hideIndicator() {
        binding.pagerIndicator.visibility = View.GONE
    }

    private fun noOpProductClick(ignored: SubscriptionProduct) = Unit

    private fun isGridLayout(plans: List<SubscriptionPlanViewHolderData>): Boolean {
        // Grid layout is used only in tablet portrait with at most two plans.
        return context.isTabletPortraitLayout() && plans.size < 3
    }

    fun clearPlanViews(): SubscriptionPlansBinding {
        // Hides both containers so that only the one the following setup fills becomes visible;
        // returns the binding for chaining.
        binding.planUpgradeList.gone()
        binding.planUpgradeSwipe.gone()
        return binding
    }

    private fun createPagerIndicator(itemCount: Int): SubscriptionPlansBinding {
        // Builds one dot per plan, then tints the first white as the initial selection.
        try {
            with(binding) {
                pagerIndicator.visibility = View.VISIBLE
                pagerIndicator.removeAllViews()
                for (i in 0 until itemCount) {
                    val dot = LayoutInflater.from(context).inflate(
                        R.layout.layout_pager_indicator_dot,
                        pagerIndicator,
                        false
                    )
                    pagerIndicator.addView(dot)
                }
                pagerIndicator.getChildAt(0).background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_6dp)
                pagerIndicator.getChildAt(0).setBackgroundTintRes(R.color.white)
                // The previous callback is removed so rebuilding the pager does not leave several
                // callbacks updating the dots.
                pageChangeCallback?.let { binding.subscriptionPager.unregisterOnPageChangeCallback(it) }
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        // position is the first page currently shown, so the highlight follows the
                        // drag.
                        highlightIndicatorDot(position)
                    }

                    override fun onPageSelected(position: Int) {
                        highlightIndicatorDot(position)
                        with(binding) {
                            try {
                                val recyclerView =
                                    subscriptionPager.getChildAt(0) as? RecyclerView
                                // The promotion timer only runs while the first page is shown.
                                (recyclerView?.findViewHolderForAdapterPosition(0) as? PromotionTimerViewHolder)?.apply {
                                    if (position != 0) unbind() else startTimer()
                                }
                                // The selected page gets the indicator padding if it lacks it,
                                // which covers pages bound after the first padding pass.
                                val selectedHolder =
                                    recyclerView?.findViewHolderForAdapterPosition(position)

                                selectedHolder?.let {
                                    val bottomPadding =
                                        pagerIndicator.height + ((pagerIndicator.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                                    if (it.itemView.paddingBottom != bottomPadding) {
                                        it.itemView.setPaddingRelative(
                                            it.itemView.paddingStart,
                                            it.itemView.paddingTop,
                                            it.itemView.paddingEnd,
                                            bottomPadding
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.d(e)
                                CrashReporter.captureExceptionLowSample(WrapperException(e))
                            }
                        }
                    }
                }.also {
                    // Registered and stored together so the next call can unregister it.
                    binding.subscriptionPager.registerOnPageChangeCallback(it)
                    pageChangeCallback = it
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureExceptionLowSample(WrapperException(e))
        }
        return binding
    }

    private fun highlightIndicatorDot(selectedPosition: Int): SubscriptionPlansBinding {
        // Resets every dot to the solid circle and tints only selectedPosition white, the rest
        // transparentWhite20; position 2 of 4 lights the third dot. getChildAt returns null past
        // the last child, and the safe calls skip it.
        try {
            for (i in 0..binding.pagerIndicator.childCount) {
                binding.pagerIndicator.getChildAt(i)?.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_solid_6dp)
                binding.pagerIndicator.getChildAt(i)?.setBackgroundTintRes(
                    if (i == selectedPosition) {
                        R.color.white
                    } else {
                        R.color.transparentWhite20
                    }
                )
            }
        } catch (e: Exception) {
            Timber.d(e)
            CrashReporter.captureExceptionLowSample(WrapperException(e))
        }
        return binding
    }

    fun notifyPresenterReady() {
        // Starts plan loading in the presenter.
        presenter.loadPlans()
    }

    fun applySkins(skinsApplicator: SkinDecoratorController) {
        // Stores the controller for adapters built by later setPlans calls and skins the blur view
        // as a card at once.
        this.skins = skinsApplicator
        skinsApplicator.applyDecorators(
            BlurViewSkinner(CardStyle.CARD, binding.blurView),
        )
    }
}
