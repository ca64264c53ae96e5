/*
 * Presenter driving the study group dialogs: it asks the view controller what to show and calls
 * into the group manager, media API, challenge manager and collection. Dagger fills its injected
 * fields in the init block, so they are usable as soon as construction ends. Creating a group
 * optionally uploads its image first, then creates it. Playing a document in a group creates a
 * challenge, prepares the game, refreshes recent challenges and finally opens the group activity.
 * Each failing network step shows an error with a retry that reruns the same step with the same
 * arguments.
 */
package studygroup2

import app.api.resolveImageId
import app.challenge.ChallengeManager
import studygroup.dialog.StudyGroupDialogController
import androidx.activity.result.ActivityResultLauncher
import javax.inject.Inject
import leagues.LibraryLeaguesState
import app.network2.MediaApi
import app.network2.RenvoriaApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.QuizDocument
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel
import app.studygroup.StudyGroupActivity
import studygroup3.StudyGroupManager

class StudyGroupPresenter(private val view: StudyGroupDialogController) {

    @Inject lateinit var uploadService: RenvoriaApi

    @Inject lateinit var mediaService: MediaApi

    @Inject lateinit var studyGroupsRepository: StudyGroupManager

    @Inject lateinit var accountManager: AccountManager

    @Inject lateinit var subscriptionRepository: SubscriptionRepository

    @Inject lateinit var challengeManager: ChallengeManager

    @Inject lateinit var renvoriaCollection: RenvoriaCollection

    /**
     * Injection must run here, before any method reads the lateinit fields, or those reads throw.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext)
            .inject(this)
    }

    /**
     * Only wires callbacks; pressing play on a chosen group is what starts the challenge chain
     * through createStudyGroupChallenge.
     */
    fun showRenvoriaDocumentState(renvoriaDocument: QuizDocument, libraryLeaguesState: LibraryLeaguesState, photoPickerLauncher: ActivityResultLauncher<*>, onBackClick: () -> Unit) {
        view.showStudyGroupDialog(
            libraryLeaguesState = libraryLeaguesState,
            nameClickCallback = { onBackClick() },
            photoClickCallback = { view.attachPhotoPickerTo(photoPickerLauncher, view.getOrCreateDialog(view.activity)) },
            playPressCallback = { studyGroup: StudyGroup -> createStudyGroupChallenge(renvoriaDocument, studyGroup) }
        )
    }

    fun onStudyGroupCreateRequested(photoPickerLauncher: ActivityResultLauncher<*>) {
        // Acts only while the create-account-study-group dialog is on screen; any other dialog
        // state makes this a no-op.
        if (!view.isDialogShowing || view.dialogType != RenvoriaDialog.DialogType.CREATE_ACCOUNT_STUDY_GROUP) {
            return
        }

        // The current dialog is closed before either the upgrade flow, the create dialog or the
        // setup screen takes over.
        view.dismissDialogSilently()
        if (accountManager.isUserEligibleToCreateStudyGroups) {
            // The upgrade flow is chosen only when the owned count has reached the limit and an
            // upgrade is possible; for example, with a limit of 3, 3 owned groups and an available
            // upgrade, the create dialog is not shown.
            if (studyGroupsRepository.countOwnedStudyGroups() >= accountManager.studyGroupLimit && subscriptionRepository.canUpgradeStudyGroupLimit()) {
                SubscriptionFlowHelper.openUpgradeFlow(view.activity, "Study League", Feature.CREATE_STUDY_GROUP)
            } else {
                view.showCreateStudyGroupDialog(photoPickerLauncher)
            }
        } else {
            view.showStudyGroupSetup()
        }
    }

    fun onStudyGroupSubmitted(studyGroup: StudyGroup) {
        view.showCreateStudyGroupProgress()
        val image = studyGroup.image
        // A group whose image holds picture data has it uploaded first, so the group is created
        // with the returned image id; otherwise creation starts at once.
        if (image != null && image.hasImage()) {
            uploadGroupImage(studyGroup) { imageId -> onImageUploaded(studyGroup, imageId) }
        } else {
            createStudyGroup(studyGroup)
        }
    }

    fun onPhotoPickerClick(photoPickerLauncher: ActivityResultLauncher<*>) {
        if (accountManager.isUserAuthenticated) {
            view.showCreateStudyGroupDialog(photoPickerLauncher)
        } else {
            view.showSignInRequired()
        }
    }

    /**
     * Despite its name, this calls fetchGroup on the manager; on success it optionally closes the
     * dialog and runs the callback, and on failure it offers a retry.
     */
    fun updateStudyGroup(
        studyGroup: StudyGroup,
        closeDialog: Boolean,
        successCallback: () -> Unit = { doNothing() }
    ) {
        view.showResetLinkProgress()
        studyGroupsRepository.fetchGroup(studyGroup.id, {
            if (closeDialog) {
                view.closeDialog()
            }
            successCallback()
        }, { retryUpdateStudyGroup(studyGroup, closeDialog, it) })
    }

    /**
     * The image is reset to refer only to the server id, with its filename cleared, before the
     * callback continues to creation.
     */
    private fun uploadGroupImage(studyGroup: StudyGroup, callback: (String) -> Unit) {
        mediaService.resolveImageId(
            studyGroup.image!!
        ) {
            if (it != null) {
                studyGroup.image?.apply {
                    resetMetadata()
                    imageId = it
                    imageFilename = null
                }
                callback.invoke(it)
            } else {
                // A null id means the upload failed; the retry repeats the whole upload with the
                // same group and callback.
                view.showErrorWithRetry {
                    // retry image upload
                    retryImageUpload(studyGroup, callback)
                }
            }
        }
    }

    private fun retryImageUpload(studyGroup: StudyGroup, callback: (String) -> Unit) {
        uploadGroupImage(studyGroup, callback)
    }

    private fun onImageUploaded(studyGroup: StudyGroup, imageId: String) {
        studyGroup.image?.imageId = imageId
        createStudyGroup(studyGroup)
    }

    private fun createStudyGroup(studyGroup: StudyGroup) {
        studyGroupsRepository.createStudyGroup(studyGroup, {
            showCreatedGroup(it)
        }, {
            onCreateFailed(studyGroup, it)
        })
    }

    private fun showCreatedGroup(studyGroup: StudyGroup) {
        view.showStudyGroupSaved(studyGroup, true)
    }

    /**
     * The failure code is not shown; the retry recreates the same group object.
     */
    private fun onCreateFailed(studyGroup: StudyGroup, code: Int) {
        view.showErrorWithRetry { retryCreateStudyGroup(studyGroup) }
    }

    private fun retryCreateStudyGroup(studyGroup: StudyGroup) {
        createStudyGroup(studyGroup)
    }

    private fun updateStudyGroupSilently(studyGroup: StudyGroup, closeDialog: Boolean) {
        updateStudyGroup(studyGroup, closeDialog)
    }

    private fun doNothing() {}

    private fun retryUpdateStudyGroup(studyGroup: StudyGroup, closeDialog: Boolean, code: Int) {
        // The retry goes through updateStudyGroup again, so the default no-op success callback
        // replaces any callback given the first time.
        view.showErrorWithRetry { updateStudyGroupSilently(studyGroup, closeDialog) }
    }

    /**
     * Shows progress, then asks the manager to create a challenge for the document in this group;
     * failures are reported by code.
     */
    private fun createStudyGroupChallenge(renvoriaDocument: QuizDocument, studyGroup: StudyGroup) {
        view.showCreateGameProgress()
        studyGroupsRepository.createChallenge(renvoriaDocument, studyGroup.id, {
            startChallengeFlow(renvoriaDocument, studyGroup, it)
        }, {
            onFailureCode(it)
        })
    }

    private fun startChallengeFlow(renvoriaDocument: QuizDocument, studyGroup: StudyGroup, challengeData: ChallengePayloadModel) {
        // Once the challenge game is prepared, recent challenges are refreshed before navigation.
        challengeManager.prepareChallengeGame(challengeData.challenge, renvoriaDocument, true) {
            fetchCollectionsForGroup(studyGroup)
        }
    }

    private fun fetchCollectionsForGroup(studyGroup: StudyGroup) {
        // The refresh result is ignored; the group activity is opened and the dialog closed
        // whenever the refresh callback fires.
        renvoriaCollection.updateRecentChallenges { _ ->
            StudyGroupActivity.startForStudyGroup(view.activity, studyGroup)
            view.closeDialog()
        }
    }

    /**
     * The view decides how each failure code is presented.
     */
    private fun onFailureCode(code: Int) {
        view.showStatus(code)
    }
}
