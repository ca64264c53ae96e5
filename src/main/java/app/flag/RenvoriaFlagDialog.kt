/*
 * Concrete flag dialog with three content types and two reasons. The order of these lists fixes
 * spinner order, because FlagDialog maps selected position p to index p - 1.
 */
package app.flag

import android.app.Activity
import androidx.annotation.StringRes
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog.DialogType

class RenvoriaFlagDialog(
    activity: Activity,
    callback: (FlagReason, FlagContentType, String) -> Unit
) : FlagDialog(activity, callback) {
    override fun getDialogType(): DialogType = DialogType.FLAG_RENVORIA

    /**
     * A new list is built on each call. Its order must stay the same between building the spinner
     * and handling the click.
     */
    override fun getTypes(): List<FlagContentType> = listOf(
        FlagContentType.IMAGES,
        FlagContentType.TEXT,
        FlagContentType.IMAGES_AND_TEXT
    )

    override fun getReasons(): List<FlagReason> = listOf(
        FlagReason.MISLEADING,
        FlagReason.OFFENSIVE
    )

    @StringRes
    override fun getDialogTitleId(): Int = R.string.flag_renvoria_dialog_title
}
