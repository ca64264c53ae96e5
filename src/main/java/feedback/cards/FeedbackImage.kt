package feedback.cards

import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.setLayerDrawableColor
import androidx.core.content.res.ResourcesCompat
import com.renvoria.kids.R

/**
 * Tints the feedbackShape layer with the resolved color. A null resId keeps the current image and
 * changes only the tint.
 */
fun ImageView.setFeedbackImage(@ColorRes bgColor: Int, @DrawableRes resId: Int? = null) {
    setLayerDrawableColor(R.id.feedbackShape, ResourcesCompat.getColor(resources, bgColor, null))
    if (resId != null) {
        setImageResource(resId)
    }
}
