/*
 * Offers a static helper that packs a course instance id, content index, content URL and preview
 * flag into an Intent addressed to CourseInstanceActivity and starts it. A null context makes the
 * call do nothing.
 */
package app.course5

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseActivity

abstract class CourseInstanceActivity: BaseActivity() {
    companion object {
        fun start(
            context: Context?,
            courseInstanceId: String?,
            contentIndex: Int?,
            contentUrl: String?,
            previewMode: Boolean
        ) {
            // The apply block runs only for a non-null context, and this inside it is that
            // context, so it serves both as the Intent source and as the caller of startActivity.
            context?.apply {
                val intent = Intent(this, CourseInstanceActivity::class.java)
                // The receiving screen must read these exact key strings.
                intent.putExtra("extra_course_instance_id", courseInstanceId)
                intent.putExtra("extra_content_index", contentIndex)
                intent.putExtra("extra_content_url", contentUrl)
                intent.putExtra("extra_preview_mode", previewMode)
                startActivity(intent)
            }
        }
    }
}
