/*
 * Builds the loading-spinner row for section lists. In horizontal lists it narrows the row to a
 * fixed width.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.device.EmptyViewHolder
import com.renvoria.kids.R
import sectionlist.AdapterStyle

/**
 * create returns an EmptyViewHolder wrapping the loader layout, not a LoadingViewHolder.
 */
abstract class LoadingViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup, style: AdapterStyle): RecyclerView.ViewHolder {
            return EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_question_bank_loader, parent, false)
            ).apply {
                if (style == AdapterStyle.HORIZONTAL) {
                    // layoutParams is set here because the inflate call was given parent. Vertical
                    // styles keep the sizes from the layout XML.
                    with(itemView.layoutParams) {
                        // A horizontal row is 48dp wide and as tall as the list.
                        width = DimensionUtils.dpToPx(48).toInt()
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }
    }
}
