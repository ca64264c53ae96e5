/*
 * List adapter for profile tiles. It passes its tap and long-press callbacks and the optional skin
 * controller into every holder it creates, and each bind goes to the holder.
 */
package ui.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.layoutInflater
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import ui.binding.ConstraintProfileBinding

/**
 * Leaving skinListener null means no skin decorators are applied in the holders.
 */
class ProfileAdapter(
    private val onProfileSelected: (RecyclerViewProfileData) -> Unit,
    private val onProfileLongPressed: (RecyclerViewProfileData) -> Boolean,
    private val skinListener: SkinDecoratorController? = null
) :
    ListAdapter<RecyclerViewProfileData, ProfileViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding =
            ConstraintProfileBinding.inflate(parent.layoutInflater, parent, false)
        return ProfileViewHolder(binding, skinListener, onProfileSelected, onProfileLongPressed)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private companion object {
        const val SPAN_COUNT = 8

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecyclerViewProfileData>() {
            override fun areItemsTheSame(
                oldItem: RecyclerViewProfileData,
                newItem: RecyclerViewProfileData
            ): Boolean {
                // Tiles count as the same item when their ids match.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: RecyclerViewProfileData,
                newItem: RecyclerViewProfileData
            ): Boolean {
                // Contents are compared with equals of RecyclerViewProfileData, so any field that
                // equals looks at triggers a rebind.
                return oldItem == newItem
            }
        }
    }
}
