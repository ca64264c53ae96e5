package cards

import android.view.View

fun View.applyCardMarginsScaled(isFirst: Boolean, isLast: Boolean, widthFraction: Float = 1f) =
    CardMarginHelper.applyCardMarginsScaled(this, isFirst, isLast, widthFraction)
