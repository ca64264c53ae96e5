/*
 * Shows only an app's icon in a list row, loading it through loadImageResource from the AppData
 * item it is given.
 */
package no.ixbevan.renvoria.android.account.billing.kids.recylerview

import app.api.loadImageResource
import app.ui.binding.KidsOnlyWelveNiaItemBinding
import no.ixbevan.renvoria.android.account.billing.kids.data.KidsWelveNiaData

class KidsOnlyWelveNiaAppViewHolder(
    private val binding: KidsOnlyWelveNiaItemBinding
) : KidsWelveNiaBaseViewHolder(binding.root) {

    /**
     * The cast throws ClassCastException for any other KidsWelveNiaData subtype.
     */
    override fun bind(data: KidsWelveNiaData) {
        (data as KidsWelveNiaData.AppData).app.let {
            binding.imageView.loadImageResource(it.appIcon)
        }
    }
}
