/*
 * Renders a section preview: a header with text, an optional icon and a see-all button, above a
 * horizontal card list. Each bindSection call builds a fresh ContentCardAdapter and layout manager
 * for the nested RecyclerView. The spacing decoration persists across rebinds.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.DimensionUtils
import app.api.isLtrLanguage
import app.api.setOnSafeClickListener
import app.ui.binding.SectionPreviewBinding
import app.cards2.CardSize
import decoration.DirectionalSpacingDecoration
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import sectionlist.ContentCardAdapter
import sectionlist.TrainingViewHolderData

class SectionListViewHolder(private val binding: SectionPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindSection(item: SectionItem.Section, onSeeAllClicked: () -> Unit) {
        // A spanCount of 5 gives the counter "(5)", which is passed as the format argument of the
        // maxCount string resource.
        val counter = "(${item.spanCount})"

        with(binding.previewHeader) {
            item.maxCount?.let { contentDescription.text = itemView.context.getString(it, counter) }
            item.minCount?.let { icon.setImageResource(it) }
            // The icon is shown only when minCount supplies a drawable resource.
            icon.isVisible = item.minCount != null
            // The see-all button appears only for collapsed sections. Its listener is still
            // installed either way.
            seeAllButton.isVisible = item.isCollapsed
            seeAllButton.setOnSafeClickListener { onSeeAllClicked() }
        }

        // A card click forwards only the training to the section's onClick, with null as the
        // second argument. It does nothing when onClick is null.
        val adapter = ContentCardAdapter({ _, training -> item.onClick?.invoke(training, null) }, CardSize.REGULAR)
        with(binding.rvItems) {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // The spacing decoration is added only once per RecyclerView, so a recycled
            // holder keeps the same spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(DirectionalSpacingDecoration(DimensionUtils.dpToPxRounded(8), isLtrLanguage = { isLtrLanguage() }))
            }
        }
        // Every item must be a TrainingItem, otherwise the cast throws ClassCastException. Each
        // card also receives the section title.
        adapter.submitList(
            item.items.map { TrainingViewHolderData((it as PlayItem.TrainingItem).training, item.title) },
        )
    }

    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = SectionPreviewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)

            return SectionListViewHolder(binding)
        }
    }
}
