/*
 * Common base for profile list holders, so the adapter can bind any item without knowing the
 * holder's concrete class.
 */
package kids.profiles

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository

abstract class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: ProfileListItems, reactionAssetsRepository: ReactionAssetsRepository)
}
