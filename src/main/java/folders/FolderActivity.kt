/*
 * Builds intents that open FolderActivity on one of three folder kinds, each stored under the
 * "extra_folder" extra: a group folder with its group, tab, member, code and post, the course
 * folder, or the report folder with an optional filter. createIntent only returns its intent for
 * the caller to start, while the two launch functions start theirs.
 */
package folders

import android.content.Context
import android.content.Intent
import app.groups.details.GroupDetailsTab
import app.syvavel.BaseScreen
import no.ixbevan.renvoria.android.kahoots.RenvoriaAttribute
import no.ixbevan.renvoria.android.kahoots.folders.FolderType

abstract class FolderActivity : BaseScreen() {

    companion object {
        fun createIntent(
            context: Context, groupId: String, groupDetailsTab: GroupDetailsTab?,
            memberId: String?, code: String?, postId: String?,
        ): Intent {
            return Intent(context, FolderActivity::class.java).apply {
                putExtra("key_group_id", groupId)
                // The tab, member, code and post may be null and are stored as they are, so the
                // reader of these extras must allow for null.
                putExtra("key_group_details_tab", groupDetailsTab)
                putExtra("key_member_id", memberId)
                putExtra("key_code", code)
                putExtra("extra_folder", FolderType.GROUPS)
                putExtra("extra_post_id", postId)
            }
        }

        fun launchCourses(context: Context) {
            val intent = Intent(context, FolderActivity::class.java).apply {
                putExtra("extra_folder", FolderType.COURSES)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchReports(context: Context, filter: RenvoriaAttribute?) {
            val intent = Intent(context, FolderActivity::class.java).apply {
                putExtra("extra_folder", FolderType.REPORTS)
                putExtra("key_report_filter", filter)
            }
            context.startActivity(intent)
        }
    }
}
