/*
 * Binds the progress banner. Its fractional progress becomes a percentage on the progress view,
 * and taps anywhere on the card go to the button callback.
 */
package app.lantetec

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.android.setSafeClickListener
import app.ui.binding.NumbersMultiverseItemBinding

class ProgressBannerViewHolder(
    private val binding: NumbersMultiverseItemBinding,
    private val onButtonClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setClipToOutline(true)
    }

    private fun onButtonClicked(view: View) {
        onButtonClick.invoke()
    }

    fun bindData(data: NumbersMultiverseBannerData) {
        // Example: progress 0.375 becomes 37.5, which toInt truncates to 37.
        binding.progress.setProgress((data.progress * 100).toInt())
        binding.root.setSafeClickListener(::onButtonClicked)
    }
}
