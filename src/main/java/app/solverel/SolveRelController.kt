/*
 * Controls the screen behind SolveRelActivity by driving the views of its binding: the sky and
 * water colours, the background animation, button visibility, layout constraints and the
 * family-apps logo reveal. The init block runs the one-time setup. It also starts
 * updateContainerPadding, which waits for a finished layout through LayoutChangeListener and then
 * posts ContainerPaddingRunnable to pad the logo container. The activity calls the public setters
 * whenever its state changes. The family-apps container scales in only after two things have
 * happened, in either order: the runnable has positioned it and setLogoShown(true) has been
 * called. logoData records both, dailyMissionsEnabled links updateAppActionState to
 * setActionIconVisible, and sunburstStarted stops the overlay rotation from being started twice.
 */
package app.solverel

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import app.api.isArabic
import app.api.loadImageResource
import app.api.observeWhen
import app.ui.binding.SolveRelBinding
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.renvoria.kids.R
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.fadeInAndRun
import app.android.fadeOut
import app.android.getContextColor
import app.android.hide
import app.android.invisible
import app.api.setOnSafeClickListener
import app.android.setShown
import app.android.visible
import kotlin.math.max
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.data.UserIconSettings
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton
import app.reaction.KidsSettingsNavigator
import app.ui.DeviceUtils
import app.ui.setBounceTouchFeedback
import app.ui.setPaddingEnd
import app.viewmodel.StudentPassBottomSheet
import app.ui.widgets.CornerRadii
import app.ui.widgets.GradientFactory
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import app.ui.widgets.setBackgroundWithRadius
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded

internal class SolveRelController(
    private val activity: SolveRelActivity,
    private val viewBinding: SolveRelBinding,
    private val seasonalityData: LiveData<UserIconSettings?>,
) {
    /**
     * Gate for revealing the family-apps container. One flag is set by ContainerPaddingRunnable
     * once the padding is applied, and the other by setLogoShown. Each update replaces the whole
     * value through copy, so the two flags never share a mutable instance.
     */
    private data class LogoData(
        val logoPositionedEffectively: Boolean = false,
        val logoShown: Boolean = false,
    ) {
        /**
         * True only when both flags are set. For example, a logo shown before layout has finished
         * stays hidden until the runnable sets the positioning flag.
         */
        val isReady: Boolean
            get() = logoShown && logoPositionedEffectively
    }

    private var logoData = LogoData()
    /**
     * Written only by updateAppActionState and read by setActionIconVisible, so the daily-missions
     * icon follows the last enhanced-stats value passed in.
     */
    private var dailyMissionsEnabled = false
    /**
     * Set on the first observeSeasonalityOverlay call so later calls return early and do not stack
     * another rotation animation.
     */
    private var sunburstStarted = false

    /**
     * Runs the view setup once, at construction. The padding pass started from
     * updateOverlayMaxWidth may finish later, after a layout pass.
     */
    init {
        setupCloseButton()
        observeSeasonality()
        setupLearnMoreConstraints()
        setupUnlockAppsButton()
        setupSettingsButton()
        updateOverlayMaxWidth()
        applyLayoutConstraints()
        // Clears any background on the read-aloud container so the seasonal sky and water show
        // through.
        viewBinding.readAloud.readAloudContainer.background = null
    }

    /**
     * Caps the sparks overlay only in landscape. Compact devices get 560dp and others are
     * uncapped, while portrait keeps its existing max width. The method then always moves on to
     * the padding pass.
     */
    private fun updateOverlayMaxWidth() {
        val context = viewBinding.root.context
        if (DeviceUtils.isLandscape(context)) {
            val isPhone = DeviceUtils.isCompact(context)

            // This will limit the size of the sparks overlay on compact devices
            viewBinding.overlay.sparks.maxWidth = if (isPhone) dpToPxRounded(560) else Int.MAX_VALUE
        }

        updateContainerPadding()
    }

    /**
     * Sizes are only valid after layout. If the root has not been laid out yet or has a pending
     * layout request, a one-shot LayoutChangeListener repeats this same calculation after the next
     * layout, and the method returns without changing anything.
     */
    private fun updateContainerPadding() {
        val context = viewBinding.root.context
        if (!viewBinding.root.isLaidOut || viewBinding.root.isLayoutRequested) {
            viewBinding.root.addOnLayoutChangeListener(LayoutChangeListener(context, this))
            return
        }

        val isCompact = DeviceUtils.isCompact(context)
        // Compact devices leave out the content height, so the container is padded only by the
        // default amount.
        val contentHeight = if (isCompact) 0 else viewBinding.contentContainer.height

        if (DeviceUtils.isTabletLayout(context)) {
            // On tablet layouts the logo may take at most a 3.5th of the root height, so a 1400px
            // root caps it at 400px.
            viewBinding.familyAppsLogo.maxHeight = (viewBinding.root.height / 3.5f).toInt()
        }

        val logoHeight = if (!DeviceUtils.isCompact(context)) viewBinding.familyAppsLogo.height else 0
        val defaultPadding = if (DeviceUtils.isTabletLayout(context)) dpToPxRounded(4) else dpToPxRounded(24)
        // Centres the logo within the content area, but never pads less than the default. With a
        // content height of 600 and a logo height of 200 the result is (600 - 200) / 2 = 200,
        // unless the default in pixels is larger.
        val paddingTop = max(defaultPadding, (contentHeight - logoHeight) / 2)

        // Posted rather than applied directly, so the padding and the reveal run from the
        // container's message queue after the current pass.
        viewBinding.familyAppsContainer.post(
            ContainerPaddingRunnable(
                controller = this,
                contentHeight = contentHeight,
                paddingTop = paddingTop,
                context = context
            )
        )
    }

    /**
     * Gives the action icon a circular background in the given colour, sets its image, and adds
     * end padding in dp. The padding is 24 for the lock and download states and 16 for play.
     */
    private fun setActionIcon(
        @ColorRes primaryColor: Int,
        @DrawableRes iconId: Int,
        paddingDp: Int,
    ) = with(viewBinding.actionIcon) {
        setBackgroundShape(
            backgroundShape = ShapeType.CIRCLE,
            color = getContextColor(primaryColor),
        )
        setImageResource(iconId)
        setPaddingEnd(dpToPxRounded(paddingDp))
    }

    /**
     * Opens the student-pass bottom sheet on the activity's fragment manager. The clicked view is
     * not used.
     */
    private fun showCloseDialog(view: View) {
        StudentPassBottomSheet.show(activity.supportFragmentManager, "", false, true)
    }

    /**
     * Does nothing for a null button, which is how updateUnlockButton leaves a tablet button
     * untouched. When shouldShow is false the button is gone. For freemium users an imported app
     * hides it, and otherwise it says get the app with a download icon. Non-freemium users always
     * see unlock all apps with an unlocked icon, whatever isImported is.
     */
    private fun updateActionButton(
        button: RenvoriaButton?,
        isImported: Boolean,
        isFreemium: Boolean,
        shouldShow: Boolean,
    ) {
        if (button == null) return
        button.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
        if (!shouldShow) return

        if (isFreemium) {
            button.setVisibility(if (isImported) View.GONE else View.VISIBLE)
            if (!isImported) {
                button.setText(R.string.kids_launch_pad_get_the_app_text)
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0)
            }
        } else {
            button.setText(R.string.kids_launch_pad_unlock_all_apps_button_text)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_unlocked, 0, 0, 0)
        }
    }

    /**
     * Rewrites constraints at runtime in one of two ways. Outside kids mode it changes
     * contentContainer. In kids mode on a tablet it changes launchPadMainContainer. In kids mode
     * on other devices nothing is applied. The binding is returned for chaining.
     */
    private fun applyLayoutConstraints(): SolveRelBinding {
        ConstraintSet().also { constraints ->
            constraints.clone(viewBinding.contentContainer)

            if (!KidsAppConfig.kidsModeEnabled) {
                with(viewBinding.learnMoreContainer) {
                    // On compact devices the learn-more box is pinned to the bottom of the water
                    // background and gets top-only rounded corners. Elsewhere it sits below the
                    // unlock text and is rounded on all corners.
                    if (DeviceUtils.isCompact(viewBinding.root.context)) {
                        constraints.clear(id, ConstraintSet.BOTTOM)
                        constraints.connect(id, ConstraintSet.BOTTOM, viewBinding.waterBackground.id, ConstraintSet.BOTTOM)
                        viewBinding.learnMore.setBackgroundResource(R.drawable.shape_rounded_top_corners_8dp)
                    } else {
                        constraints.clear(id, ConstraintSet.TOP)
                        constraints.clear(id, ConstraintSet.BOTTOM)
                        constraints.connect(id, ConstraintSet.TOP, viewBinding.unlockAppsText.id, ConstraintSet.BOTTOM)
                        viewBinding.learnMore.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
                    }
                }

                // Anchors the unlock text to the parent's top, with a margin from the dimension
                // resource, and to the parent's end. A vertical bias of 0 keeps it at the top, and
                // its left-rounded background fits against the end edge.
                with(viewBinding.unlockAppsText) {
                    constraints.clear(id, ConstraintSet.TOP)
                    constraints.clear(id, ConstraintSet.START)
                    constraints.clear(id, ConstraintSet.BOTTOM)
                    constraints.connect(
                        id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP,
                        viewBinding.root.resources.getDimensionPixelSize(R.dimen.kids_launch_pad_unlock_button_margin_top)
                    )
                    constraints.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                    constraints.setVerticalBias(id, 0.0f)

                    setBackgroundResource(R.drawable.shape_rounded_left_corners_12dp)
                }

                constraints.applyTo(viewBinding.contentContainer)
            } else if (this@SolveRelController.isTabletLayout()) {
                // Replaces the contentContainer clone made above, so only the main container's
                // constraints are edited and applied in this branch.
                constraints.clone(viewBinding.launchPadMainContainer)

                // Puts the arrow just after the action icon and centres it vertically on the
                // icon's top and bottom. The arrow's own top margin is reused as the start gap,
                // falling back to 0 if the params carry no margins. The end constraint is cleared
                // so the arrow does not stretch.
                with(viewBinding.pointUpArrow) {
                    constraints.connect(
                        id,
                        ConstraintSet.START,
                        viewBinding.actionIcon.id,
                        ConstraintSet.END,
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                    )
                    constraints.connect(
                        id,
                        ConstraintSet.TOP,
                        viewBinding.actionIcon.id,
                        ConstraintSet.TOP,
                        0,
                    )
                    constraints.connect(
                        id,
                        ConstraintSet.BOTTOM,
                        viewBinding.actionIcon.id,
                        ConstraintSet.BOTTOM,
                        0,
                    )
                    constraints.clear(id, ConstraintSet.END)
                }

                // Chains the student-pass card after the arrow in the same way, centred on the
                // action icon, with its top margin used as the start gap.
                with(viewBinding.activeStudentPass.root) {
                    constraints.connect(
                        id,
                        ConstraintSet.START,
                        viewBinding.pointUpArrow.id,
                        ConstraintSet.END,
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                    )
                    constraints.connect(
                        id,
                        ConstraintSet.TOP,
                        viewBinding.actionIcon.id,
                        ConstraintSet.TOP,
                        0,
                    )
                    constraints.connect(
                        id,
                        ConstraintSet.BOTTOM,
                        viewBinding.actionIcon.id,
                        ConstraintSet.BOTTOM,
                        0,
                    )
                    constraints.clear(id, ConstraintSet.END)
                }

                constraints.connect(
                    viewBinding.readAloud.root.id,
                    ConstraintSet.START,
                    viewBinding.pointUpArrow.id,
                    ConstraintSet.END,
                )

                // Moves the sign-up button off its start anchor and pins it 20dp from the parent's
                // end.
                with(viewBinding.signupButton) {
                    constraints.clear(id, ConstraintSet.START)
                    constraints.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPxRounded(20))
                }

                constraints.applyTo(viewBinding.launchPadMainContainer)
            }
        }
        return viewBinding
    }

    /**
     * Shows the container when logoData is ready and otherwise hides it, using a 100ms scale and
     * slide. Cancelling first matters because ViewPropertyAnimator skips the end action of a
     * cancelled animation. That means a hide still running cannot make the container invisible
     * after a show has begun.
     */
    private fun animateFamilyAppsContainer() {
        val shouldShow = logoData.isReady
        with(viewBinding.familyAppsContainer) {
            if (shouldShow) visible()
            animate().cancel()
            // The reveal always starts from zero scale, shifted down by the container's own
            // height, whatever state an earlier animation left it in.
            if (shouldShow) {
                scaleX = 0f
                scaleY = 0f
                translationY = height.toFloat()
            }
            animate()
                .scaleX(if (shouldShow) 1f else 0f)
                .scaleY(if (shouldShow) 1f else 0f)
                .translationY(if (shouldShow) 0f else height.toFloat())
                .setDuration(100)
                .withEndAction { hideFamilyAppsContainer(shouldShow, this) }
                .start()
        }
    }

    /**
     * End action of the scale animation. It makes the view invisible only after a hide animation
     * and leaves it alone after a show.
     */
    private fun hideFamilyAppsContainer(shouldShow: Boolean, view: LinearLayout) {
        if (!shouldShow) {
            view.invisible()
        }
    }

    /**
     * Only one LearningApp value has a subtitle. Any other value returns null, which makes
     * bindAppLogo hide the subtitle view.
     */
    @StringRes
    private fun getFamilyAppsSubtitle(app: LearningApp): Int? {
        return when (app) {
            LearningApp.RENVORIA -> R.string.kids_launchpad_family_app_subtitle
            else -> null
        }
    }

    /**
     * Three cases. A view that is already fully opaque and should show has its animation cancelled
     * and is made visible right away. Otherwise it fades in over 250ms. When it should hide, it
     * fades out over 100ms and is hidden when the fade ends.
     */
    private fun fadeViewVisibility(view: View, shown: Boolean) {
        when {
            view.alpha == 1f && shown -> {
                view.animate().cancel()
                view.visible()
            }
            shown -> view.fadeInAndRun(duration = 250)
            else -> view.fadeOut(100)
                .withEndAction { hideView(view) }
        }
    }

    private fun hideView(view: View) {
        view.hide()
    }

    /**
     * Re-applies the theme on each emission from seasonalityData, with the activity passed as the
     * owner of the observation.
     */
    private fun observeSeasonality() {
        seasonalityData.observeWhen(activity) { applySeasonalityTheme(viewBinding.root, it) }
    }

    /**
     * Every colour falls back to a colour resource when the settings are null or lack a value. A
     * null response therefore gives the default blue sky and water colours.
     */
    private fun applySeasonalityTheme(container: CoordinatorLayout, response: UserIconSettings?) {
        with(viewBinding) {
            sky.background = GradientFactory.createGradientFromColors(
                GradientDrawable.Orientation.TOP_BOTTOM,
                response?.skyLayerTopColor ?: container.getContextColor(R.color.kids_sky_blue),
                response?.skyLayerBottomColor ?: container.getContextColor(R.color.kids_light_blue),
            )
            // Only compact devices clip the water background to a half oval, and this call never
            // turns the clipping back off.
            if (DeviceUtils.isCompact(viewBinding.root.context)) {
                waterBackground.setClipToHalfOval(true)
            }

            // Looping is set before the composition arrives, so the animation restarts forever as
            // soon as it is loaded and played.
            lottieAnimation.repeatMode = LottieDrawable.RESTART
            lottieAnimation.repeatCount = LottieDrawable.INFINITE

            // Loads the composition from the settings URL. Setting it and starting playback happen
            // only in the listener, once the load has produced a composition.
            LottieCompositionFactory.fromUrl(
                lottieAnimation.context,
                response?.backgroundAnimation,
            ).addListener {
                lottieAnimation.setComposition(it)
                lottieAnimation.playAnimation()
            }

            waterBackground.setColor(response?.seaLayerColor ?: container.getContextColor(R.color.kids_water_color))
        }
    }

    private fun setupCloseButton() {
        viewBinding.closeButton.setBounceTouchFeedback()
    }

    /**
     * In landscape only, moves the learn-more container to sit 8dp below the profile container,
     * using ids from R rather than binding fields.
     */
    private fun setupLearnMoreConstraints() {
        if (DeviceUtils.isLandscape(viewBinding.learnMoreContainer.context)) {
            ConstraintSet().also {
                it.clone(viewBinding.launchPadMainContainer)
                it.clear(R.id.tvLearnMoreContainer, ConstraintSet.TOP)
                it.connect(
                    R.id.tvLearnMoreContainer,
                    ConstraintSet.TOP,
                    R.id.profileContainer,
                    ConstraintSet.BOTTOM,
                    dpToPxRounded(8),
                )
                it.applyTo(viewBinding.launchPadMainContainer)
            }
        }
    }

    /**
     * Kids mode shows the settings button and its container, and hides the portrait background and
     * button. Otherwise it shows the portrait pair. The portrait label depends on a separate
     * check, KidsSettingsNavigator.isKidsBuild, not on the config flag.
     */
    private fun setupSettingsButton() {
        viewBinding.settingsButtonContainer.setBounceTouchFeedback()
        val isKidsBuild = KidsAppConfig.kidsModeEnabled

        viewBinding.settingsButtonContainer.setVisibility(if (isKidsBuild) View.VISIBLE else View.GONE)
        viewBinding.settingsButton.setVisibility(if (isKidsBuild) View.VISIBLE else View.GONE)
        viewBinding.settingsBackgroundPortrait.setVisibility(if (!isKidsBuild) View.VISIBLE else View.GONE)
        viewBinding.portraitSettingsButton.setVisibility(if (!isKidsBuild) View.VISIBLE else View.GONE)
        viewBinding.portraitSettingsButton.text = if (KidsSettingsNavigator.isKidsBuild()) {
            activity.getString(R.string.kids_splash_screen_settings_button)
        } else {
            activity.getString(R.string.settings)
        }
    }

    private fun setupUnlockAppsButton() {
        viewBinding.unlockAppsText.setBounceTouchFeedback()
        // Outside kids mode, two of the four corner radii are 8dp and the other two are zero. The
        // pairs swap when isArabic() is true, which mirrors the rounding for right-to-left text.
        if (!KidsAppConfig.kidsModeEnabled) {
            viewBinding.unlockAppsText.setBackgroundWithRadius(
                backgroundShape = ShapeType.CIRCLE,
                color = viewBinding.root.getContextColor(R.color.transparentWhite70),
                cornerRadius = if (isArabic()) {
                    CornerRadii(0.0f, dpToPx(8), 0.0f, dpToPx(8))
                } else {
                    CornerRadii(dpToPx(8), 0.0f, dpToPx(8), 0.0f)
                },
            )
        }
    }

    private fun isTabletLayout() = DeviceUtils.isTabletLayout(viewBinding.root.context)

    /**
     * Shows or hides the arrow and the student-pass card together. When shown, the title is built
     * from an HTML string resource with flags 0, and a click opens the bottom sheet.
     */
    fun setStudentPassVisible(shouldShow: Boolean) {
        with(viewBinding.activeStudentPass) {
            if (shouldShow) {
                viewBinding.pointUpArrow.visible()
                root.visible()
                title.text = HtmlCompat.fromHtml(
                    root.context.getString(R.string.kids_launchpad_included_in_student_pass),
                    0,
                )
                root.setOnSafeClickListener { showCloseDialog(it) }
            } else {
                viewBinding.pointUpArrow.hide()
                root.hide()
            }
        }
    }

    /**
     * The tip text and its arrow follow shouldShow. At the same time, five surrounding views get
     * an elevation of 0 while the tip is shown and 2dp otherwise.
     */
    fun setTipVisible(shouldShow: Boolean) {
        val elevation = if (shouldShow) 0f else dpToPx(2)
        viewBinding.tipText.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
        viewBinding.tipArrow.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)

        viewBinding.unlockAppsText.setElevation(elevation)
        viewBinding.settingsButtonContainer.setElevation(elevation)
        viewBinding.learnMoreContainer.setElevation(elevation)
        viewBinding.profileContainer.root.setElevation(elevation)
        viewBinding.bannerWheelContainer.setElevation(elevation)
    }

    /**
     * The daily-missions icon appears only when the action icon does and the last
     * updateAppActionState call enabled enhanced stats.
     */
    fun setActionIconVisible(shouldShow: Boolean) {
        viewBinding.actionIcon.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
        viewBinding.dailyMissionsIcon.setVisibility(if (shouldShow && dailyMissionsEnabled) View.VISIBLE else View.GONE)
    }

    fun setCloseButtonVisible(shouldShow: Boolean) {
        fadeViewVisibility(viewBinding.closeButton, shouldShow)
    }

    /**
     * The learn-more container is faded in when shouldShow is false and faded out when it is true.
     */
    fun setLearnMoreVisible(shouldShow: Boolean) {
        fadeViewVisibility(viewBinding.learnMoreContainer, !shouldShow)
    }

    /**
     * Outside kids mode isVisible is always true, so the profile container is faded out. In kids
     * mode it is faded in only when shouldShow is false.
     */
    fun setSettingsVisible(shouldShow: Boolean) {
        val isVisible = !KidsAppConfig.kidsModeEnabled || shouldShow
        fadeViewVisibility(viewBinding.profileContainer.root, !isVisible)
    }

    /**
     * The unlock text fades in only when the app is not installed and shouldShow is false. Either
     * condition being true fades it out.
     */
    fun setUnlockAppsVisible(shouldShow: Boolean, isAppInstalled: Boolean) {
        val shouldHide = isAppInstalled || shouldShow
        fadeViewVisibility(viewBinding.unlockAppsText, !shouldHide)
    }

    /**
     * The first matching case wins. When neither the app nor the user is freemium, the icon is a
     * yellow lock. Otherwise an imported app gets a green play icon and any other app a yellow
     * download icon. For example, a freemium app that is imported shows play.
     */
    fun updateAppActionState(
        app: LearningApp,
        isImported: Boolean,
        isFreemium: Boolean,
        shouldHideDailyMissions: Boolean,
        isEnhancedStatsEnabled: Boolean,
    ) {
        with(viewBinding.actionIcon) {
            when {
                !app.isFreemiumApp && !isFreemium -> setActionIcon(
                    primaryColor = R.color.kids_yellow_2,
                    iconId = R.drawable.ic_kids_lock,
                    paddingDp = 24,
                )
                isImported -> setActionIcon(
                    primaryColor = R.color.kids_green_3,
                    iconId = R.drawable.ic_kids_play,
                    paddingDp = 16,
                )
                else -> setActionIcon(
                    primaryColor = R.color.kids_yellow_2,
                    iconId = R.drawable.ic_kids_download,
                    paddingDp = 24,
                )
            }
        }

        // Stored even when the icon is not updated here, so a later setActionIconVisible call
        // still sees the value.
        dailyMissionsEnabled = isEnhancedStatsEnabled
        if (!shouldHideDailyMissions) {
            viewBinding.dailyMissionsIcon.setShown(isEnhancedStatsEnabled)
        }
    }

    /**
     * Both candidate buttons are hidden first. Then at most one is passed to updateActionButton.
     * On tablets that is null whenever the card's play icon is visible, so both buttons stay
     * hidden.
     */
    fun updateUnlockButton(isImported: Boolean, isFreemium: Boolean, shouldShow: Boolean) {
        val unlockAllApps: RenvoriaButton = viewBinding.appStoreLayout.appCard.btnUnlockAllAppsParentZone
        var unlockAllAppsParentZone: RenvoriaButton? = viewBinding.appStoreLayout.btnUnlockAllAppsParentZone

        unlockAllApps.setVisibility(View.GONE)
        unlockAllAppsParentZone?.setVisibility(View.GONE)

        // On tablets the button inside the app card is used instead, unless the card shows its play icon
        if (isTabletLayout()) {
            unlockAllAppsParentZone = if (viewBinding.appStoreLayout.appCard.ivPlayIcon.visibility == View.VISIBLE) {
                null
            } else {
                viewBinding.appStoreLayout.appCard.btnUnlockAllAppsParentZone
            }
        }

        updateActionButton(unlockAllAppsParentZone, isImported, isFreemium, shouldShow)
    }

    /**
     * Records the logo state and re-runs the reveal check. The container animates in only if
     * ContainerPaddingRunnable has already run.
     */
    fun setLogoShown(shown: Boolean) {
        logoData = logoData.copy(logoShown = shown)
        animateFamilyAppsContainer()
    }

    /**
     * The subtitle view is hidden for apps without a subtitle and filled with the string resource
     * otherwise.
     */
    fun bindAppLogo(app: LearningApp) {
        viewBinding.familyAppsLogo.setImageResource(app.logo)

        val subtitle = getFamilyAppsSubtitle(app)
        viewBinding.familyAppsSubtitle.setVisibility(if (subtitle != null) View.VISIBLE else View.GONE)
        if (subtitle != null) {
            viewBinding.familyAppsSubtitle.setText(subtitle)
        }
    }

    /**
     * Cancels any running fade, then returns early if the overlay is already at the target alpha.
     * A fade-in always restarts from alpha 0 before animating to 1 over 100ms.
     */
    fun fadeOverlay(shown: Boolean) = with(viewBinding.overlay) {
        root.animate().cancel()
        if (root.alpha == 1f && shown) return@with
        if (root.alpha == 0f && !shown) return@with
        if (shown) root.alpha = 0f
        root.animate()
            .alpha(if (shown) 1f else 0f)
            .setDuration(100)
            .start()
    }

    /**
     * Loads the sunburst image and starts a linear rotation of 107374184 degrees over
     * Integer.MAX_VALUE milliseconds. That is about 0.05 degrees per millisecond, or 50 degrees
     * per second. It also sets the sparks animation resource.
     */
    fun observeSeasonalityOverlay() {
        if (sunburstStarted) return
        sunburstStarted = true
        with(viewBinding.overlay) {
            sunburst.loadImageResource(resId = R.drawable.sunburst)
            // Practically endless slow rotation
            sunburst.animate()
                .rotationBy(1.07374184E8f)
                .setDuration(Integer.MAX_VALUE.toLong())
                .setInterpolator(LinearInterpolator())
                .start()
            sparks.setAnimation(R.raw.sparks)
        }
    }

    /**
     * Applies the computed top padding, then marks the logo as positioned and runs the reveal
     * check. It must run after the heights it was given have been measured.
     */
    private class ContainerPaddingRunnable(
        private val controller: SolveRelController,
        private val contentHeight: Int,
        private val paddingTop: Int,
        private val context: Context
    ) : Runnable {
        override fun run() {
            with(controller.viewBinding.familyAppsContainer) {
                // Keeps the left, right and bottom padding and sets the top to contentHeight plus
                // paddingTop. For example, 600 + 200 gives a top padding of 800.
                setPadding(
                    paddingLeft,
                    contentHeight + paddingTop,
                    paddingRight,
                    paddingBottom,
                )
            }

            // In landscape the sparks are padded to half a logo height above the container's top
            // padding, so with a 200px logo 800 - 100 gives 700. They are also centred
            // horizontally. The cast assumes the sparks view sits in a FrameLayout and throws
            // otherwise.
            if (DeviceUtils.isLandscape(context)) {
                with(controller.viewBinding.overlay.sparks) {
                    setPadding(
                        paddingLeft,
                        contentHeight + paddingTop - controller.viewBinding.familyAppsLogo.height / 2,
                        paddingRight,
                        paddingBottom,
                    )
                    val sparksLayoutParams = layoutParams as FrameLayout.LayoutParams
                    sparksLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
                    layoutParams = sparksLayoutParams
                }
            }
            // Set only after the padding is applied, so the reveal never starts from an unpadded
            // position.
            controller.logoData = controller.logoData.copy(logoPositionedEffectively = true)
            controller.animateFamilyAppsContainer()
        }
    }

    /**
     * A one-shot listener added by updateContainerPadding when layout has not finished. It repeats
     * the same height calculation once sizes are known.
     */
    private class LayoutChangeListener(
        private val context: Context,
        private val controller: SolveRelController
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Removes itself on the first callback, so each listener that is added runs at most
            // once.
            view.removeOnLayoutChangeListener(this)

            val isCompact = DeviceUtils.isCompact(context)
            val contentHeight = if (isCompact) 0 else controller.viewBinding.contentContainer.height

            if (DeviceUtils.isTabletLayout(context)) {
                controller.viewBinding.familyAppsLogo.maxHeight = (controller.viewBinding.root.height / 3.5f).toInt()
            }

            val logoHeight = if (!DeviceUtils.isCompact(context)) controller.viewBinding.familyAppsLogo.height else 0
            val defaultPadding = if (DeviceUtils.isTabletLayout(context)) dpToPxRounded(4) else dpToPxRounded(24)
            // Same rule as updateContainerPadding: half of the content height left over after the
            // logo, but never less than the default padding.
            val paddingTop = max(defaultPadding, (contentHeight - logoHeight) / 2)

            controller.viewBinding.familyAppsContainer.post(
                ContainerPaddingRunnable(
                    controller = controller,
                    contentHeight = contentHeight,
                    paddingTop = paddingTop,
                    context = context
                )
            )
        }
    }
}
