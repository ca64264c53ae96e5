/*
 * Describes one avatar card; the id drives list diffing, and defaults give an inset of 8 on every
 * side, a hidden lock icon, no float and no selector.
 */
package avatar

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.home.HomeCardItem
import com.renvoria.kids.R
import app.layout.Insets

data class RecyclerViewAvatarData(
    override val id: String,
    val drawable: Drawable? = null,
    val lottie: String? = null,
    val image: String? = null,
    @param:DrawableRes val placeHolder: Int,
    val viewMarginData: Insets = Insets(
        start = 8,
        end = 8,
        top = 8,
        bottom = 8,
    ),
    val lockIconVisibility: Int = View.GONE,
    val floatAnimate: Boolean = false,
    val showSelector: Boolean = false,
    @param:ColorRes
    val avatarBackground: Int = R.color.colorBackground,
) : HomeCardItem(id)
