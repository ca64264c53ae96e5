/*
 * Shares a study or work group through the base dialog. It injects its own dependencies and keeps
 * studyGroup updated from the repository while the activity is an AppCompatActivity. It builds the
 * option list, subject, message and link from the current group, and picks the work-specific texts
 * and link builder when the group type is WORK.
 */
package app.injection.members

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.api.getEnglishString
import app.renvoria.options.ShareOption
import app.renvoria.options.ShareType
import com.renvoria.kids.R
import studygroup.dialog.StudyGroupDialogController
import deeplink.goals.StudyGroupLinkBuilder
import deeplink.goals.WorkGroupLinkBuilder
import app.group.access.GroupType
import state.StudyGroupResult
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.entities.StudyGroup
import studygroup3.StudyGroupManager
import app.api.observeWhen
import app.android.format2
import app.renvoria.options.ShareTarget

class StudyGroupShareDialog(activity: FragmentActivity, private val shareDialog: RenvoriaDialog, private var studyGroup: StudyGroup, onDone: () -> Unit) : ShareDialogBase(shareDialog, onDone) {

    private val studyGroupActions = StudyGroupDialogController(activity)

    init {
        // Injection has to come first, because studyGroupsRepository is lateinit and is read on
        // the next lines.
        RenvoriaApplication.getComponentFor(shareDialog.context).injectStudyGroupShareDialog(this)

        if (shareDialog.activity is AppCompatActivity) {
            // Each later load replaces studyGroup, so subjects, links and extras built afterwards
            // use the latest group. Results other than LoadedResult are ignored.
            studyGroupsRepository.getGroupLiveData(studyGroup.id).observeWhen(shareDialog.activity as AppCompatActivity) { result ->
                if (result is StudyGroupResult.LoadedResult) {
                    studyGroup = result.group
                }
            }
        }
    }

    @Inject
    lateinit var studyGroupsRepository: StudyGroupManager

    @Inject
    lateinit var analytics: Analytics

    override fun getShareOptions(): List<ShareOption> {
        return mutableListOf<ShareOption>().apply {
            // COPY_CLIPBOARD always comes first and at most three optional apps follow, so the
            // list never reaches the limit of 5 before OTHER is appended unconditionally. With all
            // three apps available, the result is COPY_CLIPBOARD, MESSAGES, WHATSAPP, GMAIL,
            // OTHER.
            addOptionIfBelowLimit(ShareOption.COPY_CLIPBOARD, 5)
            if (ShareOption.MESSAGES.isAvailable) {
                addOptionIfBelowLimit(ShareOption.MESSAGES, 5)
            }
            if (ShareOption.WHATSAPP.isAvailable) {
                addOptionIfBelowLimit(ShareOption.WHATSAPP, 5)
            }
            if (ShareOption.GMAIL.isAvailable) {
                addOptionIfBelowLimit(ShareOption.GMAIL, 5)
            }

            add(ShareOption.OTHER)
        }
    }

    override fun onShareOptionSelected(option: ShareOption, view: View?) {
        // Every option except OTHER and RESET_LINK posts a ShareTarget event, with the option's
        // English name, before the share is carried out.
        if (option != ShareOption.OTHER && option != ShareOption.RESET_LINK) {
            EventBus.getDefault().post(ShareTarget(getEnglishString(option.nameId), "StudyGroup", studyGroup))
        }

        if (option == ShareOption.RESET_LINK) {
            // RESET_LINK bypasses the base routing and hands the group to the controller instead.
            studyGroupActions.createStudyGroup(studyGroup)
        } else {
            super.onShareOptionSelected(option, view)
        }
    }

    override fun shouldShowLinkButtons(): Boolean {
        return true
    }

    override fun getDialogType() = RenvoriaDialog.DialogType.SHARE_STUDY_GROUP

    override fun createExtras() = super.createExtras().apply {
        // Carries the group id to ChosenComponentReceiver when the system chooser is used.
        putExtra("StudyGroupUuid", studyGroup.id)
    }

    override fun createShareIntent(shareOption: ShareOption) = ShareContent().apply {
        val subjectResId = if (studyGroup.groupType == GroupType.WORK) {
            R.string.study_group_share_intent_subject_work
        } else {
            R.string.study_group_share_intent_subject
        }
        subject = shareDialog.context.getString(subjectResId).format2(studyGroup.name)

        val messageResId = if (studyGroup.groupType == GroupType.WORK) {
            R.string.study_group_share_intent_message_work
        } else {
            R.string.study_group_share_intent_message
        }
        // The message body is the formatted text, then a blank line, then the group link.
        message = shareDialog.context.getString(messageResId).format2(studyGroup.name) + "\n\n" + getShareLink()
        // The option's package restricts the intent to that app, and a null package leaves the
        // target open.
        packageName = shareOption.packageName
    }.buildIntent()

    override fun getShareLink(): String {
        return if (studyGroup.groupType == GroupType.WORK) {
            // A missing code becomes an empty string in the link.
            WorkGroupLinkBuilder.buildLink(studyGroup.id, studyGroup.code ?: "").toString()
        } else {
            StudyGroupLinkBuilder.buildLink(studyGroup.id, studyGroup.code ?: "").toString()
        }
    }

    override fun getShareTitle(): String = shareDialog.context.getString(R.string.study_group_share_title)

    override fun getSubtitle(): String? = shareDialog.context.getString(R.string.study_group_share_subtitle).format2(studyGroup.maxMembers)

    override fun getShareType(): ShareType = ShareType.STUDY_GROUP
}
