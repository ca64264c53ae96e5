/*
 * Measures time spent on each question by adding wall-clock intervals into a map keyed by question
 * index, then reports a capped total. An interval starts when the timer is resumed or the
 * lifecycle starts. It is added to the current index when the timer pauses, when the question
 * changes or when the lifecycle stops. The engine observes the given Lifecycle from construction,
 * and setLifecycle moves it to another one. While the timer is locked, pauseTimer and
 * onQuestionChanged do nothing.
 */
package no.ixbevan.renvoria.android.feature.bellalor.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import logging.Logger
import no.ixbevan.renvoria.android.data.entities.RenvoriaDocument
import app.android.orZero

class WeeklyGoalTimeCalculationEngine(lifeCycle: Lifecycle, private val isTeacherMode: Boolean) : DefaultLifecycleObserver {
    private var quizTitle: String? = null
    private val timePerQuestion = mutableMapOf<Int, Long>()
    /**
     * -1 means no question yet. Time spent before the first question is stored under key -1 and
     * counts only in teacher mode.
     */
    private var currentQuestionIndex = -1
    /**
     * 0 means no interval is running, so accumulateElapsed skips.
     */
    private var lastStartedAt: Long = 0
    /**
     * Default cap, used until setQuestionCount receives a positive count.
     */
    private var maxGoalMillis: Long = if (isTeacherMode) TimeUnit.MINUTES.toMillis(8) else TimeUnit.MINUTES.toMillis(2)

    private var lifecycle = lifeCycle
    private var timerLocked = false
    private var quiz: RenvoriaDocument? = null
    private var paused = false

    init {
        lifecycle.addObserver(this)
    }

    fun getQuiz() = quiz

    fun getQuizTitle() = quizTitle

    fun setLifecycle(lifecycle: Lifecycle) {
        if (lifecycle == this.lifecycle) return
        this.lifecycle.removeObserver(this)
        this.lifecycle = lifecycle
        this.lifecycle.addObserver(this)
    }

    fun setTimerLocked(timerLocked: Boolean) {
        this.timerLocked = timerLocked
        // Pauses on both lock and unlock, so the running interval is saved either way.
        setPaused(true)
    }

    fun setQuizDetails(title: String?, noOfQuestions: Int) {
        quizTitle = title
        setQuestionCount(noOfQuestions)
    }

    fun setQuiz(selectedQuiz: RenvoriaDocument) {
        quiz = selectedQuiz
        setQuizDetails(selectedQuiz.getTitle(), selectedQuiz.getQuestionCount())
    }

    fun pauseTimer() {
        if (!timerLocked)
            setPaused(true)
    }

    fun onQuestionChanged(newIndex: Int) {
        if (!timerLocked) {
            // Runs before the index changes, so the elapsed interval goes to the previous question
            // and a new one starts now.
            setPaused(false)
            currentQuestionIndex = newIndex
        }
    }

    //Time per question is capped at 4 minutes; time outside a question (negative index)
    //only counts in teacher mode. The total is capped at maxGoalMillis
    fun getCappedTotalTime(): Long {
        // Pausing first folds the running interval into the map. The timer stays paused afterward.
        setPaused(true)
        return timePerQuestion.entries.sumOf {
            if (it.key >= 0)
                min(it.value, TimeUnit.MINUTES.toMillis(4))
            else if (isTeacherMode)
                it.value
            else 0L
        }.coerceAtMost(maxGoalMillis)
    }

    fun isTimerLocked() = timerLocked

    private fun setPaused(activityPaused: Boolean) {
        paused = activityPaused
        accumulateElapsed()
        // Resuming restarts the interval from now; pausing marks none running.
        lastStartedAt = if (paused) 0 else System.currentTimeMillis()
    }

    fun setQuestionCount(noOfQuestions: Int) {
        // A zero or negative count keeps the previous cap.
        if (noOfQuestions > 0) {
            maxGoalMillis = if (isTeacherMode) {
                // For example, 10 questions give max(8 min, 5 min) = 8 min, and 20 questions give
                // 10 min.
                max(TimeUnit.MINUTES.toMillis(8), (noOfQuestions.toLong() * TimeUnit.MINUTES.toMillis(1)) / 2)
            } else {
                //Student mode
                noOfQuestions.toLong() * TimeUnit.MINUTES.toMillis(2)
            }
        }
        Logger.log("Goal::: Total number of Question - $noOfQuestions and max: $maxGoalMillis")
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Coming back to the foreground does not resume a paused timer.
        if (paused) return
        lastStartedAt = System.currentTimeMillis()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        accumulateElapsed()
        // Cleared so that time spent stopped is never counted later.
        lastStartedAt = 0
    }

    private fun accumulateElapsed() {
        if (lastStartedAt <= 0) return
        // Adds the running interval to whatever is already stored for the current index.
        val elapsed = (timePerQuestion[currentQuestionIndex]).orZero() + System.currentTimeMillis() - lastStartedAt
        timePerQuestion[currentQuestionIndex] = elapsed
    }

    companion object

}
