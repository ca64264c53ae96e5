/*
 * Spreads ids over the front, middle and back SolterexRow views. setBitmojis must run first: it
 * stores the count that addSolterex reads, maps the ordered ids to slot indices and gives each row
 * a shuffled share.
 */
package no.ixbevan.renvoria.android.solterex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.api.takeAtMost
import app.ui.binding.SolterexGroupBinding

class SolterexGroup(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = SolterexGroupBinding.inflate(LayoutInflater.from(context), this, true)

    private var itemCount = 0

    private val capacity = 14

    /**
     * Front takes indices 0..2 and 7..8 (five slots), middle 3..6, back 9..13; any index from 14
     * up gives null.
     */
    private fun rowForIndex(index: Int): SolterexRow? = when (index) {
        in 0..2 -> binding.frontRow
        in 3..6 -> binding.middleRow
        in 7..8 -> binding.frontRow
        in 9..capacity - 1 -> binding.backRow
        else -> null
    }

    private fun isFull(hasQuery: Boolean) = itemCount >= capacity && !hasQuery

    /**
     * Once full, a new solterex replaces the first front-row slot, which setBitmojis left free;
     * otherwise it takes the next free slot.
     */
    fun addSolterex(gameId: String?) {
        gameId ?: return
        when {
            isFull(false) ->
                binding.frontRow.setSolterex(gameId, true)

            else ->
                rowForIndex(itemCount)?.setSolterex(gameId, false)
        }
    }

    fun setBitmojis(bitmojis: List<String>, hasQuery: Boolean, query: String?) {
        // Stores the full input size, not the trimmed count, so isFull below and later addSolterex
        // calls see 20 for a 20-id list.
        itemCount = bitmojis.size

        val front = binding.frontRow
        val middle = binding.middleRow
        val back = binding.backRow

        val rowMap = mapOf(
            front to mutableListOf<String>(),
            middle to mutableListOf(),
            back to mutableListOf()
        )

        // The sort is stable, so after reversal the id equal to query moves first and the rest
        // keep reversed order; takeAtMost gets 13 without a query and 14 with one.
        bitmojis
            .reversed()
            .sortedWith(QueryComparator(query))
            .takeAtMost(
                if (!hasQuery)
                    capacity - 1
                else
                    capacity
            )
            .forEachIndexed { index, id ->
                // When full, the first slot is left for the solterex added later
                val slot = if (isFull(hasQuery)) index + 1 else index
                rowMap[rowForIndex(slot)]?.add(id)
            }

        // Example: 20 ids and no query make isFull true, so each kept id moves one slot later, and
        // front also gets maxLastItem, leaving its first slot for addSolterex.
        front.setBitmojis(rowMap[front]?.shuffled() ?: emptyList(), maxLastItem = isFull(hasQuery))
        middle.setBitmojis(rowMap[middle]?.shuffled() ?: emptyList())
        back.setBitmojis(rowMap[back]?.shuffled() ?: emptyList())
    }

    private class QueryComparator(private val query: String?) : Comparator<String?> {
        override fun compare(item1: String?, item2: String?) = (item2 == query).compareTo(item1 == query)
    }

}
