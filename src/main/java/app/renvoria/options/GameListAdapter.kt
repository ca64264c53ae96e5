/*
 * Shows an ordered map of games to player ids as a RecyclerView list, optionally with a single
 * header row before them. View type 0 is the header, built as a plain ItemViewHolder from the
 * title binding, and view type 1 is a game row built as a GameViewHolder. Each game row finds its
 * map entry by subtracting the position of the first game row, so the map's insertion order sets
 * the display order. Holders are tracked while attached to the window, so updateGame can pass new
 * data to a row that is currently visible.
 */
package app.renvoria.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.setOnSafeClickListener
import app.device.ItemViewHolder
import app.ui.DeviceUtils
import app.ui.binding.LobbyRecentGameBinding
import app.ui.binding.LobbyRecentGameTitleBinding
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.playerid.PlayerId

class GameListAdapter(
    private var games: LinkedHashMap<RenvoriaGame, PlayerId>,
    private val hasHeader: Boolean,
    private val onItemClickListener: (RenvoriaGame)->Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val MAX_SPAN = 8
    }

    private var items: List<Any> = emptyList()
    private val attachedHolders = mutableListOf<RecyclerView.ViewHolder>()

    /**
     * Changes the width only on tablets. In landscape a game row always gets the fixed dimension
     * width. In portrait it fills the parent when there are two or fewer games, otherwise it gets
     * the fixed width. On phones the layout's own width is kept.
     */
    private fun adjustItemWidth(holder: GameViewHolder) {
        if (DeviceUtils.isTablet(holder.itemView.context)) {
            if (DeviceUtils.isLandscape(holder.itemView.context)) {
                holder.itemView.layoutParams.width = holder.itemView.resources.getDimensionPixelSize(R.dimen.challenge_max_default_width)
            } else {
                holder.itemView.layoutParams.width = if (games.size <= 2) ViewGroup.LayoutParams.MATCH_PARENT else
                    holder.itemView.resources.getDimensionPixelSize(R.dimen.challenge_max_default_width)
            }
        }
    }

    private fun getHeaderCount(): Int = if (hasHeader) 1 else 0

    /**
     * Scans positions in order and falls back to 0 when nothing matches. With a header the first
     * game row is at 1, and without one it is at 0.
     */
    private fun findFirstPositionOfType(viewType: Int) : Int {
        for (i in 0 until itemCount) {
            if (getItemViewType(i) == viewType)
                return i
        }
        return 0
    }

    private fun onGameClicked(game: RenvoriaGame, view: View) {
        onItemClickListener(game)
    }

    /**
     * An empty map yields 0, so the header never shows on its own. For example, a header with 3
     * games gives 4.
     */
    override fun getItemCount() : Int {
        return when {
            games.isEmpty() -> 0
            hasHeader -> getHeaderCount() + games.size
            else -> games.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0, and only when there is a header, is the header type. Every other
        // position is a game row.
        return if (position == 0 && hasHeader) 0 else 1
    }

    // Refreshes the attached holder that currently shows this game, if any
    fun updateGame(game: RenvoriaGame) {
        attachedHolders.find { it is GameViewHolder && it.isSameGame(game) }?.let { holder ->
            (holder as GameViewHolder).update(game)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            val gameHolder = holder as GameViewHolder
            adjustItemWidth(gameHolder)
            // For example, with a header, position 3 minus first position 1 gives map index 2. The
            // games.toList() call builds a fresh pair list in insertion order on every bind.
            val firstItemPosition = findFirstPositionOfType(1)
            val game = games.toList()[position - firstItemPosition].first
            gameHolder.bind(game, games.toList()[position - firstItemPosition].second)
            gameHolder.itemView.setOnSafeClickListener { onGameClicked(game, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = LobbyRecentGameTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding.root, binding)
        } else {
            val binding = LobbyRecentGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GameViewHolder(binding)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // attachedHolders holds only the holders currently on screen. Detaching removes them
        // again, so updateGame never touches rows that are off screen.
        attachedHolders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
    }
}
