/*
 * Opens the lobby screen for a document, first looking up campaign course data when the document
 * lists inventory items and no game is given. openRenvoriaDetails either goes straight to
 * showDetailsIfEligible or fetches courses, loads the renvoria by uuid, and passes a model amended
 * with the first course's inventory ids, course id and single flag. showDetailsIfEligible resolves
 * the final document through loadDocumentThen, which fetches card documents behind a delayed
 * loading dialog. It then binds the document to the shared GameState, shows the lobby, and in a
 * coroutine stores enrichment data before posting DidOpenRenvoriaEvent.
 */
package game.launch

import androidx.fragment.app.FragmentActivity
import com.renvoria.kids.R
import app.api.RequestChain
import dialogs.MessageDialogPresenter
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModel
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaRepository2
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import app.network.result.valueOrNull
import app.renvoria.options.DidOpenRenvoriaEvent
import app.renvoria.options.LobbyFragment
import app.network2.RenvoriaApi

class RenvoriaDetailsPresenter @Inject constructor(
    private val gameState: GameState,
    private val analytics: Analytics,
    private val renvoriaCollection: RenvoriaCollection,
    private val renvoriaService: RenvoriaApi,
    private val renvoriaEnrichDataRepository: RenvoriaRepository2
) {
    /**
     * Declared before scope because createContext reads job during scope's initialisation, and
     * reversing the two would build the context from an unset field.
     */
    private var job = SupervisorJob()
    private val scope = CoroutineScope(createContext())
    /**
     * SupervisorJob means a failed launch in this scope does not cancel the other launches.
     */
    private fun createContext(): CoroutineContext = Dispatchers.Main + job

    fun openRenvoriaDetails(
        activity: FragmentActivity?,
        model: OpenDetailsModel,
        voidCallback: (() -> Unit)? = null
    ) {
        // For example, with null or empty inventoryItemIds, or with a game already set, no course
        // request is made and the model is used unchanged.
        if (model.document.inventoryItemIds.isNullOrEmpty() || model.game != null) {
            showDetailsIfEligible(activity, model, voidCallback)
        } else {
            // An error or an empty course list falls back to the unmodified model, so the lobby
            // can still open without course data.
            RequestChain.create(renvoriaService.getRenvoriaCourses(model.document.uuid4))
                .onSuccess {
                    if (it.isNullOrEmpty()) {
                        showDetailsIfEligible(activity, model, voidCallback)
                    } else {
                        // With no activity nothing runs here and voidCallback is never invoked.
                        activity?.let { activity ->
                            val courseSummary = it[0].let(CampaignCourseModel::mapModelToData)
                            val inventoryIds = arrayListOf<String>()
                            // Items with a null id are dropped, so ids [a, null, b] give [a, b].
                            courseSummary.inventoryItems.forEach {
                                if (it.id != null) {
                                    inventoryIds.add(it.id)
                                }
                            }

                            // A null result shows the generic dialog, with voidCallback passed for
                            // both of its callback arguments.
                            renvoriaCollection.loadRenvoriaFromUuid(model.document.uuid4, { renvoria ->
                                if (renvoria == null) {
                                    RenvoriaDialog.showGeneric(activity, voidCallback, voidCallback)
                                } else {
                                    // The loaded renvoria is bound first, and
                                    // showDetailsIfEligible later binds the document it resolves
                                    // from the model.
                                    storeRenvoriaDocument(renvoria)
                                    // The renvoria loads asynchronously, so by now the activity may
                                    // be finishing or its state saved, and showing a fragment then
                                    // would throw.
                                    if (!activity.isFinishing && !activity.supportFragmentManager.isStateSaved) {
                                        showDetailsIfEligible(
                                            activity,
                                            model.copy(
                                                inventoryItemIdList = inventoryIds,
                                                courseId = courseSummary.id,
                                                isMarketplace = courseSummary.isSingle()
                                            ),
                                            voidCallback
                                        )
                                    }
                                }

                            }, RenvoriaGame.GameSource.CAMPAIGN)
                        }
                    }
                }
                .onError {
                    showDetailsIfEligible(activity, model, voidCallback)
                }.execute()
        }
    }

    fun storeRenvoriaDocument(renvoriaDocument: Renvoria) {
        LaunchHelper.bindGame(gameState, analytics, renvoriaDocument, null, null)
    }

    /**
     * Does nothing when the activity is null or LaunchHelper.canOpenLobby rejects the document.
     */
    private fun showDetailsIfEligible(
        activity: FragmentActivity?,
        model: OpenDetailsModel,
        voidCallback: (() -> Unit)?
    ) {
        if (activity != null && LaunchHelper.canOpenLobby(model.document)) {
            loadDocumentThen(activity, model, voidCallback) { renvoriaDocument ->
                storeRenvoriaDocument(renvoriaDocument)

                // Once state is saved, the binding above still stands, but the lobby is not shown,
                // enrichment is not saved and no event is posted.
                if (!activity.supportFragmentManager.isStateSaved) {
                    val lobbyFragment = LobbyFragment.createWithDefaults(model)
                    lobbyFragment.show(activity.supportFragmentManager, "RenvoriaDetailsFragment")

                    if (!model.openWithAnimation) {
                        // Uses R.anim.hold as both the enter and the exit animation for this
                        // transition.
                        activity.overridePendingTransition(R.anim.hold, R.anim.hold)
                    }

                    scope.launch {
                        // This runs on the main dispatcher of the presenter's scope, so any thread
                        // switch has to happen inside saveRenvoria.
                        val result = renvoriaEnrichDataRepository.saveRenvoria(renvoriaDocument)
                        // A failed result or a null quiz leaves the enrichment untouched.
                        result.valueOrNull()?.let { data ->
                            gameState.quiz?.enrichment = data
                        }
                        // The event is posted on the main thread after saveRenvoria returns,
                        // whether it succeeded or not.
                        withContext(Dispatchers.Main) {
                            EventBus.getDefault()
                                .post(
                                    DidOpenRenvoriaEvent(
                                        renvoriaDocument,
                                        model.game,
                                        model.referrerSearchTerm,
                                        model.referrer,
                                        model.reason
                                    )
                                )
                        }
                    }
                }
            }
        }
    }

    private fun loadDocumentThen(
        activity: FragmentActivity?,
        model: OpenDetailsModel,
        voidCallback: (() -> Unit)?,
        callback: (Renvoria) -> Unit
    ) {
        // Card documents are fetched again before use, while all other documents reach the
        // callback synchronously.
        if (model.document.isFromCard) {
            val renvoriaDialog = if (activity != null) RenvoriaDialog(activity) else null
            // The delayed dialog is only scheduled when an activity exists to host it.
            val loadingDialogDelayer = renvoriaDialog?.let { scheduleLoadingDialog(it) }
            renvoriaCollection.fetchDocumentAndNotify(model.document, true) { renvoriaDocumentModel, errorCode ->
                if (loadingDialogDelayer != null) {
                    // Cancels the pending runnable so the loading dialog cannot appear after
                    // loading has already finished. The close call below hides it if it was
                    // already shown.
                    renvoriaDialog?.rootView?.removeCallbacks(loadingDialogDelayer)
                }

                renvoriaDialog?.close()

                if (renvoriaDocumentModel != null) {
                    // The fetched model is wrapped as a LIVE renvoria and refreshed, and the
                    // refreshed value is cast back to Renvoria for the callback.
                    RenvoriaGameRepository.refreshRenvoria(
                        Renvoria(renvoriaDocumentModel as RenvoriaDocumentModel, RenvoriaGame.GameSource.LIVE),
                        ValueCallback2<Any?> { callback(it as Renvoria) }
                    )
                } else if (activity != null) {
                    // Without an activity, a failed fetch shows nothing and the callback is never
                    // called.
                    RenvoriaDialog.showGeneric(activity, voidCallback, voidCallback)
                }
            }
        } else {
            callback(model.document)
        }
    }

    // The loading dialog only appears if loading takes longer than 500 ms
    private fun scheduleLoadingDialog(renvoriaDialog: RenvoriaDialog): Runnable {
        val runnable = Runnable {
            val messageModel = MessageDialogPresenter(renvoriaDialog, RenvoriaDialog.DialogType.LOADING_GENERIC, "")
            renvoriaDialog.showWithPresenter(messageModel)
        }
        // If rootView is null the runnable is never posted, so the dialog never shows.
        renvoriaDialog.rootView?.postDelayed(runnable, 500)
        // Returned so the fetch callback can remove it once loading ends.
        return runnable
    }
}

/** The lobby for the document already bound to the game state; every lobby option keeps its default. */
private fun LobbyFragment.Companion.createWithDefaults(model: OpenDetailsModel): LobbyFragment = LobbyFragment()
