/*
 * Base activity for course study screens. Its companion start helper packs the course instance id,
 * the activity index and two flags into intent extras, launches the activity and then applies the
 * shared open transition.
 */
package app.gamemode

import android.app.Activity
import android.content.Intent
import no.ixbevan.renvoria.android.common.ActivityTransitions
import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class CourseStudyActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>() {


    companion object {
        private const val EXTRA_IS_COURSE_STUDY = "is_course_study"
        private const val EXTRA_COURSE_INSTANCE_ID = "extra_course_instance_id"
        private const val EXTRA_ACTIVITY_INDEX = "extra_activity_index"
        private const val EXTRA_IS_SOLO_COURSE_STARTED = "extra_is_solo_course_started"

        /**
         * The extra keys are private, so callers must build the intent through this method. The
         * transition is applied after startActivity returns.
         */
        fun start(context: Activity, courseInstanceId: String, activityIndex: Int, isCourseStudy: Boolean, isSoloCourseStarted: Boolean) {
            Intent(context, CourseStudyActivity::class.java).apply {
                putExtra(EXTRA_IS_COURSE_STUDY, isCourseStudy)
                putExtra(EXTRA_COURSE_INSTANCE_ID, courseInstanceId)
                putExtra(EXTRA_ACTIVITY_INDEX, activityIndex)
                putExtra(EXTRA_IS_SOLO_COURSE_STARTED, isSoloCourseStarted)
            }.let {
                context.startActivity(it)
            }
            ActivityTransitions.applyOpenTransition(context)
        }
    }
}
