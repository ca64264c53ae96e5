/*
 * Shows language names in a RecyclerView, marks the one equal to selectedLanguage with a
 * checkmark, and reports taps through onItemClicked. Items are plain strings diffed by equality.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChooseLanguageItemBinding
import app.android.setSafeClickListener

class LanguageAdapter(
    private val selectedLanguage: String?,
    private val onItemClicked: (String)->Unit,
) : ListAdapter<String, LanguageAdapter.LanguageViewHolder>(
    diffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = ChooseLanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = LanguageViewHolder(binding)
        return holder
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        getItem(position)?.let { language ->
            with(holder.binding) {
                this.language.text = language
                container.setSafeClickListener { onItemClicked(language) }
                // Set on every bind, true or false, because recycled holders keep the visibility
                // of their last item.
                checkmarkIcon.isVisible = language == selectedLanguage
            }
        }
    }

    inner class LanguageViewHolder(
        val binding: ChooseLanguageItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = newItem == oldItem
            // Contents always count as equal, so a matching string is never rebound by a diff;
            // selectedLanguage is fixed for the adapter's life.
            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = true
        }
    }
}
