/*
 * Binds one compact learning-path app row: icon, app name and an action button labelled open or
 * download from the item's install state. A tap on the button goes back to the item's own callback
 * with its app data. Apart from the binding and its context, the holder keeps no state between
 * binds.
 */
package ui.learningpaths

import android.view.View
import androidx.core.view.setPadding
import app.api.loadImageResource
import app.android.dpToPxRounded
import app.learningpath.LearningPathAppUiData
import app.learningpath.LearningPathUiData
import app.ui.binding.LearningPathAppMiniItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

class AppItemViewHolder(
    private val binding: LearningPathAppMiniItemBinding,
) : LearningItemViewHolder(binding.root) {

    private val context = binding.root.context

    init {
        // Clips the row's children to the root's outline, so content does not draw past the root
        // background's shape.
        binding.root.clipToOutline = true
    }

    private fun onItemClick(item: LearningPathUiData, data: LearningPathAppUiData, view: View) {
        item.onLearningAppActionButtonSelected(data)
    }

    override fun bind(item: LearningPathUiData) {
        val data = item.data
        val app = data.app

        // Only the Renvoria logo gets padding and a rounded background. Every branch sets all three
        // icon properties so a recycled holder never keeps the previous app's styling.
        if (app == LearningApp.RENVORIA) {
            binding.icon.loadImageResource(R.drawable.renvoria_logo)
            binding.icon.setPadding(4.dpToPxRounded())
            binding.icon.setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
        } else {
            binding.icon.loadImageResource(app.appIcon)
            binding.icon.setPadding(0)
            binding.icon.background = null
        }

        // A null simpleName sets the text to null, which shows an empty label.
        binding.appName.text = app.simpleName?.let { context.getString(it) }

        binding.actionButton.text =
            context.getString(if (item.isInstalled) R.string.learning_path_open_label else R.string.ways_to_play_download)
        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        binding.actionButton.setOnClickListener {
            onItemClick(item, data, it)
        }
    }
}
