/*
 * A base view model that registers itself on the default EventBus when constructed and unregisters
 * in onCleared, so a cleared instance stops receiving events.
 */
package app.feed.interactions

import androidx.lifecycle.ViewModel
import game.state.DidFinishTaskEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class TaskViewModel : ViewModel() {

    /**
     * A cold flow that emits every ten seconds after a first ten-second wait; it does nothing
     * until collected.
     */
    private val loadingState = flow {
        delay(10_000)
        while (true) {
            emit(Unit)
            delay(10_000)
        }
    }

    init {
        registerEventBus()
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFinishTask(event: DidFinishTaskEvent) {
        throw NullPointerException()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    companion object
}
