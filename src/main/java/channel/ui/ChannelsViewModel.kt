/*
 * Loads channels through the repository and publishes them as ChannelsState on one StateFlow,
 * while channel clicks go out as ChannelAction on another. Loading starts on construction and can
 * be repeated by calling loadChannels again; when offline, no repository call is made.
 */
package channel.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.DimensionUtils
import app.android.isNotBlank
import app.channel.ui.toChannelHeaderItemWithPadding
import app.device.NetworkMonitor
import app.home.HomeCardItem
import app.recyclerview.RecyclerViewProgressIndicatorData
import app.ui.createProgressIndicator
import channel.ChannelRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * This class is a view model for the channels page
 */
internal class ChannelsViewModel(private val renvoriaChannelManager: ChannelRepository) : ViewModel() {
    /**
     * Starts as Loading with a single progress item, so something is shown before the first result
     * arrives.
     */
    private val channelsFlow = MutableStateFlow<ChannelsState>(ChannelsState.Loading(listOf(createProgressIndicator())))
    val publicChannelsFlow = channelsFlow

    private val actionFlow = MutableStateFlow<ChannelAction>(ChannelAction.Idle)
    val publicActionFlow = actionFlow

    init {
        loadChannels()
    }

    /**
     * Given to every header item; because StateFlow ignores equal values, clicking the same
     * channel twice in a row emits only once.
     */
    private val channelClickListener: (String) -> Unit = { channelId ->
        actionFlow.value = ChannelAction.OpenChannelDetails(channelId)
    }

    fun loadChannels() {
        viewModelScope.launch {
            if (!NetworkMonitor.isOnline) {
                channelsFlow.value = ChannelsState.Offline
                return@launch
            }

            renvoriaChannelManager.getChannels("eng")
            // The list is read from the current tab after getChannels; if that value is null, the
            // state is left unchanged.
            renvoriaChannelManager.getCurrentTab().value?.let {
                val currentChannelsList: MutableList<HomeCardItem> = mutableListOf()
                currentChannelsList.addAll(
                    it.entities.mapIndexed { index, channelEntity ->
                        channelEntity.toChannelHeaderItemWithPadding(index, false, channelClickListener)
                    }
                )
                // a further page exists, so show a progress indicator at the end of the list
                if (it.cursor.isNotBlank()) {
                    currentChannelsList.add(
                        RecyclerViewProgressIndicatorData(
                            id = "channel_progress_indicator",
                            width = -1,
                            height = DimensionUtils.dpToPxRounded(150)
                        )
                    )
                }
                // morePageAvailable repeats the cursor check, so it is true exactly when the
                // trailing progress item was added.
                channelsFlow.value = ChannelsState.Success(channelsList = currentChannelsList, morePageAvailable = it.cursor.isNotBlank())
            }
        }
    }
}
