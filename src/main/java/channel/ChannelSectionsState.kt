/*
 * Tracks the channel sections list through four states: idle, loading, loaded cards, or errors.
 * Idle carries nothing, and every other state carries a list of its own item type.
 */
package channel

import app.home.HomeCardItem
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.ui.holders.ErrorStateUiData

internal sealed class ChannelSectionsState {
    object Idle : ChannelSectionsState()
    data class Loading(val progressData: List<RecyclerViewProgressIndicatorData>) : ChannelSectionsState()
    data class SectionSuccess(val channelSectionData: List<HomeCardItem>) : ChannelSectionsState()
    data class ShowSectionError(val sectionErrorUiData: List<ErrorStateUiData>) :
        ChannelSectionsState()
}
