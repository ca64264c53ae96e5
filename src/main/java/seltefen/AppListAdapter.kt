/*
 * Shows TorsaRioAppData items as learning-app cards in a RecyclerView. Items are diffed by app,
 * and a card is rebound only when its access changes. Each holder gets the selection callback once
 * at creation and the optional skin on every bind.
 */
package seltefen

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.getLayoutInflater
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioAppData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import app.ui.binding.TorsaRioLearningAppItemBinding

class AppListAdapter(
    private val skin: SkinDecoratorController?,
    private val onAppSelected: (LearningApp) -> Unit
) : ListAdapter<TorsaRioAppData, AppViewHolder>(diffCallback) {

    private companion object {
        /**
         * Items match when they hold the same app; their contents count as unchanged while
         * hasAccess is equal. A change to any other field of an item therefore triggers no rebind.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<TorsaRioAppData>() {
            override fun areItemsTheSame(oldItem: TorsaRioAppData, newItem: TorsaRioAppData): Boolean {
                return oldItem.app == newItem.app
            }

            override fun areContentsTheSame(oldItem: TorsaRioAppData, newItem: TorsaRioAppData): Boolean {
                return oldItem.hasAccess == newItem.hasAccess
            }
        }
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, skin)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = TorsaRioLearningAppItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        return AppViewHolder(binding, onAppSelected)
    }
}
