/*
 * Builds a card for a live-game item from the corporate-report list layout and sends clicks to a
 * callback. The base holder's bindGame draws the whole card from the item's document and game. The
 * factory inflates the view without attaching it to the parent, so RecyclerView can attach it
 * later.
 */
package app.sectionlist.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cards.RenvoriaCardHolder
import com.renvoria.kids.R
import app.android.setSafeClickListener
import no.ixbevan.renvoria.android.sectionlist.model.PlayItem

class CorpReportViewHolder private constructor(view: View) : RenvoriaCardHolder(view, true, false) {

    fun bindItem(item: PlayItem.LiveGameItem, onItemClick: () -> Unit) = with(itemView) {
        bindGame(
                item.document,
                item.renvoriaGame,
                false,
                ""
        )

        // This runs inside with(itemView), so the listener goes on the whole card root.
        setSafeClickListener { onItemClick() }
    }

    companion object CorpReportViewHolderFactory {
        /**
         * The return type is the RenvoriaCardHolder base, so callers must cast before calling
         * bindItem.
         */
        fun create(parent: ViewGroup): RenvoriaCardHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.renvoria_report_corp_list_item, parent, false)
            return CorpReportViewHolder(view)
        }
    }
}
