/*
 * Launches the study group screen for a group id, packing the group, optional challenge and
 * just-created flag into intent extras; startForStudyGroup passes a group's id with no challenge.
 */
package app.studygroup

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.data.entities.StudyGroup

abstract class StudyGroupActivity : BaseActivity {
    constructor() {}

    companion object {
        fun start(
            context: Context,
            groupId: String,
            challengeId: String? = null,
            justCreated: Boolean = false
        ) {
            val intent = Intent(context, StudyGroupActivity::class.java)
            intent.putExtra("extra_is_invitation", false)
            intent.putExtra("extra_study_group_id", groupId)
            intent.putExtra("extra_challenge_id", challengeId)
            intent.putExtra("extra_group_is_just_created", justCreated)
            // The deeplink extra is true exactly when a challenge id is given, so
            // startForStudyGroup always sends false; the invitation extra is always false from
            // here.
            intent.putExtra("extra_from_deeplink", challengeId != null)
            context.startActivity(intent)
        }

        fun startForStudyGroup(
            context: Context,
            studyGroup: StudyGroup,
            justCreated: Boolean = false
        ) {
            start(context, studyGroup.id, null, justCreated)
        }
    }
}
