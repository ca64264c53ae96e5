/*
 * Builds a plain alert dialog, with only a title and an OK button, from arguments stored by
 * create. The arguments bundle carries the content data as a Parcelable, plus the course instance
 * id and the content index. Keeping these in arguments lets the dialog be rebuilt the same way
 * after the fragment is recreated.
 */
package campaign

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData

/**
 * Preview of one course content item, opened by CourseLauncher in preview mode instead of
 * launching the content.
 */
class CoursePreviewDialog : DialogFragment() {

    companion object {
        private const val ARGUMENT_KEY_DATA = "argument_key_data"
        private const val ARGUMENT_KEY_INSTANCE_ID = "argument_key_instance_id"
        private const val ARGUMENT_KEY_INDEX = "argument_key_index"

        fun create(data: CourseInstanceContentData, courseInstance: CourseInstance, contentIndex: Int): CoursePreviewDialog =
            CoursePreviewDialog().apply {
                arguments = bundleOf(
                    ARGUMENT_KEY_DATA to data,
                    ARGUMENT_KEY_INSTANCE_ID to courseInstance.id,
                    ARGUMENT_KEY_INDEX to contentIndex
                )
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments or data give null here. The when then falls to else, and the title is
        // null.
        val data = arguments?.getParcelable<CourseInstanceContentData>(ARGUMENT_KEY_DATA)
        // The title is picked by content type, as in the content preview sheet.
        val title = when (data?.type) {
            // data is non-null in this branch, since its type matched.
            CourseContentType.PDF -> data.fileTitle
            CourseContentType.DRAGONBOX_MATH_LABS -> data.labTitle
            CourseContentType.STORY -> data.storyTitle
            else -> data?.title
        }
        // The OK button has no listener, so a tap on it only dismisses the dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setPositiveButton(R.string.ok, null)
            .create()
    }
}
