/*
 * Builds centered subtitle label rows for RecyclerView lists from a string resource.
 */
package subtitle

import android.view.Gravity
import androidx.annotation.StringRes
import app.recyclerview.RecyclerViewLabelData
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication

object SubtitleItemFactory {

    private fun getLocalizedString(@StringRes stringId: Int, ) =
        RenvoriaApplication.getAppContext().getString(stringId)


    fun createSubtitleItem(@StringRes subtitle: Int): RecyclerViewLabelData {
        // Text is resolved through the application context when the item is created, and every
        // item shares the id sub_title, so two subtitles in one list carry the same id.
        return RecyclerViewLabelData(
            id = "sub_title",
            textSize = 14f,
            textColor = R.color.colorText2,
            fontName = R.string.renvoriaFontMedium,
            text = getLocalizedString(subtitle),
            gravity = Gravity.CENTER,
            paddingStart = 16,
            paddingEnd = 16,
            width = -1
        )
    }
}
