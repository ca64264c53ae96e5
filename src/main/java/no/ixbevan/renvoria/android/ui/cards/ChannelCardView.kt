/*
 * A rounded, clipped, elevated card container whose height is set by its ChannelCardType. The type
 * comes from a styled attribute during construction or later from setType. The height dimension is
 * only applied while the view is attached, either in onAttachedToWindow or at once in setType.
 */
package no.ixbevan.renvoria.android.ui.cards

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.cards2.ChannelCardType
import app.navigation.StyleableIds
import app.ui.binding.LayoutChannelCardBinding
import app.ui.setLayoutHeight
import com.renvoria.kids.R

class ChannelCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutChannelCardBinding.inflate(LayoutInflater.from(context), this)
    private var type: ChannelCardType? = null

    init {
        setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
        clipToOutline = true
        elevation = resources.getDimensionPixelSize(R.dimen.drop_shadow_medium).toFloat()

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.ChannelCardView, 0, 0)
        try {
            // The attribute value is used as an index into ChannelCardType.entries and defaults to
            // REGULAR's ordinal when the attribute is absent, so it must be a valid ordinal.
            setType(ChannelCardType.entries[typedArray.getInt(0, ChannelCardType.REGULAR.ordinal)])
        } finally {
            typedArray.recycle()
        }
    }

    private fun updateHeight() {
        type?.let {
            setLayoutHeight(resources.getDimensionPixelSize(it.channelCardViewHeight))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateHeight()
    }

    fun setType(type: ChannelCardType) {
        // Setting the same type again changes nothing and triggers no height update.
        if (this.type != type) {
            this.type = type
            if (isAttachedToWindow) {
                updateHeight()
            }
        }
    }

}
