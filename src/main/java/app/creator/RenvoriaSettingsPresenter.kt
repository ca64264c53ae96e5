/*
 * Builds the settings screen for the document being edited and writes each change straight into
 * that document, marking it changed through the editor. onStart renders description, media,
 * visibility, language and duplication sections plus an action menu, and several of these depend
 * on account state. Video and language are chosen in child activities. Their results come back
 * through onActivityResult, update the document and re-run onStart. Delete and discard go through
 * a dialog and are reported to the caller as boolean extras on an OK result.
 */
package app.creator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renvoria.kids.R
import app.api.indexOfFirstMatch
import app.api.canEditDocument
import app.api.getVisibilityOptions
import app.api.isReadyToPlay
import app.lifecycle.MediaPickerActivity
import creator.media.CreatorMediaTab
import data.folders.PrivateCollectionPresenter
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.VisibilityOption
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.profile.ActionMenuItem
import no.ixbevan.renvoria.android.profile.ProfileViewContract
import no.ixbevan.renvoria.android.profile.SettingsActivity
import no.ixbevan.renvoria.android.profile.SettingsScreenType
import no.ixbevan.renvoria.android.profile.SettingsSection
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import visibility.VisibilityOptions.buildDropDownItems

class RenvoriaSettingsPresenter(view: SettingsActivity) : ProfileViewContract {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    @Inject
    lateinit var dialogHelper: PrivateCollectionPresenter

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var skinsRepository: SkinsRepository

    override fun provideSkinsRepository(): SkinsRepository = skinsRepository

    private var activity: SettingsActivity = view

    /**
     * Throws if no document is being edited, which is why onStart checks for one first. Each
     * callback calls this getter again, so it always reads the editor's current document.
     */
    private val renvoria: DocumentEntity
        get() = renvoriaCreationManager.editedDocument!!

    init {
        // Injection runs before any other member is used and fills every lateinit field.
        RenvoriaApplication.getComponentFor(view).inject(this)
    }

    private fun addDescriptionSection() {
        SettingsSection(R.string.create_description, activity) {
            add {
                // Every text change is written into the document right away and reported to the
                // editor as a change.
                addTextEdit(
                    hint = activity.getString(R.string.tap_add_description),
                    preFilled = renvoria.description,
                    maxLength = activity.resources.getInteger(R.integer.max_renvoria_description_length),
                    onChange = { text ->
                        renvoria.description = text
                        renvoriaCreationManager.markDocumentChanged()
                    }
                )
            }
        }
    }

    private fun addDuplicationSection() {
        if (!accountManager.hasFeature(Feature.PREVENT_DUPLICATION)) return

        SettingsSection(R.string.create_duplication, activity) {
            add {
                // The switch shows "allow", the inverse of the stored flag: turning it on sets
                // isDuplicationDisabled to false.
                addSwitchFromResource(
                    titleRes = R.string.create_allow_duplication,
                    defaultValue = !renvoria.isDuplicationDisabled,
                    onToggle = { checked ->
                        renvoria.isDuplicationDisabled = !checked
                        renvoriaCreationManager.markDocumentChanged()
                    }
                )
            }
        }
    }

    private fun addLanguageSection() {
        SettingsSection(R.string.select_language_title, activity) {
            add {
                // Shows the current language, or a blank title when none is set; tapping it opens
                // the picker for a result.
                addBackButton(
                    title = renvoria.language.orEmpty(),
                    onClick = { openLanguageSettings() }
                )
            }
        }
    }

    private fun openLanguageSettings() {
        // The choice made on the picker screen comes back under SETTINGS_LANGUAGE_REQUEST.
        SettingsActivity.launchForResult(activity, SettingsScreenType.RENVORIA_LANGUAGE_SETTINGS, SETTINGS_LANGUAGE_REQUEST)
    }

    private fun addMediaSection() {
        val title = if (renvoria.hasVideo()) R.string.renvoria_edit_intro_video else R.string.renvoria_add_intro_video
        SettingsSection(R.string.renvoria_settings_media, activity) {
            // The same button opens the video picker whether adding or editing; only its label
            // depends on hasVideo.
            add { addButtonFromResource(title) { openIntroVideo() } }
        }
    }

    private fun openIntroVideo() {
        val documentEntity = renvoria
        // Before the picker opens, the document is handed to the editor as pending media and
        // posted on the event bus as an enabled YouTube source.
        renvoriaCreationManager.pendingMedia = documentEntity
        EventBus.getDefault().post(MediaSource(true, MediaSource.MediaType.YOUTUBE, documentEntity))
        val bundle = Bundle()
        bundle.putString("VideoId", documentEntity.videoId)
        // The stored times are floats and are truncated here, so 12.7 is passed as 12.
        bundle.putInt("VIDEO_START_TIME_EXTRA", documentEntity.videoStartTime.toInt())
        bundle.putInt("VIDEO_END_TIME_EXTRA", documentEntity.videoEndTime.toInt())

        // Limits the picker to video and opens it on the video tab with the current id and times.
        // The result returns under PICK_YOUTUBE_VIDEO_REQUEST and is read with the keys
        // "VideoStartTime" and "VideoEndTime".
        MediaPickerActivity.launch(activity, isCoverImage = false, showOnlyVideo = true, showOnlyAudio = false, hasVideo = false, hasAudio = false, hasGif = false, questionIndex = 0, openTab = CreatorMediaTab.VIDEO.id, videoBundle = bundle, requestCode = PICK_YOUTUBE_VIDEO_REQUEST)
    }

    private fun addVisibilitySection(visibilityOptions: List<VisibilityOption>) {
        if (workspaceManager.isYoungStudentOrSelectedKidsProfile()) return
        // Falls back to the first position when the document's visibility matches none of the
        // options.
        val selectedIndex = visibilityOptions.indexOfFirstMatch { it.visibility == renvoria.visibility } ?: 0

        SettingsSection(R.string.visibility, activity) {
            add {
                val items = buildDropDownItems(visibilityOptions, accountManager)
                addDropDown(
                        options = items.map { it.title },
                        selectedPosition = selectedIndex,
                        onSelect = { position ->
                            val visibility = items[position].id.toInt()
                            if (renvoria.visibility != visibility) {
                                // Reselecting the current value leaves the document unmarked.
                                renvoria.visibility = visibility
                                renvoriaCreationManager.markDocumentChanged()
                            }
                        })
            }
        }
    }

    fun showDeleteConfirmation() {
        val dialog = RenvoriaDialog(activity)
        dialog.showWithPresenter(DeleteRenvoriaHolder(dialog, deleteRenvoria))
    }

    /**
     * Passed to the delete dialog. It reports deletion to the caller as an OK result with a true
     * "Delete" extra, then closes the screen.
     */
    private val deleteRenvoria: () -> Unit = {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("Delete", true))
        activity.finish()
    }

    fun showDiscardConfirmation() {
        val dialog = RenvoriaDialog(activity)

        dialog.showWithPresenter(DiscardChangesPresenter(dialog, discardChanges))
    }

    /**
     * Same pattern as deleteRenvoria, but with a "Discard" extra.
     */
    private val discardChanges: () -> Unit = {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("Discard", true))
        activity.finish()
    }

    private fun showActionMenu() {
        val actionMenuItems = ArrayList<ActionMenuItem>()

        // Discard is offered only for a document that is ready to play, and delete only when the
        // account may edit it; if neither applies, no buttons are added.
        if (renvoria.isReadyToPlay()) {
            actionMenuItems.add(ActionMenuItem(activity.getString(R.string.discard_changes), R.color.white) {
                showDiscardConfirmation()
            })
        }

        if (renvoria.canEditDocument(accountManager)) {
            actionMenuItems.add(ActionMenuItem(activity.getString(R.string.delete_renvoria), R.color.red2) {
                showDeleteConfirmation()
            })
        }

        if (actionMenuItems.size > 0) {
            activity.addButtons(actionMenuItems)
        }
    }

    private fun onVideoPicked(urlOrUri: String?, startTime: Int, endTime: Int) {
        val videoId = UrlParser.extractVideoId(urlOrUri)
        if (videoId != null) {
            // When no video id can be extracted, the document's video is cleared instead of
            // stored.
            renvoria.videoId = videoId
            renvoria.videoFullUrl = urlOrUri
            // The picker's whole-second times are stored as floats, so 30 becomes 30.0.
            renvoria.videoStartTime = startTime.toFloat()
            renvoria.videoEndTime = endTime.toFloat()
        } else {
            renvoria.clearVideo()
        }
        renvoriaCreationManager.markDocumentChanged()
        // Re-runs onStart so that the sections are rebuilt from the updated document.
        onStart()
    }

    private fun onLanguageChanged(language: String?) {
        // Choosing the language already set, including null against null, changes nothing and
        // skips the re-render.
        if (language != renvoria.language) {
            renvoria.language = language
            renvoriaCreationManager.markDocumentChanged()
            onStart()
        }
    }

    override fun onStart() {
        // The fragment is hidden and the title set before the document check, so this happens even
        // when the screen is about to close.
        activity.hideFragment()
        activity.setTitle(activity.getString(R.string.renvoria_settings))

        // Finishes rather than rendering, since the renvoria getter would throw without an edited
        // document.
        if (renvoriaCreationManager.editedDocument == null) {
            activity.finish()
            return
        }

        if (!accountManager.isUserYoungStudent()) {
            addDescriptionSection()
        }
        addMediaSection()
        addVisibilitySection(renvoria.getVisibilityOptions(accountManager, subscriptionRepository))
        addLanguageSection()
        addDuplicationSection()
        showActionMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Chooses the branch by requestCode alone once data is non-null; resultCode is not read,
        // and missing time extras default to 0.
        if (requestCode == PICK_YOUTUBE_VIDEO_REQUEST && data != null) {
            onVideoPicked(data.getStringExtra("VideoId"), data.getIntExtra("VideoStartTime", 0), data.getIntExtra("VideoEndTime", 0))
        } else if (requestCode == SETTINGS_LANGUAGE_REQUEST && data != null) {
            onLanguageChanged(data.getStringExtra("Language"))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The two request codes must differ, because onActivityResult tells the video and language
         * results apart only by these codes.
         */
        private const val PICK_YOUTUBE_VIDEO_REQUEST = 4
        private const val SETTINGS_LANGUAGE_REQUEST = 220
    }

}
