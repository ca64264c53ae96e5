/*
 * Keeps a state machine for the organization logo area and derives flows of logo, name, alpha and
 * color values from it. Account events from EventBus, plus one call at construction, run
 * updateLogoState. That method reads the selected organization, product and feature from
 * AccountManager and picks a new LogoState. Eligible accounts move from AnimatingPlanLogo to
 * AnimatingMainLogo to DisplayingMainLogo, and each step is chained from the previous animator's
 * end callback; other accounts go straight to DisplayingMainLogo. Each derived flow switches on
 * the current state, and animators are started only while isStarted is true.
 */
package cards

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import events.DidUpdateLogoEvent
import javax.inject.Inject
import app.android.isNotBlank
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.DidReceiveSubscriptionConfigEvent
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import org.greenrobot.eventbus.ThreadMode
import app.state.ValueFlow

class CorporateLogoController @Inject constructor(
    private val context: Context,
    private val accountManager: AccountManager
) {

    /**
     * Gates every animator start in updateLogoState; while false, states are still published but
     * their animators stay idle.
     */
    private var isStarted = false

    /**
     * Every state carries the logo, name and eligibility flag that updateLogoState compares
     * against to skip redundant updates.
     */
    sealed class LogoState {
        abstract val corporateLogo: String
        abstract val corporateName: String
        abstract val isEligibleForAnimations: Boolean

        data class DisplayingMainLogo(
            override val corporateLogo: String,
            override val corporateName: String,
            override val isEligibleForAnimations: Boolean
        ) : LogoState()

        /**
         * Holds the four 500 ms animators of the transition from plan logo to brand colors; its
         * flows expose each animator's frames.
         */
        data class AnimatingMainLogo(
            override val corporateLogo: String,
            override val corporateName: String,
            val alphaAnimator: ValueAnimator,
            val primaryColorAnimator: ValueAnimator,
            val contrastColorAnimator: ValueAnimator,
            val logoBackgroundColorAnimator: ValueAnimator
        ) : LogoState() {
            /**
             * Fixed at true, so the early-return check in updateLogoState only matches it when the
             * account is still eligible.
             */
            override val isEligibleForAnimations = true

            /**
             * The listener is added when a collector starts and removed in awaitClose when that
             * collection is cancelled. The cast holds because the alpha animator is built with
             * ofFloat.
             */
            val alphaFlow: Flow<Float> = callbackFlow {
                val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                    trySend(animation.animatedValue as Float)
                }
                alphaAnimator.addUpdateListener(updateListener)
                awaitClose { alphaAnimator.removeUpdateListener(updateListener) }
            }
            /**
             * Carries Int values because the color animators are built with ofArgb.
             */
            val primaryColorFlow: Flow<Int> = callbackFlow {
                val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                    trySend(animation.animatedValue as Int)
                }
                primaryColorAnimator.addUpdateListener(updateListener)
                awaitClose { primaryColorAnimator.removeUpdateListener(updateListener) }
            }
            val contrastColorFlow: Flow<Int> = callbackFlow {
                val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                    trySend(animation.animatedValue as Int)
                }
                contrastColorAnimator.addUpdateListener(updateListener)
                awaitClose { contrastColorAnimator.removeUpdateListener(updateListener) }
            }
            val logoBackgroundFlow: Flow<Int> = callbackFlow {
                val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                    trySend(animation.animatedValue as Int)
                }
                logoBackgroundColorAnimator.addUpdateListener(updateListener)
                awaitClose { logoBackgroundColorAnimator.removeUpdateListener(updateListener) }
            }

            /**
             * Runs all four animators together, so alpha and the three colors reach their end
             * values at the same moment.
             */
            val animatorSet: AnimatorSet = AnimatorSet().apply {
                play(alphaAnimator)
                    .with(primaryColorAnimator)
                    .with(contrastColorAnimator)
                    .with(logoBackgroundColorAnimator)
            }
        }

        /**
         * The plan-logo stage, driven by one float animator whose end callback builds the
         * AnimatingMainLogo state.
         */
        data class AnimatingPlanLogo(
            override val corporateLogo: String,
            override val corporateName: String,
            val animator: ValueAnimator
        ) : LogoState() {
            override val isEligibleForAnimations = true

            val alphaFlow: Flow<Float> = callbackFlow {
                val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
                    trySend(animation.animatedValue as Float)
                }
                animator.addUpdateListener(updateListener)
                awaitClose { animator.removeUpdateListener(updateListener) }
            }
        }
    }

    private companion object

    /**
     * Starts empty and ineligible. On a logged-out account the first updateLogoState computes "",
     * "" and false, matches this state and returns early.
     */
    private val logoState = ValueFlow<LogoState>(LogoState.DisplayingMainLogo("", "", false))

    /**
     * distinctUntilChanged keeps moves between the animation states that share a logo from
     * re-emitting the same string.
     */
    private val logoFlow = logoState.map { it.corporateLogo }.distinctUntilChanged()

    private val nameFlow = logoState.map { it.corporateName }.distinctUntilChanged()

    /**
     * transformLatest cancels the previous inner emitAll on each new state, which closes the
     * callbackFlow and removes its animator listener.
     */
    private val logoAlphaFlow = logoState.transformLatest<LogoState, Float> {
        when (it) {
            is LogoState.AnimatingPlanLogo -> emitAll(it.alphaFlow)
            else -> emitAll(flowOf(0f))
        }
    }.distinctUntilChanged()

    /**
     * Steps from 0 to 1 when the plan stage begins; unlike logoAlphaFlow it does not follow the
     * animator's frames.
     */
    private val planAlphaFlow: Flow<Float> = logoState.map {
        when (it) {
            is LogoState.AnimatingPlanLogo -> 1f
            else -> 0f
        }
    }.distinctUntilChanged()

    /**
     * hasLogo is read from AccountManager when each state arrives, not from the state's
     * corporateLogo field.
     */
    private val mainAlphaFlow = logoState.transformLatest<LogoState, Float> {
        when (it) {
            is LogoState.AnimatingPlanLogo -> emitAll(flowOf(0f))
            is LogoState.AnimatingMainLogo -> if (hasLogo()) emitAll(it.alphaFlow) else emitAll(flowOf(0f))
            is LogoState.DisplayingMainLogo -> if (hasLogo()) emitAll(flowOf(1f)) else emitAll(flowOf(0f))
        }
    }.distinctUntilChanged()

    /**
     * hasName requires that there is no logo, so at most one of the logo and name alphas is
     * non-zero. Example: with the feature on, a blank logo and the name "Acme", only this flow
     * emits 1.
     */
    private val nameAlphaFlow = logoState.transformLatest<LogoState, Float> {
        when (it) {
            is LogoState.AnimatingPlanLogo -> emitAll(flowOf(0f))
            is LogoState.AnimatingMainLogo -> if (hasName()) emitAll(it.alphaFlow) else emitAll(flowOf(0f))
            is LogoState.DisplayingMainLogo -> if (hasName()) emitAll(flowOf(1f)) else emitAll(flowOf(0f))
        }
    }.distinctUntilChanged()

    /**
     * isDefaultBranding is true exactly when neither hasLogo nor hasName holds, so in
     * DisplayingMainLogo exactly one of the main, name and default alphas is 1.
     */
    private val defaultAlphaFlow = logoState.transformLatest<LogoState, Float> {
        when (it) {
            is LogoState.AnimatingPlanLogo -> emitAll(flowOf(0f))
            is LogoState.AnimatingMainLogo -> if (isDefaultBranding()) emitAll(it.alphaFlow) else emitAll(flowOf(0f))
            is LogoState.DisplayingMainLogo -> if (isDefaultBranding()) emitAll(flowOf(1f)) else emitAll(flowOf(0f))
        }
    }.distinctUntilChanged()

    /**
     * Emits the background color during the plan stage, the animated primary color during the
     * transition, and the resolved primary color at rest.
     */
    private val logoBackgroundFlow = logoState.transformLatest<LogoState, Int> {
        when (it) {
            is LogoState.AnimatingPlanLogo -> emitAll(flowOf(resolveBackgroundColor()))
            is LogoState.AnimatingMainLogo -> emitAll(it.primaryColorFlow)
            is LogoState.DisplayingMainLogo -> emitAll(flowOf(resolvePrimaryColor()))
        }
    }.distinctUntilChanged()

    /**
     * Emits the text color during the plan stage, then the animated and then the resolved contrast
     * color.
     */
    private val primaryColorFlow = logoState.transformLatest<LogoState, Int> {
        when (it) {
            is LogoState.AnimatingPlanLogo -> emitAll(flowOf(resolveTextColor()))
            is LogoState.AnimatingMainLogo -> emitAll(it.contrastColorFlow)
            is LogoState.DisplayingMainLogo -> emitAll(flowOf(resolveContrastColor()))
        }
    }.distinctUntilChanged()

    /**
     * Emits fallbackColor during the plan stage, then the animated and then the resolved logo
     * background color.
     */
    private val contrastColorFlow = logoState.transformLatest<LogoState, Int> {
        when (it) {
            is LogoState.AnimatingPlanLogo -> emitAll(flowOf(fallbackColor()))
            is LogoState.AnimatingMainLogo -> emitAll(it.logoBackgroundFlow)
            is LogoState.DisplayingMainLogo -> emitAll(flowOf(resolveLogoBackgroundColor()))
        }
    }.distinctUntilChanged()

    init {
        // Subscribes the @Subscribe methods below before the first state calculation.
        EventBus.getDefault().register(this)
        updateLogoState()
    }

    private fun resolveTextColor(): Int {
        // The choice depends on the app-wide default night mode; any mode other than explicit no
        // or yes, such as following the system, uses colorText1.
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> ContextCompat.getColor(context, R.color.colorGray5)
            AppCompatDelegate.MODE_NIGHT_YES -> ContextCompat.getColor(context, R.color.colorGray1)
            else -> ContextCompat.getColor(context, R.color.colorText1)
        }
    }

    // No background behind the logo by default
    private fun fallbackColor(): Int {
        return 0
    }

    /**
     * Used as the plan-stage background and as the start value of the primary color animator.
     */
    private fun resolveBackgroundColor(): Int {
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> ContextCompat.getColor(context, R.color.white)
            AppCompatDelegate.MODE_NIGHT_YES -> ContextCompat.getColor(context, R.color.colorGray)
            else -> ContextCompat.getColor(context, R.color.colorBackground)
        }
    }

    /**
     * Uses brand colors only for a non-default branding with the feature on. A missing
     * organization, missing brandColors or null field falls back to resolveTextColor.
     */
    private fun resolveContrastColor() = if (!isDefaultBranding() && accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE)) {
        accountManager.selectedOrganizationModel?.brandColors?.contrastColor ?: resolveTextColor()
    } else {
        resolveTextColor()
    }

    private fun resolveLogoBackgroundColor() = if (!isDefaultBranding() && accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE)) {
        accountManager.selectedOrganizationModel?.brandColors?.logoBackgroundColor ?: fallbackColor()
    } else {
        fallbackColor()
    }

    /**
     * Example: an organization with a logo but null brandColors yields resolveBackgroundColor, so
     * the primary color animator runs between equal values.
     */
    private fun resolvePrimaryColor() = if (!isDefaultBranding() && accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE)) {
        accountManager.selectedOrganizationModel?.brandColors?.primaryColor ?: resolveBackgroundColor()
    } else {
        resolveBackgroundColor()
    }

    private fun updateLogoState() {
        val logo = accountManager.selectedOrganizationModel?.logo ?: ""
        val name = accountManager.selectedOrganizationModel?.name ?: ""
        // Animation requires all three: the feature, a selected organization and SPIRIT as the
        // product of the most premium standard subscription.
        val isEligibleForAnimations = accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE) &&
                accountManager.selectedOrganizationModel != null &&
                accountManager.productFromMostPremiumStandardSubscription == Product.SPIRIT

        // Returns when nothing relevant changed, so repeated events do not restart a running
        // animation.
        if (logoState.getValue().run {
                corporateLogo == logo && corporateName == name &&
                        this.isEligibleForAnimations == isEligibleForAnimations
            }) return

        // Listeners are removed before cancel because cancel reports the end to listeners.
        // Otherwise the old end callback could start the next stage after the state had moved on.
        when (val currentState = logoState.getValue()) {
            is LogoState.AnimatingPlanLogo -> {
                currentState.animator.removeAllListeners()
                currentState.animator.cancel()
            }
            is LogoState.AnimatingMainLogo -> {
                currentState.animatorSet.removeAllListeners()
                currentState.animatorSet.cancel()
            }
            is LogoState.DisplayingMainLogo -> {
            }
        }

        if (isEligibleForAnimations) {
            // Waits 1500 ms, then fades in over 2000 ms; the main stage is built only after this
            // ends.
            val planLogoAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                startDelay = 1500
                duration = 2000
            }
            val animatingPlanLogo = LogoState.AnimatingPlanLogo(logo, name, planLogoAlphaAnimator)
            animatingPlanLogo.animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Ignores an end that arrives after the state has already moved to another
                    // stage.
                    if (logoState.getValue() is LogoState.AnimatingPlanLogo) {
                        val mainAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 500
                        }
                        // Each color animates from its plan-stage value to its branded value, so
                        // the transition starts exactly where the plan stage left off.
                        val primaryColorAnimator =
                            ValueAnimator.ofArgb(resolveBackgroundColor(), resolvePrimaryColor())
                                .apply {
                                    duration = 500
                                }
                        val contrastColorAnimator =
                            ValueAnimator.ofArgb(resolveTextColor(), resolveContrastColor()).apply {
                                duration = 500
                            }
                        val logoBackgroundColorAnimator =
                            ValueAnimator.ofArgb(fallbackColor(), resolveLogoBackgroundColor())
                                .apply {
                                    duration = 500
                                }
                        LogoState.AnimatingMainLogo(
                            logo,
                            name,
                            mainAlphaAnimator,
                            primaryColorAnimator,
                            contrastColorAnimator,
                            logoBackgroundColorAnimator
                        ).apply {
                            // The listener is attached before the set is started so its end is not
                            // missed.
                            animatorSet.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    if (logoState.getValue() is LogoState.AnimatingMainLogo) {
                                        // The final state is marked eligible, so a later update
                                        // with the same logo, name and eligibility returns early
                                        // instead of replaying the animation.
                                        logoState.setValue(LogoState.DisplayingMainLogo(logo, name, true))
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                            if (isStarted) animatorSet.start()

                            // Publishing this state makes the transformLatest flows switch to this
                            // state's animator flows.
                            logoState.setValue(this)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            if (isStarted) animatingPlanLogo.animator.start()

            logoState.setValue(animatingPlanLogo)
        } else {
            // Ineligible accounts get no animation, and any running one was cancelled above.
            logoState.setValue(LogoState.DisplayingMainLogo(logo, name, false))
        }
    }

    /**
     * Requires the feature as well as a non-blank logo, so an organization logo is hidden without
     * the feature.
     */
    private fun hasLogo() = accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE) &&
            accountManager.selectedOrganizationModel?.logo.isNotBlank()

    private fun hasName() = !hasLogo() &&
            accountManager.hasFeature(Feature.EMPLOYEE_EXPERIENCE) &&
            accountManager.selectedOrganizationModel?.name.isNotBlank()

    private fun isDefaultBranding() = !hasLogo() && !hasName()

    /**
     * Login, logout, subscription configuration, logo and user data changes can each alter the
     * inputs of updateLogoState, so each one reruns it on the main thread, where the animators and
     * state are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didLogin(event: DidLoginEvent) {
        updateLogoState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didLogout(event: DidLogoutEvent) {
        updateLogoState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didReceiveSubscriptionConfig(event: DidReceiveSubscriptionConfigEvent) {
        updateLogoState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateLogo(event: DidUpdateLogoEvent) {
        updateLogoState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateUserData(event: DidUpdateUserDataEvent) {
        updateLogoState()
    }
}
