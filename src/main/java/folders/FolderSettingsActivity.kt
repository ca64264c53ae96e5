/*
 * Builds the intent that opens FolderSettingsActivity, putting the isOrgRenvoria flag, the
 * folder's starting id and visibility, and whether the user owns it into four extras; the caller
 * starts the intent.
 */
package folders

import android.content.Context
import android.content.Intent
import android.view.View
import no.ixbevan.renvoria.android.common.BaseActivity

abstract class FolderSettingsActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context?, isOrgRenvoria: Boolean,
            originalFolderId: String?, originalVisibility: Int, userIsOwner: Boolean
        ): Intent {
            return Intent(context, FolderSettingsActivity::class.java).apply {
                putExtra("extra_is_org_renvoria", isOrgRenvoria)
                putExtra("original_folder_id_key", originalFolderId)
                putExtra("original_visibility_key", originalVisibility)
                putExtra("user_is_owner_key", userIsOwner)
            }
        }
    }
}
