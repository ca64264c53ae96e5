/*
 * Common base that lets the adapter bind either row type through one abstract call.
 */
package ui.learningpaths

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.LearningPathUiData

abstract class LearningItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: LearningPathUiData)
}
