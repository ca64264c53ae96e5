/*
 * Packs a course instance id, a content index, a course document's file id, title and index, and a
 * preview flag into an Intent, then starts the activity from the given context.
 */
package app.course6

import android.content.Context
import android.content.Intent
import no.ixbevan.renvoria.android.common.BaseActivity

abstract class CourseActivity : BaseActivity() {

    companion object {

        fun start(context: Context?,
                  courseInstanceId: String?,
                  contentIndex: Int,
                  courseDocumentFileId: String?,
                  courseDocumentTitle: String?,
                  courseDocumentIndex: Int,
                  previewMode: Boolean) {
            // A null context makes the whole call a no-op, so nothing is built or started.
            context?.let {
                val intent = Intent(it, CourseActivity::class.java)
                // The extra keys are plain string literals, so the reading side must use exactly
                // the same strings.
                intent.putExtra("extra_course_instance_id", courseInstanceId)
                intent.putExtra("extra_content_index", contentIndex)
                intent.putExtra("extra_preview_mode", previewMode)
                intent.putExtra("extra_course_document_file_id", courseDocumentFileId)
                intent.putExtra("extra_course_document_title", courseDocumentTitle)
                intent.putExtra("extra_course_document_index", courseDocumentIndex)
                context.startActivity(intent)
            }
        }

    }

}
