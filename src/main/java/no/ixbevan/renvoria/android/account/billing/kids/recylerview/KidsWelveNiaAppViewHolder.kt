/*
 * Shows a category's section title as the text of the whole row, for CategoryData items.
 */
package no.ixbevan.renvoria.android.account.billing.kids.recylerview

import app.ui.binding.WelveNiaCategoryItemBinding
import no.ixbevan.renvoria.android.account.billing.kids.data.KidsWelveNiaData

class KidsWelveNiaAppViewHolder(
    private val binding: WelveNiaCategoryItemBinding
) : KidsWelveNiaBaseViewHolder(binding.root) {

    /**
     * A null title skips setText, so a recycled view keeps the title it showed before.
     */
    override fun bind(data: KidsWelveNiaData) {
        (data as KidsWelveNiaData.CategoryData).category
            .sectionTitle?.let {
                binding.root.setText(it)
            }
    }
}
