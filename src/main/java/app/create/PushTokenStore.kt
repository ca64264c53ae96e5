/*
 * Decides which ways to start a new Renvoria the user is offered, then launches the chosen one.
 * With one option, startCreateFlow starts editing and opens ZendaRioNavigation at once; with two,
 * it shows the options dialog through showCreateOptions. Each startCreateFlow call posts exactly
 * one DidClickCreateRenvoriaEvent. showCreateOptions stores lastPosition, which handleCreateResult
 * later reads as a fallback when the dialog from createRenvoriaFromActivity asks for the AI
 * generator.
 */
package app.create

import android.content.Context
import javax.inject.Inject
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidClickCreateRenvoriaEvent
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import app.creator.ZendaRioNavigation
import app.creator.RenvoriaEditor
import jalrarel.AiToolsUtil
import app.featureflags.CymeTecFeatureFlag

class PushTokenStore @Inject constructor(
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val renvoriaCreationManager: RenvoriaEditor,
    private val aiToolsUtil: AiToolsUtil
) {

    /**
     * Set only when showCreateOptions gets a non-null position, and kept across calls on this
     * instance. Until then it stays null.
     */
    private var lastPosition: CreateRenvoriaPosition? = null

    /**
     * Returns one or two entries, with BLANK_CANVAS always last. AI_HUB is added first only for a
     * non-young-student with the CymeTec flag on and QUICK_CREATE available, so a young student
     * always gets [BLANK_CANVAS].
     */
    fun buildCreateOptions(isYoungStudent: Boolean): List<CreateRenvoriaOption> {
        return buildList {
            if (!isYoungStudent && CymeTecFeatureFlag.getValue() &&
                subscriptionRepository.hasOrCanUnlockFeature(Feature.QUICK_CREATE)
            ) {
                add(CreateRenvoriaOption.AI_HUB)
            }

            add(CreateRenvoriaOption.BLANK_CANVAS)
        }
    }

    private fun doNothingStart() {
        // Intentionally left empty.
    }

    private fun doNothingDone() {
        // Intentionally left empty.
    }

    fun startCreateFlow(
        context: Context,
        fragmentManager: FragmentManager,
        position: CreateRenvoriaPosition,
        groupId: Int?,
        onEditingRenvoriaActionStart: () -> Unit = { doNothingStart() },
        onEditingRenvoriaActionDone: () -> Unit = { doNothingDone() }
    ) {
        val options = buildCreateOptions(accountManager.isUserYoungStudent())
        // More than one option means AI_HUB is offered and the user picks in the dialog; otherwise
        // blank canvas is the only choice and no dialog is shown.
        if (options.size > 1) {
            // A null position makes showCreateOptions skip its own event and leave lastPosition
            // unchanged.
            val effectivePosition = if (
                !subscriptionRepository.hasOrCanUnlockFeature(Feature.QUICK_CREATE)
            ) {
                null
            } else {
                position
            }

            // Posted here only when showCreateOptions will not post it itself.
            if (effectivePosition == null) {
                EventBus.getDefault().post(DidClickCreateRenvoriaEvent(position, null))
            }

            showCreateOptions(fragmentManager, effectivePosition)
        } else {
            // Posted once on this branch, before editing starts.
            EventBus.getDefault().post(DidClickCreateRenvoriaEvent(position, null))

            // The start callback runs before startEditing. The done callback runs only after
            // startEditing calls back and the editor activity has been started.
            onEditingRenvoriaActionStart()
            renvoriaCreationManager.startEditing(null, false, null, groupId) {
                startEditorAndInvoke(context, onEditingRenvoriaActionDone)
            }
        }
    }

    fun createRenvoriaFromActivity(
        activity: AppCompatActivity,
        analyticsPosition: CreateRenvoriaPosition,
        uniqueId: String? = null,
        visibility: Int? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        val fragmentManager = activity.supportFragmentManager

        CreateRenvoriaMenuDialog.Companion.showForResult(fragmentManager, activity) { result ->
            handleCreateResult(onDismiss, uniqueId, visibility, analyticsPosition, activity, result)
        }
    }

    private fun handleCreateResult(
        onDismiss: (() -> Unit)?,
        uniqueId: String?,
        visibility: Int?,
        analyticsPosition: CreateRenvoriaPosition,
        activity: AppCompatActivity,
        result: CreateRenvoriaMenuResult?
    ) {
        when (result) {
            CreateRenvoriaMenuResult.Dismiss -> onDismiss?.invoke()

            CreateRenvoriaMenuResult.ShowBlankCanvas -> {
                // A null visibility falls back to the editor's defaultVisibility; the editor opens
                // only from startEditing's callback.
                renvoriaCreationManager.startEditing(
                    null,
                    false,
                    uniqueId,
                    visibility ?: renvoriaCreationManager.defaultVisibility
                ) {
                    startEditorActivity(activity)
                }
            }

            is CreateRenvoriaMenuResult.ShowCymeTec -> {
                // The most specific source wins: the dialog's openedFrom, then the position stored
                // by showCreateOptions, then the caller's. With the first two null,
                // analyticsPosition is used.
                val position = result.openedFrom ?: lastPosition ?: analyticsPosition
                aiToolsUtil.launchGenerator(activity, position)
            }

            null -> {
                // No result: nothing to do.
            }
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a Context that is not
     * an Activity. The done callback fires as soon as startActivity returns, not when the editor
     * closes.
     */
    private fun startEditorAndInvoke(context: Context, onEditingRenvoriaActionDone: () -> Unit) {
        val creatorIntent = Intent(context, ZendaRioNavigation::class.java)
        creatorIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(creatorIntent)
        onEditingRenvoriaActionDone()
    }

    private fun startEditorActivity(activity: AppCompatActivity) {
        val creatorIntent = Intent(activity, ZendaRioNavigation::class.java)
        creatorIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(creatorIntent)
    }

    fun showCreateOptions(fragmentManager: FragmentManager, analyticsPosition: CreateRenvoriaPosition?) {
        analyticsPosition?.let { position ->
            EventBus.getDefault().post(DidClickCreateRenvoriaEvent(position, null))
            lastPosition = position
        }

        // The options are rebuilt when the dialog is shown, so they follow the current
        // young-student, flag and QUICK_CREATE state.
        val dialog = CreateRenvoriaMenuDialog.Companion.create(
            buildCreateOptions(accountManager.isUserYoungStudent())
        )
        dialog.show(fragmentManager, null)
    }
}
