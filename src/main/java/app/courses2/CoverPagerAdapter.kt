/*
 * Pages through cover images given as URLs, sizing each image with a ConstraintLayout ratio and
 * reporting taps through onImageClick. Holders are EmptyViewHolder wrappers. The binding field is
 * reassigned before each bind so that bindItem writes to the views of the holder being bound,
 * which means bindItem must run only after that assignment.
 */
package app.courses2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.api.loadImageWithListener
import app.api.setOnSafeClickListener
import app.device.EmptyViewHolder
import app.ui.binding.CampaignCoverImageBinding

class CoverPagerAdapter (
    private val items: List<String>,
    private val wideLayout: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the binding of the view being bound, and bindItem writes to it.
     */
    private lateinit var binding: CampaignCoverImageBinding
    /**
     * Defaults to a no-op, so taps do nothing until a caller sets it.
     */
    var onImageClick: (url: String) -> Unit = {}

    override fun getItemCount(): Int = items.size

    private fun bindItem(position: Int) {
        // In wide mode, the height fills the parent and the width is set to 0 so the ratio derives
        // it. Otherwise, the width fills the parent and the height is derived.
        if (wideLayout) {
            binding.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dimensionRatio = "W:1.25"
            }
        } else {
            binding.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 0
                dimensionRatio = "H:0.66"
            }
        }
        binding.imageView.loadImageWithListener(
            items[position],
            true
        )
        // The click listener is set on every bind, so a reused view reports the URL at its current
        // position.
        items[position]?.let { url ->
            binding.imageView.setOnSafeClickListener { onImageClick(url) }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.binding = CampaignCoverImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmptyViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rebinding from holder.itemView is needed because the field otherwise points at the view
        // created most recently, which need not be this holder's.
        this.binding = CampaignCoverImageBinding.bind(holder.itemView)
        bindItem(position)
    }
}
