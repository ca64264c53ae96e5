/*
 * Shows a section heading row. The heading comes from TitleText, a sealed type whose variants set
 * either a given CharSequence or a string resource id on the row's TextView.
 */
package host

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.ItemViewHolder
import app.android.getLayoutInflater
import app.ui.binding.HostSectionTitleBinding
import no.ixbevan.renvoria.android.ui.core.CompositeAdapter

data class HostTitleItem(
    private val title: TitleText,
) : CompositeAdapter.BaseAdapterItem<ItemViewHolder<HostSectionTitleBinding>>() {

    override fun onBind(holder: ItemViewHolder<HostSectionTitleBinding>, position: Int, itemCount: Int) {
        val titleTextView = holder.item.titleTextView
        title.bindText(titleTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = HostSectionTitleBinding.inflate(parent.getLayoutInflater(), parent, false)
        return ItemViewHolder(binding.root, binding)
    }

    /**
     * The variants are data classes, so titles with the same text or id compare equal. The
     * HostTitleItems holding them compare equal as well.
     */
    sealed interface TitleText {

        fun bindText(view: TextView)

        data class StringValue(
            private val text: CharSequence
        ) : TitleText {
            override fun bindText(view: TextView) {
                view.text = text
            }
        }

        data class ResourceId(
            private val stringId: Int
        ) : TitleText {

            override fun bindText(view: TextView) {
                // The id is resolved against the view's resources at bind time, not when the item
                // is built.
                view.setText(stringId)
            }
        }
    }
}
