/*
 * Circular avatar image whose border colour comes from the styled attribute at index 0, defaulting
 * to white, with a 2 dp border and a gray2 fill. loadAvatar can clear the current image and then
 * loads a URL through GlideHelper.
 */
package no.ixbevan.renvoria.android.account

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.android.DimensionUtils
import app.android.getStyledAttributes
import app.api.resetImage
import com.renvoria.kids.R
import de.hdodenhof.circleimageview.CircleImageView
import no.ixbevan.renvoria.android.common.GlideHelper

class AvatarView(context: Context, attrs: AttributeSet?) : CircleImageView(context, attrs) {

    init {
        getStyledAttributes(context, attrs, R.styleable.CircleImageView) {
            borderColor = getColor(0, ContextCompat.getColor(context, R.color.white))
        }
        // Set after the attributes are read, so every avatar gets this 2 dp width whatever the
        // layout says.
        borderWidth = DimensionUtils.dpToPx(2).toInt()
        setCircleBackgroundColor(ContextCompat.getColor(context, R.color.gray2))
    }

    /**
     * With useFastAnimation the old image is cleared first and GlideHelper gets -4 instead of -6;
     * a null or empty URL starts no load, so a fast call leaves the view blank.
     */
    fun loadAvatar(avatarUrl: String?, useFastAnimation: Boolean = true) {
        if (useFastAnimation) {
            this.resetImage()
        }
        if (!avatarUrl.isNullOrEmpty()) {
            GlideHelper.loadImageWithPlaceholder(avatarUrl, this, if (useFastAnimation) -4 else -6)
        }
    }
}
