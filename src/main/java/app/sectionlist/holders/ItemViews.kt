/*
 * Gives item binding code one set of views, whichever of two item layouts was inflated. create
 * picks the layout from the list size and the device type, then wraps the binding in
 * CompactItemViews or RegularItemViews. Both map the same eleven views.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.ui.DeviceUtils
import app.ui.binding.CorpAreaItemBinding
import app.ui.binding.HomeCorpAreaItemBinding
import no.ixbevan.renvoria.android.common.CorpLogoView
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

interface ItemViews {
    val root: ViewGroup
    val orgLogo: CorpLogoView
    val image: AppCompatImageView
    val type: RenvoriaTextView
    val title: RenvoriaTextView
    val topView: CardView
    val statusContainer: LinearLayout
    val status: RenvoriaTextView
    val progressBar: ProgressBar
    val rightInfoBox: RenvoriaTextView
    val leftInfoBox: RenvoriaTextView

    companion object {
        /**
         * A list of one item picks the compact layout on phones only; tablets and longer lists use
         * the regular layout.
         */
        fun create(parent: ViewGroup, itemCount: Int): ItemViews {
            val layoutInflater = LayoutInflater.from(parent.context)

            // With itemCount 1 on a phone, the compact layout is used. With itemCount 1 on a
            // tablet, or with 0 or 2 or more items, the regular layout is used.
            return if (itemCount == 1 && !DeviceUtils.isTablet(parent.context)) {
                // Passing parent with attachToRoot false gives the root layout params from parent
                // without attaching it.
                val binding = HomeCorpAreaItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false,
                )

                CompactItemViews(binding)
            } else {
                val binding = CorpAreaItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false,
                )

                RegularItemViews(binding)
            }
        }
    }
}
