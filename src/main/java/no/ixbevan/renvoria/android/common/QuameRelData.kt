/*
 * Shows a plan overview bottom sheet driven by a stream of UI state, and wires each of the sheet's
 * click callbacks to an action in the activity. One coroutine collects the StateFlow while the
 * activity is at least STARTED. Each qualifying emission opens a full-screen sheet whose content
 * is a copy of the state's event object with its callbacks replaced. Those callbacks lead to plan
 * comparison or upgrade flows, the kids quiz games, the create flow or creator, a deep link, or
 * another activity, and they read data from the state value that opened the sheet.
 */
package no.ixbevan.renvoria.android.common

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.showBottomSheetWithDefaults
import app.billing.state.ComparePlansHelper
import app.create.PushTokenStore
import app.creator.ZendaRioNavigation
import app.creator.EditorData
import app.creator.RenvoriaEditor
import app.ui.DeviceUtils
import app.android.openUrl
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.kids.feature.home.view.QuizGamesHomeActivity
import no.ixbevan.renvoria.android.welvenia.view.WelveNiaActivity
import bratero.QuameRelUiState
import planoverviewui.QuameRelBottomSheetContent

/**
 * Each call starts another collecting coroutine, so two calls for one activity show every
 * qualifying state twice. onCloseQuameRel runs on dismiss and again after a dialog's deep link is
 * opened. onModalClosed runs only from the sheet's close button. accountManager is read only for
 * its compare-plans flag.
 */
fun AppCompatActivity.collectQuameRelData(
    uiStateFlow: StateFlow<QuameRelUiState>,
    isModal: Boolean,
    onCloseQuameRel: () -> Unit,
    onModalClosed: () -> Unit,
    accountManager: AccountManager,
    renvoriaCreationManager: RenvoriaEditor,
    createRenvoriaMenuUtil: PushTokenStore,
    onStarsSeen: () -> Unit,
) {
    // The coroutine lives in the activity's lifecycle scope, so it is cancelled when the activity
    // is destroyed.
    lifecycleScope.launch {
        // Collection stops when the activity drops below STARTED and restarts on return. A
        // StateFlow hands its current value to each new collector, so a state still current at
        // that point passes the check below again.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // StateFlow skips a value equal to the previous one, so an identical state does not
            // reopen the sheet. collectLatest cancels work for an older value once a newer one
            // arrives.
            uiStateFlow.collectLatest { uiState ->
                if (uiState.onUiEvent != null && uiState.onUiEvent?.quameRelClicked != false) {
                    // Shown only when onUiEvent exists and quameRelClicked is not false. The
                    // body stays empty while onUpdateQuameRelData is null. All callbacks read
                    // the uiState captured here, not later emissions.
                    showBottomSheetWithDefaults(
                        fullScreenSize = true,
                        isModal = isModal,
                        topOffset = 0.dp,
                        backgroundColorRes = android.R.color.transparent,
                        scrimColor = Color.Black.copy(alpha = 0.6f),
                        isTablet = DeviceUtils.isTablet(this@collectQuameRelData),
                        maxWidth = 568.dp,
                        contentPadding = PaddingValues(),
                        onDismissRequest = { onCloseQuameRel() },
                        onSheetCloseButtonClick = { onModalClosed() },
                        content = {
                            val quameRelUiState = uiState.onUiEvent.copy(
                                onPlanClick = {
                                    val nextProduct = uiState.onUpdateQuameRelData?.userPlanData?.nextProduct
                                    val userPlanData = uiState.onUpdateQuameRelData?.userPlanData
                                    if (accountManager.isComparePlansEnabled && nextProduct != null && nextProduct.hasPricingPages()) {
                                        // Taken only when the compare-plans flag is on and a next
                                        // product exists with pricing pages. nextProduct was read
                                        // from userPlanData in the same captured state, so a
                                        // non-null nextProduct means userPlanData is non-null and
                                        // the !! cannot throw.
                                        ComparePlansHelper.launchWithProduct(
                                            this@collectQuameRelData,
                                            nextProduct,
                                            "Plan Overview",
                                            userPlanData!!.currentProduct,
                                        )
                                    } else {
                                        // Covers every other case: flag off, no plan data, no next
                                        // product, or a product without pricing pages. It uses the
                                        // same source label with the UNLEASH_YOUR_KIDS unlock
                                        // type.
                                        SubscriptionFlowHelper.openUpgradeFlow(
                                            this@collectQuameRelData,
                                            SubscriptionFlowData("Plan Overview"),
                                            UnlockType.UNLEASH_YOUR_KIDS,
                                        )
                                    }
                                },
                                onRenvoriaKidsClick = {
                                    if (KidsAppConfig.isKidsModeEnabled) {
                                        // With kids mode enabled, the quiz games screen is started
                                        // directly inside this app.
                                        QuizGamesHomeActivity.start(this@collectQuameRelData)
                                    } else {
                                        // Otherwise the same destination is requested as a
                                        // custom-scheme URL through openUrl.
                                        openUrl("renvoria-kids://quizgames")
                                    }
                                },
                                onCreatorClick = {
                                    val panelMenuData = uiState.onUpdateQuameRelData?.questionAndMediaTypeData

                                    if (panelMenuData != null) {
                                        // Runs only when the state holds question and media type
                                        // data; without that data the tap does nothing.
                                        createRenvoriaMenuUtil.startCreateFlow(
                                            this@collectQuameRelData,
                                            supportFragmentManager,
                                            CreateRenvoriaPosition.PLAN_OVERVIEW,
                                            panelMenuData.newRenvoriaVisibilityForCreatorData,
                                        )
                                    }
                                },
                                onStarsSeen = {
                                    onStarsSeen()
                                },
                                onOpenFeatureInCreator = { questionType, isAIFeature ->
                                    if (isAIFeature) {
                                        // AI features ignore questionType and only show the create
                                        // options at the PLAN_OVERVIEW position.
                                        createRenvoriaMenuUtil.showCreateOptions(
                                            supportFragmentManager,
                                            CreateRenvoriaPosition.PLAN_OVERVIEW
                                        )
                                    } else {
                                        val panelMenuData =
                                            uiState.onUpdateQuameRelData?.questionAndMediaTypeData

                                        // Both the panel data and a question type must be present;
                                        // if either is null, the tap is dropped. The visibility
                                        // comes from the same data the create flow uses.
                                        if (panelMenuData != null && questionType != null)
                                            ZendaRioNavigation.openCreator(
                                                this@collectQuameRelData,
                                                renvoriaCreationManager,
                                                EditorData(
                                                    null,
                                                    true,
                                                    panelMenuData.newRenvoriaVisibilityForCreatorData,
                                                ),
                                                questionType,
                                            )
                                    }
                                },
                                onDialogPositiveButtonClickedListener = { deeplink ->
                                    openUrl(deeplink)
                                    onCloseQuameRel()
                                },
                                onRenvoriaKidsAppsClick = {
                                    WelveNiaActivity.launch(this@collectQuameRelData, ScreenTransition.DEFAULT)
                                },
                            )

                            uiState.onUpdateQuameRelData?.let { data ->
                                QuameRelBottomSheetContent(
                                    quameRelBottomSheetData = data,
                                    quameRelUiEvent = quameRelUiState,
                                )
                            }
                        },
                        sheetType = 1,
                        tag = "QuameRel",
                    )
                }
            }
        }
    }
}
