/*
 * Binds one topic string into an inflated example-topic row, showing the text, a format label and
 * a click handler that passes the topic back.
 */
package app.cymetec.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.android.setSafeClickListener
import app.ui.applyLayerColors
import app.ui.binding.ZendaRioExampleTopicBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.restapi.models.CymeTecFormatModel

class TopicViewHolder(
    private val binding: ZendaRioExampleTopicBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(topic: String, onClickListener: (String) -> Unit) {
        binding.text.text = topic
        // The type label is always the default format's display name, whatever the topic.
        binding.type.text = CymeTecFormatModel.DEFAULT.displayName
        binding.root.setSafeClickListener {
            onClickListener(topic)
        }
        // Recolors the row's background drawable with two color resources on every bind, so reused
        // rows always get the same colors.
        binding.root.background.applyLayerColors(
            binding.root.context,
            R.color.colorBackground,
            R.color.colorGray7,
        )
    }

    companion object {
        fun create(parent: ViewGroup) = TopicViewHolder(
            ZendaRioExampleTopicBinding.inflate(
                parent.getLayoutInflater(),
                parent,
                false
            )
        )
    }
}
