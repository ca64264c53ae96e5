/*
 * Runs the family-apps ViewPager2: it builds the launch pad adapter, installs a page transformer
 * and a page-change callback, and sizes the sky, water, animation and sunburst views from the
 * scroll content's height. On tablets the transformer gives a coverflow look by rotating, scaling
 * and lowering pages by their distance from the pager's centre. Work that needs measured views
 * waits on a one-shot layout listener when layout is pending. setupPager attaches the adapter and
 * listeners, and bindApps pushes card data and then scrolls to the selected app. The scrolling
 * flag is shared between scrollToApp and onPageSelected so that the scroll's interim jump is not
 * reported to the view model.
 */
package app.readaloud.audio

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import app.android.getWindowLocation
import app.api.resetTransformations
import app.api.setTopMarginPx
import app.audio2.SoundManager
import app.launchpad.LaunchPadAdapter
import app.launchpad.RecyclerViewLaunchPadAppsCardData
import app.ui.DeviceUtils
import app.ui.binding.SolveRelBinding
import app.ui.binding.LaunchPadAppCardBinding
import app.ui.setOnSizeChangedListener
import app.ui.setWidth
import kids.launchpad.SolveRelViewModel
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * The activity is used only as a Context for device checks, while the view model receives overlay
 * clicks, page selections and launchpad visibility.
 */
class FamilyAppsController(
    viewBinding: SolveRelBinding,
    private val activity: SolveRelActivity,
    private val viewModel: SolveRelViewModel,
    private val audioPlayer: SoundManager,
) {

    private companion object

    private val binding = viewBinding

    /**
     * Set by scrollToApp's instant jump and cleared just before the delayed smooth scroll, so that
     * while it is set onPageSelected does not report pages to the view model.
     */
    private var scrolling = false

    /**
     * Created on first use, whether that is setupPager, setAppsData or setAppClickListener, and
     * the same instance serves all later calls.
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): LaunchPadAdapter =
        LaunchPadAdapter(
            viewModel::onOverlayClicked,
            { requestPageRefresh() }
        )

    /**
     * Posting runs the transform from the pager's message queue after the current callback
     * returns, rather than inside the adapter's callback.
     */
    private fun requestPageRefresh() {
        binding.familyAppsPager.post {
            refreshPager()
        }
    }

    private fun refreshPager() {
        binding.familyAppsPager.requestTransform()
    }

    // region coverflow
    private fun applyCoverflowEffect(page: View) {
        // Lays out a page by its window position: rotation, scale and downward shift all grow with
        // how far its centre sits from the pager's centre.
        val context = page.context
        val resources = context.resources
        val pageWidth = binding.familyAppsPager.width
        // An unmeasured pager has a width of 0, so the positions below would mean nothing; the
        // page is left untouched.
        if (pageWidth <= 0) return

        val pagerX = binding.familyAppsPager.getWindowLocation().x
        val pagerCenterX = pagerX + pageWidth / 2f
        val sidePadding = 2 * DimensionHelper.getSidePadding(context)
        page.resetTransformations()

        val itemCenterX = page.getWindowLocation().x + page.width / 2f
        val centerOffsetX = itemCenterX - pagerCenterX
        val centerOffsetPlusSidePadding = pageWidth + sidePadding

        // For example, a pager width of 1000 and a sidePadding of 200 give a divisor of 1200, so a
        // page centred 600 px to the right gets positionX 0.5 and a rotation of 18 degrees.
        val positionX = centerOffsetX / centerOffsetPlusSidePadding
        val rotation = 36 * positionX
        page.rotation = rotation

        val distancePercent = 3 * positionX
        // The scale is 1 at the centre and at least 0.8 (at |d| = π/2). For d = 1.5, sin is about
        // 0.997, so the page shrinks to about 0.80.
        val pivot = 1 - .2f * sin(abs(distancePercent))
        page.scaleX = pivot
        page.scaleY = pivot

        // With a centred pivot, scaling lifts the bottom edge by this amount, so this shift puts
        // it back on the same baseline.
        val offsetByScaling = page.height * (1 - pivot) / 2
        // 40 dp times (1 − cos|d|) is 0 at the centre. For d = 1.5, cos is about 0.07, which
        // lowers the page by about 37 dp, so side pages dip along a curve.
        val offsetByMoving = 40 * resources.displayMetrics.density * (1 - cos(abs(distancePercent)))
        page.translationY = offsetByScaling + offsetByMoving
    }

    /**
     * The new size is ignored, because the transform reads the pager's width again on each pass.
     */
    private fun onPageSizeChanged(w: Int, h: Int) {
        binding.familyAppsPager.requestTransform()
    }

    private fun transformPage(page: View, position: Float) {
        // Phones skip the coverflow, and pages get no horizontal shift.
        if (!DeviceUtils.isTablet(activity)) {
            page.translationX = 0F
            return
        }

        applyCoverflowEffect(page)

        with(LaunchPadAppCardBinding.bind(page)) {
            val cardWidth = root.width
            val animationViewWidth = animation.width

            val columnCount = if (DeviceUtils.isLandscape(activity)) 3 else 1
            // Integer maths pulls neighbours inward. For a card of 800 and an animation of 400: in
            // portrait −(200 + 400) = −600, and in landscape −(200 + 133) = −333.
            val pageTranslationX = -((cardWidth - animationViewWidth) / 2 + animationViewWidth / columnCount)
            // Position is 0 for the current page and ±1 for its neighbours, so the shift grows
            // with distance.
            val offset = position * pageTranslationX

            val layoutDir = ViewCompat.getLayoutDirection(binding.familyAppsPager)

            // In RTL the pages run the other way, so the sign flips to still draw them toward the
            // centre.
            if (layoutDir == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = -offset
            } else {
                page.translationX = offset
            }
        }
    }

    private fun setAppsData(appsCardData: List<RecyclerViewLaunchPadAppsCardData>) {
        adapter.setData(appsCardData)

        val pager = binding.familyAppsPager
        // The transform reads widths and window positions, so it runs now only if the pager is
        // laid out with no layout pending. Otherwise it waits for the next layout, and the
        // listener removes itself.
        if (ViewCompat.isLaidOut(pager) && !pager.isLayoutRequested) {
            binding.familyAppsPager.requestTransform()
        } else {
            pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    pager.removeOnLayoutChangeListener(this)
                    binding.familyAppsPager.requestTransform()
                }
            })
        }
    }
    // endregion

    private fun scrollToApp(app: LearningApp) {
        val currentPage = binding.familyAppsPager.currentItem
        // The view model decides whether the target is already visible on the current page, and in
        // that case nothing moves.
        if (viewModel.isAppInCurrentPage(app, currentPage)) return

        val position = viewModel.getAppPosition(app)
        scrolling = true

        // Jump near the target without animation, then smooth-scroll to it after a short delay
        binding.familyAppsPager.setCurrentItem(position - 2, false)
        // For a target of 10 the pager jumps to 8, and 100 ms later it smooth-scrolls two pages to
        // 10.
        binding.root.postDelayed({ scrollToPosition(position) }, 100)
    }

    private fun scrollToPosition(position: Int) {
        // The flag is cleared before scrolling, so the onPageSelected from this scroll does reach
        // the view model.
        scrolling = false
        binding.familyAppsPager.setCurrentItem(position)
    }

    /**
     * Both branches do the same sizing, now or after the next layout, so a change to one must also
     * be made in the other.
     */
    private fun updateLayoutSizes() {
        val recyclerViewScrollView = binding.scrollContent
        if (ViewCompat.isLaidOut(recyclerViewScrollView) && !recyclerViewScrollView.isLayoutRequested) {
            val pager = binding.familyAppsPager
            pager.layoutParams = pager.layoutParams.apply {
                height = recyclerViewScrollView.height
            }

            val context = recyclerViewScrollView.context
            // The first matching case wins: a landscape non-tablet gets 0.75, then phones get
            // 0.55, and everything else 0.66. For a portrait phone with a height of 1000, the sky
            // is 550 and the water is 450.
            val skyPercent = when {
                DeviceUtils.isLandscape(context) && !DeviceUtils.isTablet(context) -> 0.75f
                DeviceUtils.isPhone(context) -> 0.55f
                else -> .66f
            }

            val skyHeight = (recyclerViewScrollView.height * skyPercent).toInt()
            val waterHeight = recyclerViewScrollView.height - skyHeight

            val sky = binding.sky
            // The sky and the animation span the whole height, while the water covers only the
            // part below the sky line.
            sky.layoutParams = sky.layoutParams.apply {
                height = recyclerViewScrollView.height
            }

            val lottieAnimation = binding.lottieAnimation
            lottieAnimation.layoutParams = lottieAnimation.layoutParams.apply {
                height = recyclerViewScrollView.height
            }

            val waterBackground = binding.waterBackground
            waterBackground.layoutParams = waterBackground.layoutParams.apply {
                height = waterHeight
            }
            waterBackground.setTopMarginPx(skyHeight)

            val sunburst = binding.overlay.sunburst
            sunburst.setWidth(recyclerViewScrollView.height)
            // The sunburst's top sits half of the root's height above the sky line: with a height
            // of 1000, 0.66 and a root of 1200, the margin is 660 − 600 = 60.
            sunburst.setTopMarginPx((recyclerViewScrollView.height * skyPercent - binding.root.height / 2).toInt())

            // Only the top padding changes, to half the sky height, for example 275 for a sky of
            // 550.
            binding.familyAppsContainer.setPadding(
                binding.familyAppsContainer.paddingLeft,
                skyHeight / 2,
                binding.familyAppsContainer.paddingRight,
                binding.familyAppsContainer.paddingBottom
            )
        } else {
            // This deferred copy uses the same formula, waits for the scroll content's first
            // layout, and then removes itself.
            recyclerViewScrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                                            oldTop: Int, oldRight: Int, oldBottom: Int) {
                    recyclerViewScrollView.removeOnLayoutChangeListener(this)

                    val pager = binding.familyAppsPager
                    pager.layoutParams = pager.layoutParams.apply {
                        height = recyclerViewScrollView.height
                    }

                    val context = recyclerViewScrollView.context
                    val skyPercent = when {
                        DeviceUtils.isLandscape(context) && !DeviceUtils.isTablet(context) -> 0.75f
                        DeviceUtils.isPhone(context) -> 0.55f
                        else -> 0.66f
                    }

                    val skyHeight = (recyclerViewScrollView.height * skyPercent).toInt()
                    val waterHeight = recyclerViewScrollView.height - skyHeight

                    val sky = binding.sky
                    sky.layoutParams = sky.layoutParams.apply {
                        height = recyclerViewScrollView.height
                    }

                    val lottieAnimation = binding.lottieAnimation
                    lottieAnimation.layoutParams = lottieAnimation.layoutParams.apply {
                        height = recyclerViewScrollView.height
                    }

                    val waterBackground = binding.waterBackground
                    waterBackground.layoutParams = waterBackground.layoutParams.apply {
                        height = waterHeight
                    }
                    waterBackground.setTopMarginPx(skyHeight)

                    val sunburst = binding.overlay.sunburst
                    sunburst.setWidth(recyclerViewScrollView.height)
                    sunburst.setTopMarginPx((recyclerViewScrollView.height * skyPercent - binding.root.height / 2).toInt())

                    binding.familyAppsContainer.setPadding(
                        binding.familyAppsContainer.paddingLeft,
                        skyHeight / 2,
                        binding.familyAppsContainer.paddingRight,
                        binding.familyAppsContainer.paddingBottom
                    )
                }
            })
        }
    }

    fun setupPager() {
        // Keeping one page built on each side gives the transformer neighbour views to rotate and
        // shift.
        binding.familyAppsPager.offscreenPageLimit = 1
        binding.familyAppsPager.adapter = adapter

        binding.familyAppsPager.setOnSizeChangedListener { w: Int, h: Int ->
            onPageSizeChanged(w, h)
        }

        binding.familyAppsPager.setPageTransformer { page, position ->
            transformPage(page, position)
        }

        binding.familyAppsPager.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            // Dragging hides the launchpad, and reaching idle shows it again and
                            // plays the title sound, including after programmatic smooth scrolls.
                            viewModel.setLaunchpadVisible(false)
                        }
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            viewModel.setLaunchpadVisible(true)
                            audioPlayer.playEffect(GameSound.KIDS_FAMILY_APPS_TITLE_SHOW_RANDOM)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Pages selected during scrollToApp's interim jump are ignored.
                    if (!scrolling) viewModel.selectAppPage(position)
                }
            })
        }

        // Sizing comes last, after the adapter and listeners are attached.
        updateLayoutSizes()
    }

    fun setAppClickListener(listener: (String) -> Unit) {
        adapter.setOnAppClickedListener(listener)
    }

    fun bindApps(
        appsCardData: List<RecyclerViewLaunchPadAppsCardData>,
        selectedApp: LearningApp
    ) {
        // Data goes in first, so the pager has items when scrollToApp moves it.
        setAppsData(appsCardData)
        scrollToApp(selectedApp)
    }
}
