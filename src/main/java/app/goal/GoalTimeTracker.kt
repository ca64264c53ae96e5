/*
 * Measures how long a user stays on each page while a lifecycle is started and not paused, and
 * turns this into a capped goal time. The running interval is added to the current page's total
 * whenever timing stops, a page changes or the tracker is paused. getGoalTime caps each page's
 * total and the sum, using a limit derived from the question count.
 */
package app.goal

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.android.unboxOrZero
import no.ixbevan.renvoria.android.data.entities.Renvoria
import timber.log.Timber
import kotlin.math.max

class GoalTimeTracker(
    private var lifeCycle: Lifecycle,
    private val extendedLimit: Boolean,
) : DefaultLifecycleObserver {

    /**
     * Start of the running interval in epoch milliseconds; 0 means no interval is running.
     */
    private var sessionStartMillis: Long = 0L
    private var paused = false
    private var disabled = false

    private var renvoriaId: String? = null
        private set
    private var renvoria: Renvoria? = null
        private set

    /**
     * Milliseconds per page index, including page -1 for time before the first setPage.
     */
    private val elapsedByPage = mutableMapOf<Int, Long>()

    private var maxTime: Long = if (extendedLimit) EXTENDED_MAX_TIME else MAX_TIME
    private var currentPage: Int = -1

    /**
     * Registering here lets onStart begin timing before any setPage call.
     */
    init {
        lifeCycle.addObserver(this)
    }

    private fun accumulate() {
        // This leaves sessionStartMillis unchanged, so callers must clear or restart it afterwards
        // or the same interval is counted twice.
        if (sessionStartMillis > 0L) {
            val elapsed = System.currentTimeMillis() - sessionStartMillis
            elapsedByPage[currentPage] = elapsedByPage[currentPage].unboxOrZero() + elapsed
        }
    }

    // Each page counts up to a cap; negative pages only count with the extended limit
    private fun totalElapsed(): Long {
        var total = 0L
        for ((page, time) in elapsedByPage) {
            total += when {
                // For example, 6 minutes on page 2 counts as 4.
                page >= 0 -> minOf(time, MAX_PAGE_TIME)
                extendedLimit -> time
                else -> 0L
            }
        }
        return total
    }

    private fun updatePaused(paused: Boolean) {
        this.paused = paused
        accumulate()
        sessionStartMillis = if (paused) 0L else System.currentTimeMillis()
    }

    fun setPage(page: Int) {
        if (disabled) return
        // Time so far is credited to the page being left, before currentPage changes.
        updatePaused(false)
        currentPage = page
    }

    fun getRenvoriaId(): String? = renvoriaId

    fun getRenvoria(): Renvoria? = renvoria

    fun getGoalTime(): Long {
        // Reading the goal time also pauses the tracker, and only setPage resumes it.
        updatePaused(true)
        return minOf(totalElapsed(), maxTime)
    }

    fun isDisabled(): Boolean = disabled

    fun pause() {
        if (disabled) return
        updatePaused(true)
    }

    fun setLifeCycle(lifeCycle: Lifecycle) {
        // The old lifecycle is detached first; the new one replays events up to its state, so
        // onStart may run at once.
        if (lifeCycle != this.lifeCycle) {
            this.lifeCycle.removeObserver(this)
            this.lifeCycle = lifeCycle
            lifeCycle.addObserver(this)
        }
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        // This pauses even when enabling, so the tracker stays idle until setPage.
        updatePaused(true)
    }

    fun setRenvoriaInfo(renvoriaId: String?, questionCount: Int) {
        this.renvoriaId = renvoriaId
        setQuestionCount(questionCount)
    }

    fun setRenvoria(renvoria: Renvoria) {
        this.renvoria = renvoria
        setRenvoriaInfo(renvoria.uuid4, renvoria.getQuestionCount())
    }

    fun setQuestionCount(questionSize: Int) {
        // A count of zero or less keeps the current cap. With the extended limit, 20 questions
        // give max(8, 20 × 0.5) = 10 minutes; otherwise 5 questions give 5 × 2 = 10 minutes.
        if (questionSize > 0) {
            maxTime =
                if (extendedLimit) max(EXTENDED_MAX_TIME, questionSize * MINUTE_MS / 2)
                else questionSize * MAX_TIME
        }
        Timber.d("Goal::: Total number of Question - $questionSize and max: $maxTime")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // A paused tracker stays stopped across lifecycle restarts.
        if (!paused) {
            sessionStartMillis = System.currentTimeMillis()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Time spent stopped is not counted.
        accumulate()
        sessionStartMillis = 0L
    }

    companion object {
        private const val MINUTE_MS = 60_000L
        private const val MAX_TIME = 2 * MINUTE_MS
        private const val EXTENDED_MAX_TIME = 8 * MINUTE_MS
        private const val MAX_PAGE_TIME = 4 * MINUTE_MS
    }
}
