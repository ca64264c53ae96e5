package app.lantetec

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.isLandscape
import app.ui.isTablet

abstract class BaseCardViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    val cardScale: Float
        get() {
            val context = itemView.context
            return when {
                // Tablets in landscape scale cards down to 0.85; every other device keeps them at
                // 1.0.
                context.isTablet() && context.isLandscape() -> 0.85f
                else -> 1.0f
            }
        }
}
