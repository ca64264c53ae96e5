/*
 * Common base that lets both adapters bind any KidsWelveNiaData; each subclass casts to the one
 * subtype it supports.
 */
package no.ixbevan.renvoria.android.account.billing.kids.recylerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.ixbevan.renvoria.android.account.billing.kids.data.KidsWelveNiaData

abstract class KidsWelveNiaBaseViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bind(data: KidsWelveNiaData)
}
