/*
 * Binds one row that hosts a nested RecyclerView, choosing its layout and adapter from the type of
 * the list's first item. A study-mode first item gives a StudyModeAdapter, laid out as a flexbox
 * column on tablets and a horizontal list on phones. Any other first item gives a
 * PlaySoloGameModeAdapter in a single-line flexbox. The row's click callback is passed unchanged
 * to whichever adapter is built, and each bind creates a new layout manager and adapter.
 */
package no.ixbevan.renvoria.android.lobby.gamemode

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.ui.DeviceUtils
import lobby.playsolo.PlaySoloGameModeAdapter
import lobby.playsolo.PlaySoloGameModeItemUiData
import lobby.playsolo.PlaySoloItemUiData
import lobby.playsolo.PlaySoloStudyModeItemUiData
import lobby.playsolo.StudyModeAdapter
import ui.binding.RecyclerViewBinding
import app.android.setHorizontalMarginDp

class GameModeListViewHolder(
    viewHolderRecyclerViewBinding: RecyclerViewBinding,
    private val onItemClick: (PlaySoloItemUiData) -> Unit
) : RecyclerView.ViewHolder(viewHolderRecyclerViewBinding.root) {
    private val binding = viewHolderRecyclerViewBinding

    fun bind(gameModeItemList: List<PlaySoloItemUiData>) {
        with(binding.recyclerView) {
            setHorizontalMarginDp(16)
            // Turns off the edge effect shown when the nested list is scrolled past its ends.
            overScrollMode = View.OVER_SCROLL_NEVER
            // The list must not be empty, since first() throws on an empty list.
            gameModeItemList.first().let {
                if (it is PlaySoloStudyModeItemUiData) {
                    if (DeviceUtils.isTablet(context)) {
                        val flexboxLayoutManager = FlexboxLayoutManager(context)
                        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
                        // A column without wrapping stacks all study modes in one vertical line,
                        // centred along it and aligned to the end of the cross axis.
                        flexboxLayoutManager.flexDirection = FlexDirection.COLUMN
                        flexboxLayoutManager.flexWrap = FlexWrap.NOWRAP
                        flexboxLayoutManager.alignItems = AlignItems.FLEX_END
                        layoutManager = flexboxLayoutManager
                    } else {
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    }
                    val studyModeAdapter =
                        StudyModeAdapter(
                            onItemClick = onItemClick
                        )
                    // Items of other types are dropped, e.g. a list of [study, study, game mode]
                    // submits only the two study items.
                    studyModeAdapter.submitList(gameModeItemList.filterIsInstance<PlaySoloStudyModeItemUiData>())
                    adapter = studyModeAdapter

                } else {
                    val flexboxLayoutManager = FlexboxLayoutManager(context)
                    flexboxLayoutManager.alignItems = AlignItems.FLEX_END
                    // Without wrapping, every game mode stays on one line, and SPACE_EVENLY puts
                    // equal gaps around them.
                    flexboxLayoutManager.flexWrap = FlexWrap.NOWRAP
                    flexboxLayoutManager.justifyContent = JustifyContent.SPACE_EVENLY
                    layoutManager = flexboxLayoutManager
                    val adapter =
                        PlaySoloGameModeAdapter(
                            onItemClick = onItemClick
                        )
                    adapter.submitList(gameModeItemList.filterIsInstance<PlaySoloGameModeItemUiData>())
                    this.adapter = adapter

                }
            }

        }
    }
}
