/*
 * Turns a list of KidsLanguageData into striped, tappable rows that show a checkmark on the
 * selected language. ListAdapter diffs each submitted list with DIFF_CALLBACK. Each holder gets
 * the owner's onLanguageSelected callback. A tap passes the row's Language back to that callback
 * and changes no state here, so the checkmark moves only when the owner submits a new list.
 */
package kids.language

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KidsLanguageItemBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.profile.Language

class LanguageAdapter(
    private val onLanguageSelected: (Language) -> Unit,
) : ListAdapter<KidsLanguageData, LanguageAdapter.LanguageViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = KidsLanguageItemBinding.inflate(layoutInflater, parent, false)
        return LanguageViewHolder(
            binding = binding,
            onLanguageSelected = onLanguageSelected
        )
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // The position goes to bind because the stripe colour depends on it, not only on the data.
        holder.bind(getItem(position), position)
    }

    class LanguageViewHolder(
        private val binding: KidsLanguageItemBinding,
        private val onLanguageSelected: (Language) -> Unit,
    ): RecyclerView.ViewHolder(binding.root) {

        init {
            // Clips the row's drawing to its outline, so the tinted background keeps the outline's
            // shape.
            binding.root.clipToOutline = true
        }

        fun bind(data: KidsLanguageData, position: Int) {

            // Alternates the stripes: positions 0, 2, 4 get colorBrandPurple2 at half alpha, and
            // 1, 3, 5 stay transparent.
            val backgroundColor = if (position % 2 == 0) {
                AnswerButtonColors
                    .withAlpha(
                        binding.root.context.getColor(R.color.colorBrandPurple2),
                        0.5f
                    )
            } else binding.root.context.getColor(android.R.color.transparent)

            binding.root.backgroundTintList = ColorStateList.valueOf(backgroundColor)

            binding.checkmark.isVisible = data.isSelected
            binding.title.text = data.title
            // The listener is set again on each bind so that a recycled holder reports the
            // language it now shows.
            binding.root.setOnClickListener { onItemClick(data, it) }
        }

        private fun onItemClick(data: KidsLanguageData, view: View) {
            onLanguageSelected(data.language)
        }
    }

    private companion object AdapterCompanion {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<KidsLanguageData>() {
            // A row keeps its identity through its language, so lists in another order are diffed
            // as moves.
            override fun areItemsTheSame(oldItem: KidsLanguageData, newItem: KidsLanguageData) =
                oldItem.language == newItem.language

            // Only the selection flag is compared, so a row is rebound only when its isSelected
            // changes.
            override fun areContentsTheSame(oldItem: KidsLanguageData, newItem: KidsLanguageData) =
                oldItem.isSelected == newItem.isSelected
        }
    }


}
