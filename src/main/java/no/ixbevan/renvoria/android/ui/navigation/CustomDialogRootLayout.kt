package no.ixbevan.renvoria.android.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.renvoria.kids.R

/**
 * Dialog content wrapper. Moves the content container down by up to a tenth of the layout's
 * height as the layout's alpha goes from 1 to 0.
 */
class CustomDialogRootLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use, so alpha must not be set before the content container is in the
     * hierarchy.
     */
    private val contentContainer: View by lazy { requireViewById<View>(R.id.contentContainer) }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // With height 800 and alpha 0.5, range is 80 and the content moves down 40; before layout
        // height is 0, so there is no offset.
        val range = height / 10f
        val inverseAlpha = 1 - alpha
        contentContainer.translationY = inverseAlpha * range
    }
}
