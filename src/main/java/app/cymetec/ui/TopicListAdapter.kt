/*
 * Lists topic strings, each shown in a TopicViewHolder that reports the chosen topic string to the
 * callback given at construction.
 */
package app.cymetec.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class TopicListAdapter(
    private val onTopicChosenListener: (String) -> Unit,
) : ListAdapter<String, TopicViewHolder>(topicDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        return TopicViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, onTopicChosenListener)
        }
    }

    companion object {
        private val topicDiffCallback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean {
                // Topics are matched by string value, so a duplicated string in one list would
                // look like the same item.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean {
                // A topic's content is the string itself, so matched items always count as
                // unchanged and are never rebound by a diff.
                return true
            }
        }
    }
}
