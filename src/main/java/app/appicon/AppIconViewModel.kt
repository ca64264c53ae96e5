/*
 * Drives an app icon picker screen: the user picks an icon, saves it, and may be sent to an
 * upgrade flow or shown an unsaved changes dialog. A private MutableStateFlow holds an
 * AppIconFlowState, and each public method acts only in the specific state or states it checks,
 * ignoring calls in any other. uiState combines that state with the custom icon feature flag, the
 * effective product and the unlocked icons, then maps it through toUiState into an AppIconUiState
 * for the screen. One-shot events (upgrade navigation, the dialog, finalizing) are states with a
 * consumed flag: the UI acts, calls the matching consume method, and a later call such as
 * onResume, keepEditing or finalizeIconChange moves the state on.
 */
package app.appicon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.feature.skins.icons.AppIcon
import no.ixbevan.renvoria.android.feature.skins.icons.AppIconManager

/**
 * Holds no icon state outside mutableState; every transition below goes through setState.
 */
class AppIconViewModel : ViewModel() {

    @Inject
    lateinit var appIconRepository: AppIconManager

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var analytics: Analytics

    private val customAppIconFeature = Feature.CUSTOM_APP_ICONS

    /**
     * Injection must run here, before the uiState initializer below, because Kotlin runs
     * initializers in declaration order and uiState reads accountManager and appIconRepository
     * right away.
     */
    init {
        RenvoriaApplication.getAppComponent(RenvoriaApplication.appContext).inject(this)
    }

    /**
     * Starts at Initial until the saved icon is read by the second init block.
     */
    private val mutableState: MutableStateFlow<AppIconFlowState> =
        MutableStateFlow(AppIconFlowState.Initial)

    /**
     * combine emits nothing until each of the four sources has emitted once, and re-runs on any
     * later change, so a purchase or a newly unlocked icon re-renders the current state.
     */
    val uiState: Flow<AppIconUiState> = combine(
        mutableState,
        accountManager.hasFeatureLiveData(customAppIconFeature).asFlow(),
        accountManager.getEffectiveProductFlow(),
        appIconRepository.unlockedIconsFlow
    ) { currentState, hasCustomAppIconFeature, effectiveProduct, unlockedIcons ->
        // Without the feature the upsell product is shown instead of the effective one
        var product: Product? = effectiveProduct
        if (!hasCustomAppIconFeature) {
            // The second argument is passed as null exactly as required by this call.
            product = subscriptionRepository.getUpsellProductForFeature(customAppIconFeature, null)
        }
        // A null product, from either source, leaves upsellText null and the header gets no
        // product string.
        val upsellText = product?.getString(
            RenvoriaApplication.appContext.resources,
            UserType.getByUsage(accountManager)
        )
        // The feature flag is passed as consumedUpsell, so the header's showUpsell is its
        // negation: a user without the feature gets showUpsell true, one with it gets false.
        currentState.toUiState(hasCustomAppIconFeature, upsellText, unlockedIcons)
    }

    /**
     * Reads a snapshot; the when blocks below branch on this single read so the checked state is
     * the one copied.
     */
    private inline val currentState get() = mutableState.value

    private inline fun setState(newState: AppIconFlowState) {
        mutableState.value = newState
    }

    /**
     * Runs after uiState is built, since it follows it in declaration order.
     */
    init {
        viewModelScope.launch {
            // Takes only the first saved icon; later changes to selectedIconFlow do not reach the
            // state.
            val selectedIcon = appIconRepository.selectedIconFlow.first()
            // Moves to Idle only if still Initial, with saved and new icon equal, so
            // handleBackPress sees no pending change. For example, saved icon A gives Idle(A, A).
            if (mutableState.value is AppIconFlowState.Initial) {
                setState(AppIconFlowState.Idle(selectedIcon, selectedIcon))
            }
        }
    }

    /**
     * Only changes the pending icon; nothing is saved until saveAppIcon.
     */
    fun selectIcon(appIconData: AppIconData) {
        when (val state = currentState) {
            is AppIconFlowState.Idle -> {
                // Choosing the already pending icon leaves the state untouched.
                if (appIconData.icon != state.newAppIcon) {
                    setState(state.copy(newAppIcon = appIconData.icon))
                }
            }

            else -> {
                // no state change
            }
        }
    }

    fun saveAppIcon() {
        when (val state = currentState) {
            is AppIconFlowState.Idle -> {
                // Uses the synchronous hasFeature check at the moment of saving, not the flag from
                // the combined flow. An icon that needs the feature, chosen without it, goes to
                // the upgrade flow holding both icons instead of saving.
                if (!accountManager.hasFeature(customAppIconFeature) && state.newAppIcon.isCustomIconFeatureRequired) {
                    setState(
                        AppIconFlowState.ShowingUpgradeFlow(
                            false,
                            state.currentlySavedAppIcon,
                            state.newAppIcon
                        )
                    )
                } else {
                    // The event carries the icon name in lower case under the key icon_name.
                    analytics.sendEvent(Analytics.EventType.SAVE_APP_ICON, hashMapOf("icon_name" to state.newAppIcon.name.lowercase()))
                    appIconRepository.saveSelectedIcon(state.newAppIcon)
                    // The Finalizing data is built from Idle with unlockedIcons null, so its
                    // rewards list is empty and its header has showUpsell true with no product
                    // string; this snapshot does not follow later combine updates.
                    setState(
                        AppIconFlowState.Finalizing(
                            false,
                            state.toUiState(false, null, null).uiData
                        )
                    )
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Opens the upgrade flow from Idle whether or not the user already has the feature.
     */
    fun showUpgradeFlow() {
        when (val state = currentState) {
            is AppIconFlowState.Idle -> {
                setState(
                    AppIconFlowState.ShowingUpgradeFlow(
                        false,
                        state.currentlySavedAppIcon,
                        state.newAppIcon
                    )
                )
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Marks the upgrade flow navigation as consumed.
     */
    fun consumeUpgradeFlow() {
        // Consuming twice is a no-op; only the first call flips the flag.
        when (val state = currentState) {
            is AppIconFlowState.ShowingUpgradeFlow -> {
                if (!state.consumed) {
                    setState(state.copy(consumed = true))
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Acts only once the upgrade navigation was consumed, so a resume before the UI navigated
     * leaves the pending navigation in place.
     */
    fun onResume() {
        when (val state = currentState) {
            is AppIconFlowState.ShowingUpgradeFlow -> {
                if (state.consumed) {
                    when {
                        // With the feature now present the user returns to editing with the
                        // pending icon kept, so they can save it; without it the unsaved changes
                        // dialog is raised.
                        accountManager.hasFeature(customAppIconFeature) -> setState(AppIconFlowState.Idle(state.currentlySavedAppIcon, state.newAppIcon))
                        else -> setState(AppIconFlowState.ShowingUnsavedChangesDialog(false, state.currentlySavedAppIcon, state.newAppIcon))
                    }
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Marks the unsaved changes dialog as consumed.
     */
    fun consumeUnsavedChangesDialog() {
        // Only the first call flips the flag; afterwards the state renders as idle until
        // keepEditing, dismissUnsavedChangesDialog or finalizeIconChange moves it on.
        when (val state = currentState) {
            is AppIconFlowState.ShowingUnsavedChangesDialog -> {
                if (!state.consumed) {
                    setState(state.copy(consumed = true))
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Marks the finalizing state as consumed.
     */
    fun consumeFinalizing() {
        // After consumption Finalizing renders as IdleUiState with the same frozen data.
        when (val state = currentState) {
            is AppIconFlowState.Finalizing -> {
                if (!state.consumed) {
                    setState(state.copy(consumed = true))
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Finalizes the icon change once the unsaved changes dialog has been consumed.
     */
    fun finalizeIconChange() {
        // Ignored until the dialog has been consumed, matching the other dialog exits.
        when (val state = currentState) {
            is AppIconFlowState.ShowingUnsavedChangesDialog -> {
                if (state.consumed) {
                    // The snapshot is built with unlockedIcons null, so the rewards list in it is
                    // empty.
                    setState(AppIconFlowState.Finalizing(false, state.toUiState(false, null, null).uiData))
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Returns true when there are no unsaved changes, otherwise shows the unsaved changes dialog.
     */
    fun handleBackPress(): Boolean {
        // Outside Idle it returns false in every state, Initial included, so the back press is
        // held while a flow, dialog or finalize is pending.
        return when (val state = currentState) {
            is AppIconFlowState.Idle -> {
                // For example, saved A and pending B raise the dialog and return false; saved A
                // and pending A return true.
                if (state.newAppIcon != state.currentlySavedAppIcon) {
                    setState(
                        AppIconFlowState.ShowingUnsavedChangesDialog(
                            false,
                            state.currentlySavedAppIcon,
                            state.newAppIcon
                        )
                    )
                    false
                } else {
                    true
                }
            }

            else -> false
        }
    }

    /**
     * Dismisses the consumed unsaved changes dialog, keeping the pending icon.
     */
    fun dismissUnsavedChangesDialog() {
        // Leads to DismissUnsavedChangesDialog, which renders as DismissUnsavedChangesUiState
        // until confirmDismissUnsavedChanges returns to Idle.
        when (val state = currentState) {
            is AppIconFlowState.ShowingUnsavedChangesDialog -> {
                if (state.consumed) {
                    setState(
                        AppIconFlowState.DismissUnsavedChangesDialog(
                            state.currentlySavedAppIcon,
                            state.newAppIcon
                        )
                    )
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Returns to editing from the consumed unsaved changes dialog.
     */
    fun keepEditing() {
        // Both icons are carried back, so the pending choice survives the dialog.
        when (val state = currentState) {
            is AppIconFlowState.ShowingUnsavedChangesDialog -> {
                if (state.consumed) {
                    setState(AppIconFlowState.Idle(state.currentlySavedAppIcon, state.newAppIcon))
                }
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Returns to editing after the unsaved changes dialog has been dismissed.
     */
    fun confirmDismissUnsavedChanges() {
        // Completes the dismiss path started by dismissUnsavedChangesDialog, keeping both icons.
        when (val state = currentState) {
            is AppIconFlowState.DismissUnsavedChangesDialog -> {
                setState(AppIconFlowState.Idle(state.currentlySavedAppIcon, state.newAppIcon))
            }

            else -> {
                // no state change
            }
        }
    }

    /**
     * Each state builds its own AppIconUiState from the three values the combine in uiState
     * supplies.
     */
    private sealed class AppIconFlowState {
        companion object {
            /**
             * Declared as an extension on AppIconFlowState inside the companion so every subclass
             * can call it unqualified.
             */
            fun AppIconFlowState.buildUiData(
                currentIcon: AppIcon,
                unlockedIcons: Set<AppIcon>?,
                header: AppHeaderData
            ): AppIconUiData {
                // Free and premium lists always hold every icon of their group; only rewards icons
                // are filtered.
                val freeIcons = AppIcon.getFreeIcons().mapIcons(currentIcon)
                val premiumIcons = AppIcon.getPremiumIcons().mapIcons(currentIcon)
                // An icon is kept only when unlockedIcons contains it; with unlockedIcons null the
                // comparison null == true is false, so the rewards list is empty.
                val rewardsIcons = AppIcon.getRewardsIcons().filter { unlockedIcons?.contains(it) == true }.mapIcons(currentIcon)

                return AppIconUiData(freeIcons, premiumIcons, rewardsIcons, header)
            }

            /**
             * Marks an entry selected by equality with the given icon; list order follows the
             * source list.
             */
            private fun List<AppIcon>.mapIcons(selectedIcon: AppIcon) = map {
                AppIconData(
                    icon = it,
                    isSelected = it == selectedIcon,
                )
            }
        }

        /** Initial state before the saved icon is known. */
        data object Initial : AppIconFlowState() {
            /**
             * No icons are known yet, so all three lists are empty while the header still reflects
             * the upsell.
             */
            override fun toUiState(
                consumedUpsell: Boolean,
                upsellText: String?,
                unlockedIcons: Set<AppIcon>?,
            ): AppIconUiState = AppIconUiState.IdleUiState(
                AppIconUiData(
                    freeIcons = emptyList(),
                    premiumIcons = emptyList(),
                    rewardsIcons = emptyList(),
                    appHeaderData = AppHeaderData(
                        showUpsell = !consumedUpsell,
                        productString = upsellText,
                    )
                )
            )
        }

        /** Steady editing state */
        data class Idle(
            val currentlySavedAppIcon: AppIcon,
            val newAppIcon: AppIcon,
        ) : AppIconFlowState() {
            /**
             * Highlights the pending newAppIcon, not the saved one, so an unsaved choice shows as
             * selected.
             */
            override fun toUiState(
                consumedUpsell: Boolean,
                upsellText: String?,
                unlockedIcons: Set<AppIcon>?,
            ): AppIconUiState = AppIconUiState.IdleUiState(
                uiData = buildUiData(
                    currentIcon = newAppIcon,
                    unlockedIcons = unlockedIcons,
                    header = AppHeaderData(
                        showUpsell = !consumedUpsell,
                        productString = upsellText
                    )
                )
            )
        }

        /** Showing upgrade flow, holding the change until it returns. */
        data class ShowingUpgradeFlow(
            val consumed: Boolean,
            val currentlySavedAppIcon: AppIcon,
            val newAppIcon: AppIcon,
        ) : AppIconFlowState() {
            /**
             * Built the same way as Idle so the screen looks unchanged around the navigation
             * event.
             */
            override fun toUiState(
                consumedUpsell: Boolean,
                upsellText: String?,
                unlockedIcons: Set<AppIcon>?,
            ): AppIconUiState {
                val uiData = buildUiData(
                    currentIcon = newAppIcon,
                    unlockedIcons = unlockedIcons,
                    header = AppHeaderData(
                        showUpsell = !consumedUpsell,
                        productString = upsellText
                    )
                )

                // Unconsumed, it asks the UI to navigate; consumed, it renders as idle so a new
                // collector does not navigate again.
                return if (!consumed) {
                    AppIconUiState.ShowUpgradeFlowUiState(uiData)
                } else {
                    AppIconUiState.IdleUiState(uiData)
                }
            }
        }

        /** Showing dialog about unsaved changes. */
        data class ShowingUnsavedChangesDialog(
            val consumed: Boolean,
            val currentlySavedAppIcon: AppIcon,
            val newAppIcon: AppIcon,
        ) : AppIconFlowState() {
            /**
             * The pending icon stays highlighted behind the dialog.
             */
            override fun toUiState(
                consumedUpsell: Boolean,
                upsellText: String?,
                unlockedIcons: Set<AppIcon>?,
            ): AppIconUiState {
                val uiData = buildUiData(
                    currentIcon = newAppIcon,
                    unlockedIcons = unlockedIcons,
                    header = AppHeaderData(
                        showUpsell = !consumedUpsell,
                        productString = upsellText
                    )
                )

                // Unconsumed, it asks the UI to show the dialog; consumed, it renders as idle so
                // the dialog is not shown twice.
                return if (!consumed) {
                    AppIconUiState.ShowUnsavedChangesUiState(uiData)
                } else {
                    AppIconUiState.IdleUiState(uiData)
                }
            }
        }

        /** Dismissing the dialog about unsaved changes. */
        data class DismissUnsavedChangesDialog(
            val currentlySavedAppIcon: AppIcon,
            val newAppIcon: AppIcon,
        ) : AppIconFlowState() {
            /**
             * Has no consumed flag; it keeps emitting the dismiss UI state until
             * confirmDismissUnsavedChanges is called.
             */
            override fun toUiState(
                consumedUpsell: Boolean,
                upsellText: String?,
                unlockedIcons: Set<AppIcon>?,
            ): AppIconUiState {
                val uiData = buildUiData(
                    currentIcon = newAppIcon,
                    unlockedIcons = unlockedIcons,
                    header = AppHeaderData(
                        showUpsell = !consumedUpsell,
                        productString = upsellText
                    )
                )

                return AppIconUiState.DismissUnsavedChangesUiState(uiData)
            }
        }

        /** Finalizing the icon change. */
        data class Finalizing(
            val consumed: Boolean,
            private val data: AppIconUiData
        ) : AppIconFlowState() {
            /**
             * Ignores all three arguments and always renders the data captured when the state was
             * created.
             */
            override fun toUiState(
                consumedUpsell: Boolean,
                upsellText: String?,
                unlockedIcons: Set<AppIcon>?
            ): AppIconUiState {
                return if (!consumed) {
                    AppIconUiState.FinalizeUiState(data)
                } else {
                    AppIconUiState.IdleUiState(data)
                }
            }
        }

        /**
         * Called by the uiState combine on every emission, so implementations must not change the
         * state.
         */
        abstract fun toUiState(
            consumedUpsell: Boolean,
            upsellText: String?,
            unlockedIcons: Set<AppIcon>?,
        ): AppIconUiState
    }

    /**
     * Equality covers all four fields, so two snapshots with the same lists and header compare
     * equal.
     */
    class AppIconUiData(
        val freeIcons: List<AppIconData>,
        val premiumIcons: List<AppIconData>,
        val rewardsIcons: List<AppIconData>,
        val appHeaderData: AppHeaderData,
    ) {

        /**
         * Compares the three icon lists by list equality, which relies on the equality of the
         * AppIconData entries.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppIconUiData) return false

            if (freeIcons != other.freeIcons) return false
            if (premiumIcons != other.premiumIcons) return false
            if (rewardsIcons != other.rewardsIcons) return false
            if (appHeaderData != other.appHeaderData) return false

            return true
        }

        /**
         * Combines the four field hashes with the usual multiplier 31, consistent with equals.
         */
        override fun hashCode(): Int {
            var result = freeIcons.hashCode()
            result = 31 * result + premiumIcons.hashCode()
            result = 31 * result + rewardsIcons.hashCode()
            result = 31 * result + appHeaderData.hashCode()
            return result
        }

        override fun toString(): String {
            return "SkinsAppIconUiData(freeIcons=$freeIcons, premiumIcons=$premiumIcons, rewardsIcons=$rewardsIcons, appHeaderData=$appHeaderData)"
        }
    }

    /**
     * Every variant exposes uiData, so the screen can draw the icon lists whatever the variant.
     */
    sealed class AppIconUiState {
        abstract val uiData: AppIconUiData

        /**
         * Equals only another IdleUiState with equal uiData; a variant of another class with the
         * same data is never equal.
         */
        class IdleUiState(
            override val uiData: AppIconUiData,
        ) : AppIconUiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IdleUiState) return false

                if (uiData != other.uiData) return false

                return true
            }

            override fun hashCode(): Int {
                return uiData.hashCode()
            }

            override fun toString(): String {
                return "Idle(uiData=$uiData)"
            }
        }

        /**
         * Asks the UI to start the upgrade navigation, then call consumeUpgradeFlow.
         */
        class ShowUpgradeFlowUiState(
            override val uiData: AppIconUiData,
        ) : AppIconUiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowUpgradeFlowUiState) return false

                if (uiData != other.uiData) return false

                return true
            }

            override fun hashCode(): Int {
                return uiData.hashCode()
            }

            override fun toString(): String {
                return "ShowUpgradeFlow(uiData=$uiData)"
            }
        }

        /**
         * Asks the UI to show the dialog, then call consumeUnsavedChangesDialog.
         */
        class ShowUnsavedChangesUiState(
            override val uiData: AppIconUiData
        ) : AppIconUiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowUnsavedChangesUiState) return false

                if (uiData != other.uiData) return false

                return true
            }

            override fun hashCode(): Int {
                return uiData.hashCode()
            }

            override fun toString(): String {
                return "ShowUnsavedChangesDialog(uiData=$uiData)"
            }
        }

        /**
         * Asks the UI to dismiss the dialog, then call confirmDismissUnsavedChanges.
         */
        class DismissUnsavedChangesUiState(
            override val uiData: AppIconUiData
        ) : AppIconUiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DismissUnsavedChangesUiState) return false

                if (uiData != other.uiData) return false

                return true
            }

            override fun hashCode(): Int {
                return uiData.hashCode()
            }

            override fun toString(): String {
                return "DismissUnsavedChangesDialog(uiData=$uiData)"
            }
        }

        /**
         * Asks the UI to finish the icon change, then call consumeFinalizing.
         */
        class FinalizeUiState(
            override val uiData: AppIconUiData
        ) : AppIconUiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FinalizeUiState) return false

                if (uiData != other.uiData) return false

                return true
            }

            override fun hashCode(): Int {
                return uiData.hashCode()
            }

            override fun toString(): String {
                return "Finalize(uiData=$uiData)"
            }
        }
    }
}
