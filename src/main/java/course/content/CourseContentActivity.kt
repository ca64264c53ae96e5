/*
 * Opens a course content screen. The companion start method puts the content data, course instance
 * id, content index and button flag into an Intent under fixed string keys. It then launches the
 * Intent and sets a slide-in-from-bottom animation.
 */
package course.content

import android.app.Activity
import android.content.Intent
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData

abstract class CourseContentActivity : BaseBindingActivity<androidx.viewbinding.ViewBinding>() {

    companion object {
        /**
         * The screen that receives the Intent must read these exact key strings; courseInstanceId
         * may be null, and the null is put into the Intent as it is.
         */
        fun start(
            context: Activity,
            data: CourseInstanceContentData,
            courseInstanceId: String?,
            contentIndex: Int,
            isButtonShown: Boolean,
        ) {
            context.startActivity(
                Intent(context, CourseContentActivity::class.java)
                    .apply {
                        putExtra("CourseInstanceContentData_key_argument", data)
                        putExtra("extra_course_instance_id", courseInstanceId)
                        putExtra("extra_content_index", contentIndex)
                        putExtra("extra_is_button_shown", isButtonShown)
                    }
            )
            // This has to come straight after startActivity so the slide-in animation applies to
            // that launch while the calling screen holds in place.
            context.overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.hold)
        }
    }
}
