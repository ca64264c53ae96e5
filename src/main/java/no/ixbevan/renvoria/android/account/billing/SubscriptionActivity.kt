/*
 * Runs a subscription upsell screen whose content and decisions come from SubscriptionPresenter,
 * while this activity only renders what it is told through the SubscriptionView callbacks.
 * onCreate inflates the layout, picks the flow data from restored state or the launching intent,
 * and passes it to the presenter, which later calls showSubscriptionUI, the offer-card methods,
 * the loading and error views and the legal text setters. A delayed runnable fades in a loading
 * text unless showSubscriptionUI cancels it first. Layout-change listeners recompute side margins
 * and the center-content height on every size change, and can cap the carousel height.
 */
package no.ixbevan.renvoria.android.account.billing

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePaddingRelative
import app.api.getCurrentLanguage
import app.api.loadImageResource
import app.android.addInsetListener
import app.android.dp
import app.android.format2
import app.android.gone
import app.android.isDarkMode
import app.android.makeVisible
import app.android.openUrl
import app.android.setBackgroundTint
import app.android.setNavigationBarColor
import app.android.setSafeClickListener
import app.android.setStatusBarColor
import app.android.show
import app.billing.state.ComparePlansHelper
import app.insets.InsetsHelper
import app.reaction.KidsDialogs
import app.ui.binding.SubscriptionActivityBinding
import app.ui.binding.SubscriptionOfferBinding
import app.ui.setPaddingEnd
import app.ui.setWidth
import cards.RefreshableScreen
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.ui.components.SnackbarWrapper

/**
 * Serves as the SubscriptionView for its presenter; binding and presenter are lateinit, set in
 * onCreate, and onDestroy, onResume and finish check the presenter with isInitialized before
 * forwarding to it.
 */
class SubscriptionActivity : BaseActivity(), SubscriptionView {
    private lateinit var binding: SubscriptionActivityBinding
    private lateinit var subscriptionPresenter: SubscriptionPresenter

    /**
     * Pixel cap for the paging view's height; while it is zero or less the paging-view layout
     * listener returns without touching the layout params.
     */
    private var maxCarouselHeight = 0
    /**
     * Fades in the loading text; cancelShowLoadingPlansText removes it from the loading view's
     * queue and nulls it.
     */
    private var showLoadingPlansTextRunnable: Runnable? = null

    companion object {
        /**
         * Keys for the flow data in the intent and in saved instance state; onCreate and
         * onSaveInstanceState use EXTRA_SUBSCRIPTION_FLOW_DATA.
         */
        const val EXTRA_SHOW_AUTH = "flow"
        const val EXTRA_SUBSCRIPTION_FLOW_DATA = "flowdata"

        /**
         * Labels naming the screen the subscription flow was opened from.
         */
        const val LAUNCH_POSITION_ONBOARDING = "Onboarding"
        const val LAUNCH_POSITION_LOGIN = "Login"
        const val LAUNCH_POSITION_HOMESCREEN = "Homescreen"
        const val LAUNCH_POSITION_LIVE_GAME = "Live Game"
        const val LAUNCH_POSITION_PLAY_SOLO = "Hero page"
        const val LAUNCH_POSITION_SKINS = "Skins"
        const val LAUNCH_POSITION_THEMES = "Theme Selector"
        const val LAUNCH_POSITION_PROMOTION_SCREEN = "Promotion Screen"
        const val LAUNCH_POSITION_KIDS_PROFILE = "Kids-Profile"
        const val LAUNCH_POSITION_KIDS_AVATARS = "Kids-Avatars"
        const val LAUNCH_POSITION_KIDS_LAUNCHPAD = "Kids-Launchpad"
        const val LAUNCH_POSITION_KIDS_HOMESCREEN = "Kids-Homescreen"
        const val LAUNCH_POSITION_COURSE_PAGE = "Course Page"
        const val LAUNCH_POSITION_COURSE_PREVIEW = "Course Preview"
        const val LAUNCH_POSITION_STUDY_GROUP = "Study League"
        const val LAUNCH_POSITION_COMPARE_PLANS = "Compare Plans"
        const val LAUNCH_POSITION_POLL = "Poll"
        const val LAUNCH_POSITION_SLIDE = "Slide"
        const val LAUNCH_POSITION_QUESTION_POINTS = "Question Points"
        const val LAUNCH_POSITION_CAMPAIGN_PAGE = "Campaign Page"
        const val LAUNCH_POSITION_STUDENT_PASS = "student-pass"
        const val LAUNCH_POSITION_CREATE_FOLDER = "Create Folder"
        const val LAUNCH_POSITION_CREATE = "Create"
        const val LAUNCH_POSITION_SMART_PRACTICE = "Smart Practice"
        const val LAUNCH_POSITION_PUZZLE = "Puzzle"
        const val LAUNCH_POSITION_REPORTS = "Reports"
        const val LAUNCH_POSITION_SETTINGS = "Settings"
        const val LAUNCH_POSITION_PLAYER_LIMIT_DIALOG = "challenge-player-limit-dialog"
        const val LAUNCH_POSITION_CREATE_CHALLENGE = "create-challenge-player-limit"
        const val LAUNCH_POSITION_PLAN_OVERVIEW = "Plan Overview"
        const val LAUNCH_POSITION_IMAGE_REVEAL_EDITOR = "Image Reveal Editor"
        const val LAUNCH_POSITION_GAME_REWARDS = "Game Reward Season"
        const val LAUNCH_POSITION_APP_ICON = "App Icon"
        const val LAUNCH_POSITION_DUPLICATE = "Duplicate Renvoria"
        const val LAUNCH_POSITION_IMAGE_LIBRARY = "Image Library"
        const val LAUNCH_POSITION_VIDEO_PICKER = "Video Picker"

        const val THEMES_PACK_COUNT = "ThemesPackCount"

        const val MAX_IMAGE_URL_COUNT = 5

        /**
         * onActivityResult finishes this screen only when a result for this code comes back as
         * RESULT_OK.
         */
        private const val SUBSCRIPTION_BASIC_REQUEST_CODE = 123
        /**
         * Value in dp; updateLayout multiplies it by density, so at density 2 the content is
         * limited to 1024 px.
         */
        private const val MAX_CAROUSEL_WIDTH = 512f

        @JvmStatic
        fun intent(activity: Activity, flowData: SubscriptionFlowData): Intent {
            val intent = Intent(activity, SubscriptionActivity::class.java)
            intent.putExtra(EXTRA_SUBSCRIPTION_FLOW_DATA, flowData)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must follow setContentView, since it reads binding.scrollView to apply window insets.
        setEdgeToEdgeAndAdjustPadding()

        subscriptionPresenter = SubscriptionPresenter(this)
        // Restored state wins over the intent; onSaveInstanceState stores the intent's flow data
        // under the same key, so both branches give the presenter the same flow data.
        val flowData: SubscriptionFlowData? = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(EXTRA_SUBSCRIPTION_FLOW_DATA)
        } else {
            intent.getParcelableExtra(EXTRA_SUBSCRIPTION_FLOW_DATA)
        }
        // The presenter also receives the bundle, which is null on a first launch.
        subscriptionPresenter.onCreate(savedInstanceState, flowData)

        // Posted after 2000 ms and animated over 1000 ms, so the text is fully shown about three
        // seconds after creation if the plans have not arrived.
        showLoadingPlansTextRunnable = Runnable {
            binding.subscriptionLoadingTextView.animate().alpha(1f).setDuration(1000).start()
        }
        binding.subscriptionLoadingView.postDelayed(showLoadingPlansTextRunnable, 2000)

        // Comparing widths and heights means updateLayout runs only when the root's size changes,
        // not on passes that merely move it or keep its size, such as the one caused by
        // updateLayout's own layout-param changes.
        binding.subscriptionView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                updateLayout()
            }
        }

        // Skips work when no cap is set or when the paging view's size is unchanged.
        binding.subscriptionPagingView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (maxCarouselHeight <= 0 || (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop)
            ) {
                return@addOnLayoutChangeListener
            }

            val pagingView = binding.subscriptionPagingView
            // Switching to a fixed height with zero weight stops the LinearLayout from stretching
            // the carousel; with a cap of 600 px and a measured 800 px, the view becomes 600 px
            // tall.
            if (pagingView.measuredHeight > maxCarouselHeight) {
                val lp = pagingView.layoutParams as LinearLayout.LayoutParams
                lp.height = maxCarouselHeight
                lp.weight = 0f
                pagingView.layoutParams = lp
            }
        }

        // A null text from the presenter hides the feature card entirely.
        setupFeatureIncludedView(subscriptionPresenter.getFeatureIncludedText())
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::subscriptionPresenter.isInitialized) {
            subscriptionPresenter.onDestroy()
        }
        // Turns off carousel auto scrolling so it does not keep scheduling page changes once the
        // screen is destroyed.
        binding.subscriptionPagingView.setAutoScroll(false)
    }

    override fun onResume() {
        super.onResume()
        if (::subscriptionPresenter.isInitialized) {
            subscriptionPresenter.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the launching intent's flow data, which Android keeps with the activity across
        // recreation, so the restored-state branch in onCreate reads the same data.
        outState.putParcelable(EXTRA_SUBSCRIPTION_FLOW_DATA, intent.getParcelableExtra(EXTRA_SUBSCRIPTION_FLOW_DATA))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SUBSCRIPTION_BASIC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Every exit path here, from decline, see plans, congrats or an activity result, runs through
     * finish, so the presenter is told before the activity closes.
     */
    override fun finish() {
        if (::subscriptionPresenter.isInitialized) {
            subscriptionPresenter.onFinish()
        }
        super.finish()
    }

    override fun onBackPressed() {
        // The presenter returns true when it has handled back itself; only otherwise does the
        // default back behaviour run.
        if (!subscriptionPresenter.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun getActivity(): BaseActivity {
        return this
    }

    /**
     * Called by the presenter once plans are ready: stops the pending loading text, swaps the
     * loading view for the content and wires up the buttons, title, background and carousel.
     */
    override fun showSubscriptionUI(startedByInterruption: Boolean, activeProduct: Feature?) {
        cancelShowLoadingPlansText()
        binding.subscriptionLoadingView.gone()
        binding.subscriptionContentView.makeVisible()

        binding.subscriptionDeclineButton.setOnClickListener {
            // From a live game the decline button opens RefreshableScreen with a boolean extra;
            // otherwise it just finishes, unless the user can see basic features and compare plans
            // is enabled, in which case it first opens compare plans on the BASIC product.
            if (subscriptionPresenter.launchPositionLiveGame()) {
                val intent = Intent(this, RefreshableScreen::class.java)
                intent.putExtra("sp", true)
                startActivity(intent)
                finish()
            } else {
                if (!subscriptionPresenter.userCanSeeBasicFeatures() || !subscriptionPresenter.accountManager.isComparePlansEnabled()) {
                    finish()
                } else {
                    ComparePlansHelper.launchWithProduct(
                        this,
                        Product.BASIC,
                        subscriptionPresenter.getLaunchPosition()
                    )
                    finish()
                }
            }
        }

        // When the user can see basic features, compare plans is disabled, or the flow came from
        // compare plans, the decline button becomes a plain text button sized to its text; in
        // every other case the separate see-plans button is shown instead.
        if (subscriptionPresenter.userCanSeeBasicFeatures() || !subscriptionPresenter.accountManager.isComparePlansEnabled()
            || subscriptionPresenter.launchedFromComparePlans()
        ) {
            binding.subscriptionDeclineButton.background = null
            binding.subscriptionDeclineButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            showSeePlansButton()
        }

        showProductTitle()
        updateBackgroundIfNeeded()

        // Set after the styling above so the presenter's dismiss wording appears whichever style
        // was chosen.
        binding.subscriptionDeclineButton.text = subscriptionPresenter.getDismissText()

        binding.subscriptionPagingView.setPages(subscriptionPresenter.getSubscriptionUpsellPages(this), activeProduct)
        binding.subscriptionPagingView.setAutoScroll(subscriptionPresenter.shouldAutoscrollCarousel())
        // Moves the carousel's page indicator into the carousel's parent, directly after the
        // carousel, so it sits right below the pages.
        val pagingViewParent = binding.subscriptionPagingView.parent as ViewGroup
        val pagerIndicator = binding.subscriptionPagingView.pagerIndicator
        pagingViewParent.addView(pagerIndicator, pagingViewParent.indexOfChild(binding.subscriptionPagingView) + 1)

        // OR-ing adds the underline while keeping the view's existing paint flags; the same is
        // done for the terms link.
        binding.subscriptionPrivacyPolicy.paintFlags = binding.subscriptionPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.subscriptionPrivacyPolicy.setSafeClickListener {
            subscriptionPresenter.didClickPrivacyPolicyLink()
        }
        binding.subscriptionTermsAndConditions.paintFlags = binding.subscriptionTermsAndConditions.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.subscriptionTermsAndConditions.setSafeClickListener {
            subscriptionPresenter.didClickTermsAndConditionsLink()
        }

        // After an interruption the offer cards start invisible and fade in after 300 ms over 200
        // ms, fully shown 500 ms after this call.
        if (startedByInterruption) {
            binding.subscriptionOfferContainerView.alpha = 0f
            binding.subscriptionOfferContainerView.animate()
                .alpha(1f)
                .setStartDelay(300)
                .setDuration(200)
                .start()
        }
    }

    /**
     * Unlike the decline path, which always opens compare plans on BASIC, this opens it on the
     * presenter's current product.
     */
    private fun showSeePlansButton() {
        binding.subscriptionSeePlansButton.makeVisible().setOnClickListener {
            val product = subscriptionPresenter.product

            ComparePlansHelper.launchWithProduct(this, product, subscriptionPresenter.getLaunchPosition())
            finish()
        }
    }

    private fun updateBackgroundIfNeeded() {
        val isDarkMode = isDarkMode()
        // A null drawable resource leaves the background image as it was.
        subscriptionPresenter.getBackgroundDrawableRes(isDarkMode)?.let {
            binding.backgroundImage.setAlpha(1f)
            binding.backgroundImage.loadImageResource(it)
        }
    }

    /**
     * The arrow, the 20 dp end padding that leaves room for it and the click-to-scroll are added
     * only when the carousel reports a selected page.
     */
    private fun setupFeatureIncludedView(featureIncludedText: Spanned?) {
        if (featureIncludedText == null) {
            binding.featureIncludedCard.gone()
        } else {
            binding.featureIncludedCard.show()
            binding.featureIncludedText.setText(featureIncludedText, TextView.BufferType.SPANNABLE)
            if (binding.subscriptionPagingView.hasSelectedPage()) {
                binding.featureIncludedArrow.makeVisible()
                binding.featureIncludedText.setPaddingEnd(20.dp)
                binding.featureIncludedCard.setOnClickListener {
                    binding.subscriptionPagingView.scrollToSelectedPage()
                }
            }
        }
    }

    /**
     * Always shows the logo title and hides the plain title; an empty subtitle ends here with no
     * subtitle shown.
     */
    private fun showProductTitle() {
        binding.subscriptionProductLogoTitleView.makeVisible()
        binding.subscriptionProductTitleView.gone()
        binding.subscriptionProductLogoTitleView.setLogoResource(subscriptionPresenter.getSubscriptionLogo())

        if (subscriptionPresenter.getSubscriptionSubtitle().isEmpty()) {
            return
        }

        if (subscriptionPresenter.shouldShowSubscriptionSubtitleBelow()) {
            binding.subscriptionProductSubtitleView.text = subscriptionPresenter.getSubscriptionSubtitle()
            binding.subscriptionProductSubtitleView.makeVisible()

            val subtitleViewParent = binding.subscriptionProductSubtitleView.parent as ViewGroup?
            if (subtitleViewParent != null && Language.isInitialConjunctionStyle(getCurrentLanguage() ?: Language.ENGLISH)) {
                subtitleViewParent.removeView(binding.subscriptionProductSubtitleView)
                subtitleViewParent.addView(binding.subscriptionProductSubtitleView, 0)
            }
        } else {
            // Without the below-layout, the subtitle is shown as the logo title view's own title.
            binding.subscriptionProductLogoTitleView.setTitle(subscriptionPresenter.getSubscriptionSubtitle())
        }
    }

    /**
     * Switches to the plain text title, hiding both the logo title and the subtitle.
     */
    private fun showTitleWithString(title: String) {
        binding.subscriptionProductLogoTitleView.gone()
        binding.subscriptionProductTitleView.makeVisible()
        binding.subscriptionProductSubtitleView.gone()
        binding.subscriptionProductTitleView.text = title
    }

    /**
     * Hides the verify view and shows the upgrade-on-web view in its place.
     */
    override fun showUpgradeOnWebVerifyView() {
        binding.subscriptionUpgradeOnWebVerifyView.gone()
        binding.subscriptionUpgradeOnWebView.makeVisible()
    }

    /**
     * Clears both loading views and the verify view, then shows the upgrade-on-web view with its
     * button forwarding clicks to the presenter.
     */
    override fun showUpgradeOnWebView() {
        binding.subscriptionOfferLoadingView.gone()
        binding.subscriptionUpgradeOnWebVerifyView.gone()
        binding.subscriptionOfferLoadingAnimationView.gone()
        binding.subscriptionUpgradeOnWebView.makeVisible()
        binding.subscriptionUpgradeOnWebButton.setOnClickListener {
            subscriptionPresenter.didClickUpgradeOnWebButton()
        }
    }

    override fun showOfferLoadingView() {
        binding.subscriptionOfferLoadingView.makeVisible()
        binding.subscriptionOfferLoadingAnimationView.makeVisible()
        binding.subscriptionOfferErrorView.gone()
    }

    /**
     * The retry button hands control back to the presenter, which is expected to call
     * showOfferLoadingView again.
     */
    override fun showOfferLoadingErrorView() {
        binding.subscriptionOfferLoadingView.gone()
        binding.subscriptionOfferLoadingAnimationView.gone()
        binding.subscriptionOfferErrorView.makeVisible()
        binding.subscriptionRetryLoadPlansButton.setOnClickListener {
            subscriptionPresenter.didClickRetryLoadPlansButton()
        }
    }

    /**
     * Picks the trial or non-trial legal template and fills it in this order: product, price,
     * store name, then the discount sentence, which is an empty string when there is no discount
     * plan; Html.fromHtml turns the markup into styled text.
     */
    override fun showSubscriptionDetailsView(
        product: String,
        price: String,
        storeCompanyName: String,
        hasTrial: Boolean,
        hasDiscountPlan: Boolean
    ) {
        binding.subscriptionDetailsView.makeVisible()

        val legalTextResource: Int = if (hasTrial) R.string.legal_text_with_trial else R.string.legal_text_without_trial
        val studentText: String = if (hasDiscountPlan) {
            resources.getString(R.string.legal_text_discount_plan).format2()
        } else {
            ""
        }

        binding.subscriptionDetailsView.setText(
            Html.fromHtml(
                resources.getString(legalTextResource).format2(product, price, storeCompanyName, studentText)
            ),
            TextView.BufferType.SPANNABLE
        )
    }

    /**
     * Centers the bottom content within MAX_CAROUSEL_WIDTH and sizes the center content to fill
     * the leftover height.
     */
    private fun updateLayout() {
        val density = resources.displayMetrics.density

        val rootView = binding.subscriptionView
        val rootViewWidth = rootView.width
        val maxContentWidth = (MAX_CAROUSEL_WIDTH * density).toInt()
        var padding = (24f * density).toInt()

        // Margins stay at 24 dp until the root is wider than the content cap; at density 2 with a
        // 1440 px root, (1440 − 1024) / 2 = 208 px replaces the 48 px minimum, while an 800 px
        // root keeps 48 px.
        if (rootViewWidth > maxContentWidth) {
            padding = padding.coerceAtLeast((rootViewWidth - maxContentWidth) / 2)
        }

        // Re-scrolls the carousel to the page its indicator shows before the margins change.
        binding.subscriptionPagingView.scrollToCurrentIndicatorPage()
        (binding.subscriptionBottomContentView.layoutParams as LinearLayout.LayoutParams).apply {
            leftMargin = padding
            rightMargin = padding
        }.also {
            binding.subscriptionBottomContentView.layoutParams = it
        }

        // The center content gets the height left after the insets, the title and the legalese peek height
        val layoutParams = binding.subscriptionTitleContainer.layoutParams as LinearLayout.LayoutParams
        val layoutParams2 = binding.subscriptionCenterContentView.layoutParams as LinearLayout.LayoutParams
        val pricingPageLegaleseHeight = resources.getDimensionPixelSize(R.dimen.pricing_page_legalese_peek_height)
        val availableHeight = rootView.height - InsetsHelper.topInset - InsetsHelper.bottomInset
        // With a 2000 px root, insets of 100 and 50, a 300 px title with 20 px margins each side,
        // a 16 px top margin and a 200 px peek, the center gets 1850 − 300 − 40 − 16 − 200 = 1294
        // px.
        layoutParams2.height = availableHeight -
                binding.subscriptionTitleContainer.height -
                (layoutParams.topMargin + layoutParams.bottomMargin) -
                layoutParams2.topMargin - pricingPageLegaleseHeight

        // Reassigning the layout params makes the view request a new layout with the new height.
        binding.subscriptionCenterContentView.layoutParams = layoutParams2
    }

    override fun addSubscriptionOfferView(details: SubscriptionOfferDetails) {
        // Posting defers the work until after the pending layout pass, so the center content's
        // width read below has been measured; posts run in order, so cards are added in the order
        // of the calls.
        binding.subscriptionOfferContainerView.post {
            val subscriptionOfferBinding = SubscriptionOfferBinding.inflate(
                LayoutInflater.from(this),
                binding.subscriptionOfferContainerView,
                false
            )
            // For the multiple-offer width, three cards share the center width minus two default
            // margins, capped at the dimension: a 1000 px center with 32 px margins gives (1000 −
            // 64) / 3 = 312 px, reduced to the dimension if that is smaller.
            if (details.subscriptionOfferWidth == R.dimen.subscription_offer_width_multiple) {
                subscriptionOfferBinding.root.layoutParams.width = (
                    (
                        binding.subscriptionCenterContentView.width - (
                            resources
                                .getDimensionPixelSize(R.dimen.margin_default) * 2
                            )
                        ) / 3
                    ).coerceAtMost(
                    resources
                        .getDimensionPixelSize(details.subscriptionOfferWidth)
                )
            } else {
                subscriptionOfferBinding.root.layoutParams.width =
                    resources.getDimensionPixelSize(details.subscriptionOfferWidth)
            }
            subscriptionOfferBinding.root.clipToOutline = false
            subscriptionOfferBinding.subscriptionProductTitle
                .setText(details.title, TextView.BufferType.SPANNABLE)
            subscriptionOfferBinding.subscriptionPrice.text = details.price

            // The full price appears only when it has non-whitespace content.
            if (!details.fullPrice.isBlank()) {
                subscriptionOfferBinding.subscriptionFullPrice.text = details.fullPrice
                subscriptionOfferBinding.subscriptionFullPrice.makeVisible()
            }

            // With offer text, the container takes the no-top background and the offer label is
            // tinted with offerColor; without it, the container gets the full button background
            // tinted with the screen background colour.
            if (!details.offerText.isNullOrBlank()) {
                subscriptionOfferBinding.subscriptionOfferText.text = details.offerText
                subscriptionOfferBinding.subscriptionOfferText.makeVisible()
                subscriptionOfferBinding.subscriptionTextContainer
                    .background = ContextCompat.getDrawable(
                    subscriptionOfferBinding.root.context, R.drawable.renvoria_button_background_no_top
                )
                subscriptionOfferBinding.subscriptionOfferText
                    .setBackgroundTint(details.offerColor)
            } else {
                subscriptionOfferBinding.subscriptionTextContainer.background =
                    ContextCompat.getDrawable(
                        subscriptionOfferBinding.root.context,
                        R.drawable.renvoria_button_background
                    )
                subscriptionOfferBinding.subscriptionTextContainer
                    .setBackgroundTint(
                        ContextCompat.getColor(
                            subscriptionOfferBinding.root.context,
                            R.color.colorBackground
                        )
                    )
            }

            if (!details.secondaryOfferText.isNullOrBlank()) {
                subscriptionOfferBinding.subscriptionSecondaryOfferText.text = details.secondaryOfferText
                subscriptionOfferBinding.subscriptionSecondaryOfferText.makeVisible()
                subscriptionOfferBinding.subscriptionSecondaryOfferText.setTextColor(details.secondaryOfferTextColor)
                subscriptionOfferBinding.subscriptionSecondaryOfferText.setBackgroundTint(
                    details.secondaryOfferColor
                )
            }

            // A non-blank normal full price also reveals the after-introductory price, so both
            // lines appear together.
            if (!details.normalFullPrice.isNullOrBlank()) {
                subscriptionOfferBinding.subscriptionNormalPrice.text = details.normalFullPrice
                subscriptionOfferBinding.subscriptionNormalPrice.makeVisible()

                subscriptionOfferBinding.subscriptionAfterIntroductoryPrice.text = details
                    .afterIntroductoryPrice
                subscriptionOfferBinding.subscriptionAfterIntroductoryPrice.makeVisible()
            }

            // Offers without a callback are drawn at half opacity and get no click listener.
            if (details.clickCallback == null) {
                subscriptionOfferBinding.root.alpha = 0.5f
            } else {
                subscriptionOfferBinding.root.setSafeClickListener {
                    onDetailsSelected(details.clickCallback)
                }
            }
            binding.subscriptionOfferContainerView.addView(subscriptionOfferBinding.root)
        }
    }

    /**
     * For young student accounts the purchase callback runs only after the kids account dialog
     * reports success; everyone else triggers it directly.
     */
    private fun onDetailsSelected(clickCallback: () -> Unit) {
        if (subscriptionPresenter.accountManager.isUserYoungStudent()) {
            KidsDialogs.showAccountDialog(
                this, action = KidsDialogs.KidsDialogAction.PURCHASE,
                accountManager = subscriptionPresenter.accountManager, onSuccess = { clickCallback() }
            )
        } else {
            clickCallback()
        }
    }

    override fun clearOfferContainerView() {
        // Resource 0 removes the container's background before all offer cards are dropped.
        binding.subscriptionOfferContainerView.setBackgroundResource(0)

        binding.subscriptionOfferContainerView.removeAllViews()
    }

    override fun showProductOwnedMessage(message: String) {
        SnackbarWrapper.create(binding.subscriptionView, message, 0, R.color.blue2).show()
    }

    override fun openExternalUrl(urlString: String) {
        openUrl(urlString)
    }

    override fun showRefundText(text: String) {
        binding.subscriptionRefundText.makeVisible()
        binding.subscriptionRefundText.text = text
    }

    private fun cancelShowLoadingPlansText() {
        binding.subscriptionLoadingView.removeCallbacks(showLoadingPlansTextRunnable)
        showLoadingPlansTextRunnable = null
    }

    override fun showCongratsMessage(
        messageString: String,
        postFlowAction: AccountActivity.PostFlowAction?,
        modeToLaunch: String?
    ) {
        // Finishing right after launching the congrats screen keeps back navigation from returning
        // to this paywall.
        SubscriptionCongratsActivity.startActivity(
            this,
            messageString,
            accountManager = subscriptionPresenter.accountManager,
            postFlowAction = postFlowAction,
            createRenvoriaPosition = modeToLaunch
        )
        finish()
    }

    private fun setEdgeToEdgeAndAdjustPadding() {
        // Lets the content draw behind the system bars; the inset listener below then pads the
        // scroll view by the top and bottom insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding.scrollView.setStatusBarColor(window)
        binding.scrollView.setNavigationBarColor(window)

        binding.scrollView.addInsetListener { _, top, bottom ->
            val paddingTopChanged = binding.scrollView.paddingTop != top
            val paddingBottomChanged = binding.scrollView.paddingBottom != bottom

            // Padding is updated only when an inset differs from the current padding, so repeated
            // inset callbacks do not request extra layouts.
            if (paddingTopChanged || paddingBottomChanged) {
                binding.scrollView.updatePaddingRelative(top = top, bottom = bottom)
            }
        }
    }
}
