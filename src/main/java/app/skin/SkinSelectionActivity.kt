/*
 * Opens the skin selection screen for a result.
 */
package app.skin

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.media.NavigationGlobalStorage
import no.ixbevan.renvoria.android.common.BaseActivity

open class SkinSelectionActivity : BaseActivity() {

    companion object {
        /**
         * The SheetState is not put in the Intent; it is stored in navigationGlobalStorage, and
         * only the id that addItem returns goes under the storage_id extra.
         */
        fun launch(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            dataSource: ThemeSelectionViewModel.SheetState,
            navigationGlobalStorage: NavigationGlobalStorage,
        ) {
            val intent = Intent(context, SkinSelectionActivity::class.java)
            intent.putExtra(
                "storage_id",
                navigationGlobalStorage.addItem(dataSource)
            )
            launcher.launch(intent)
        }
    }
}
