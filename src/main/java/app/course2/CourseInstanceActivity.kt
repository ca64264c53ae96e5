/*
 * Provides a companion helper that launches this activity with a course instance id and a puid as
 * extras, expecting a result under request code 99.
 */
package app.course2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import com.snapchat.kit.sdk.core.controller.LoginStateController
import no.ixbevan.renvoria.android.common.BaseBindingActivity

abstract class CourseInstanceActivity : BaseBindingActivity<ViewBinding>(), LoginStateController.OnLoginStateChangedListener {
    companion object {
        fun startCourseInstance(
            origin:Context,
            courseInstanceId: String?,
            puid: String?
        ) {
            val intent = Intent(origin, CourseInstanceActivity::class.java)
            intent.putExtra("extra_course_instance_id", courseInstanceId)
            intent.putExtra("extra_puid", puid)
            // origin must be an Activity, because any other Context fails this cast with a
            // ClassCastException.
            ActivityCompat.startActivityForResult(origin as Activity, intent, 99, null)
        }
    }

}
