/*
 * Runs a jumble question, where the player drags answer options into order inside a RecyclerView
 * and then submits that order. setupQuestion builds the JumbleAdapter and its click and drag
 * callbacks, and setupAnswerButtons fills the list and attaches the ItemTouchHelper. Once the
 * question ends, the player's order is saved in originalOrder. The result animations then mark
 * each row and slide wrong rows to their correct positions. In some game modes, a press-and-hold
 * toggle switches between the saved order and the correct order. The interactive flag controls
 * whether drags, the accessibility move menu and submission are available, and it is kept in step
 * with the adapter.
 */
package no.ixbevan.renvoria.android.game

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import extensions.setCompactLayout
import app.api.setOnSafeClickListenerFlagged
import kotlin.math.abs
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.CustomMenuPopup
import no.ixbevan.renvoria.android.common.JumbleAdapter
import no.ixbevan.renvoria.android.common.JumbleGameViewHolder
import no.ixbevan.renvoria.android.common.MenuOption
import no.ixbevan.renvoria.android.common.NotificationBubble
import no.ixbevan.renvoria.android.data.entities.AnswerOption
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton
import app.android.clearClickListener
import app.android.dpToPx
import app.android.formatWith
import app.android.hide
import app.android.hide
import app.android.show
import views.applySpacing
import app.android.DimensionUtils.dpToPx

class GameJumblePresenter(gameQuestionView: ViewGroup) : GameQuestionPresenter(gameQuestionView) {

    companion object {
        private const val ANIMATION_DELAY = 1500L
    }

    /**
     * lateinit, and read by almost every override here, so setupQuestion assigns it before calling
     * super.
     */
    private lateinit var answerAdapter: JumbleAdapter
    /**
     * Null until onQuestionEnded stores the option indices in the player's final order.
     * restoreOrder and the toggle controls depend on it.
     */
    private var originalOrder: IntArray? = null
    private lateinit var notificationBubble: NotificationBubble
    private var actionPopup: CustomMenuPopup? = null
    /**
     * Option under the most recent touch on a drag handle, set by storeItemSelection and read by
     * the drag callback.
     */
    private var selectedOption: AnswerOption? = null

    /**
     * These getters look up the view on every access, so they return null until the layout view
     * exists.
     */
    private val answerList: RecyclerView?
        get() = getLayoutView()?.findViewById(R.id.jumbleAnswerList)

    private val submitButton: RenvoriaButton?
        get() = getLayoutView()?.findViewById(R.id.submitButton)

    private val toggleButton: ViewGroup?
        get() = getLayoutView()?.findViewById(R.id.toggleAnswerOrder)

    private val answerLayoutRes = R.layout.game_jumble_answer_layout
    /**
     * Built during construction, so createDragCallback must only create the callback, not touch
     * views.
     */
    private val dragHelper = ItemTouchHelper(createDragCallback())

    private var interactive = true

    override fun setupQuestion(activity: Activity, questionData: QuestionPlaybackState) {
        val nnQuestionData = questionData.host ?: return
        val hasImageBackground = nnQuestionData.hasBackgroundImage()

        // The first callback starts a drag, the second is a no-op and the third handles a row
        // click.
        answerAdapter = JumbleAdapter(
                hasImageBackground,
                questionData.answerStyle,
                { answerViewHolder ->
                    storeItemSelection(answerViewHolder)
                },
                { _ -> },
                { viewHolder ->
                    handleItemClick(viewHolder)
                }
        )

        super.setupQuestion(activity, questionData)

        if (questionData.isCompactLayout) {
            submitButton?.doOnLayout {
                it.applySpacing(dpToPx(8))
            }
        }
        setupSubmitButton()

        getContentView().apply {
            setPaddingRelative(paddingStart, 0, paddingEnd, 0)
        }

        // After any move, interactivity is applied to the adapter again on the next frame, so rows
        // rebound by the move show the current state.
        answerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)

                getGameQuestionView().post { answerAdapter.setInteractive(interactive) }
            }
        })

        // Splits the list height evenly across the options so every row fits without scrolling,
        // for example 600 px with 4 options gives 150 px rows. The isNotEmpty check avoids
        // dividing by zero.
        answerList?.addOnLayoutChangeListener { view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                if (questionData.question.getAnswerOptions().isNotEmpty()) {
                    val height = (bottom - top) / questionData.question.getAnswerOptions().size

                    answerAdapter.setFixedHeight(height)
                }
            }
        }

    }

    override fun getAnimationDelay(): Long = ANIMATION_DELAY

    override fun submitCurrentAnswer(): Boolean {
        submitAnswers()
        return true
    }

    override fun clearHighlights() {
        answerAdapter.answerViews.forEach {
            // Passes each view's position in answerViews as the index, and highlightAnswer matches
            // that number against the view tags.
            highlightAnswer(answerAdapter.answerViews.indexOf(it), false)
        }
    }

    override fun onQuestionEnded(state: Int) {
        updateAnswerInteractivity(false)
        // Sends a synthetic cancel so a drag in progress stops before the order is captured.
        stopInteraction()
        actionPopup?.dismiss()
        // Snapshot of the submitted order, for example rows holding options 2, 0, 1 give [2, 0,
        // 1].
        originalOrder = answerAdapter.items.map { (it as AnswerOption).index }.toIntArray()
    }

    override fun highlightAnswer(index: Int, highlight: Boolean) {
        // Finds the row whose tag parses to the given index and sets or clears its highlight
        // foreground.
        val view = answerAdapter.answerViews.find { view -> (view as FrameLayout?)?.tag.toString().toInt() == index } as FrameLayout?
        view?.setForeground(if (highlight) ContextCompat.getDrawable(getGameQuestionView().context, R.drawable.highlighted_view) else null)
    }

    override fun setupAnswerButtons() {
        val nnQuestionData = questionData ?: return
        val nnQuestion = nnQuestionData.question ?: return
        // Scrolling is disabled because the layout listener sizes rows to fill the list exactly.
        val layoutManager = object : LinearLayoutManager(getGameQuestionView().context) {
            override fun canScrollVertically(): Boolean = false
        }
        answerList?.let { answerList ->
            answerList.setCompactLayout(nnQuestionData.isCompactLayout)
            answerList.layoutManager = layoutManager
            answerList.clipToPadding = false
            // Turning off clipping lets rows draw outside their bounds, including the 1.03 pulse
            // scale in applyItemResult.
            answerList.clipChildren = false
            answerList.itemAnimator?.moveDuration = 200L
            answerList.adapter = answerAdapter

            // Shuffles a copy, so nnQuestion.answerOptions keeps the correct order that
            // animateItem compares against.
            val answerListItems = nnQuestion.answerOptions.toMutableList()
            answerListItems.apply {
                if (nnQuestionData.shuffleAnswers) {
                    shuffle()
                }
            }

            answerAdapter.submitItems(answerListItems)

            dragHelper.attachToRecyclerView(answerList)
        }
    }

    override fun startAnswering() {
        updateAnswerInteractivity(true)
        // Installs the submit listener again, since submitAnswers removes it after each
        // submission.
        runWhenReady { setupSubmitButton() }
    }

    private fun createDragCallback() = object : ItemTouchHelper.Callback() {

        override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
            if (abs(animateDy) < 0.5f && selectedOption?.hasImage() == true) {
                // the context is only read here, nothing is done with it
                getGameQuestionView().context
            }
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
        }

        // Long press does nothing; drags start only from storeItemSelection calling startDrag.
        override fun isLongPressDragEnabled(): Boolean = false

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Vertical drag only, with no swipe directions.
            return makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP, 0)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // moves the item in the adapter when dragging
            answerAdapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)

            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // dragged row.
            return true
        }
    }

    override fun showAnswerResult(correct: Boolean, game: RenvoriaGame?, countdownSeconds: Int, countdownDecimalPlaces: Int?, onAnimationStarted: () -> Unit) {
        // The third argument is true here and false for time-up, whatever correct is. It decides
        // whether wrong rows are moved.
        animateAnswers(game, onAnimationStarted, true)
    }

    override fun showTimeUpResult(game: RenvoriaGame?, countdownSeconds: Int, countdownDecimalPlaces: Int, onAnimationStarted: () -> Unit) {
        animateAnswers(game, onAnimationStarted, false)
    }

    private fun animateAnswers(game: RenvoriaGame?, onAnimationStarted: () -> Unit, isCorrect: Boolean) {
        val recyclerView = answerList ?: return

        // Slower moves make the corrections readable; setupToggleOrder sets this back to 200.
        recyclerView.itemAnimator?.moveDuration = 500L

        val childCount = recyclerView.childCount

        var hasAnyWrongAnswer = false

        // Only attached children are visited, and each row's effect is staggered by its child
        // position.
        for (i in 0 until childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as JumbleGameViewHolder

            val correctAnswerFound = animateItem(holder, getMoveDuration(i), isCorrect)
            if (!correctAnswerFound) {
                hasAnyWrongAnswer = true
            }
        }

        // Called right after all effects are scheduled, not when they finish.
        onAnimationStarted.invoke()

        if (hasAnyWrongAnswer && originalOrder != null && isCorrect) {
            // Runs 2500 ms later, after the 2000 ms corrective moves have started.
            recyclerView.postDelayed({ showControlsOrTooltip(game, this) }, 2500)
        }
    }

    /**
     * Stagger delays: the first row reacts at once, and each later row 150 ms after the previous
     * one, up to 450 ms.
     */
    private fun getMoveDuration(order: Int): Long = when (order) {
        0 -> 0L
        1 -> 150L
        2 -> 300L
        else -> 450L
    }

    // if not everything was correct, move to the correct spot
    private fun animateItem(holder: JumbleGameViewHolder, animationDelay: Long, moveWrongAnswers: Boolean): Boolean {
        // Returns whether the row at this holder's position matches the option at the same
        // position in the question's unshuffled list.
        val nnQuestionData = questionData ?: return false
        val nnQuestion = nnQuestionData.question ?: return false

        val option = answerAdapter.items[holder.adapterPosition] as AnswerOption
        val correctOption = nnQuestion.answerOptions[holder.adapterPosition] as AnswerOption

        val isCorrect = option.isEquivalentTo(correctOption)

        holder.itemView.postDelayed({
            applyItemResult(isCorrect, moveWrongAnswers, holder)
        }, animationDelay)

        if (!isCorrect && moveWrongAnswers) {
            holder.itemView.postDelayed({
                // adapterPosition is read when this runs, 2 s later. An option with index 3
                // sitting at position 0 is moved to position 3.
                answerAdapter.moveItem(holder.adapterPosition, option.index)
            }, 2000)
        }

        return isCorrect
    }

    private fun applyItemResult(isCorrect: Boolean, moveWrongAnswers: Boolean, holder: JumbleGameViewHolder) {
        // Wrong rows that will move lose their handle icon. Otherwise a check for correct rows or
        // a drag handle for time-up rows is tinted white and given a short pulse.
        if (!isCorrect && moveWrongAnswers) {
            holder.getBinding().handleIcon.hide()
        } else {
            val icon = if (isCorrect) R.drawable.ic_check else R.drawable.drag_handle
            holder.getBinding().handleIcon.show()
            holder.getBinding().handleIcon.setBackgroundResource(icon)
            holder.getBinding().handleIcon.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.itemView.animate()
                .scaleX(1.03f)
                .scaleY(1.03f)
                .setDuration(100)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { resetItemScale(holder) }
        }
    }

    private fun resetItemScale(holder: JumbleGameViewHolder) {
        holder.itemView.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(100)
            .setInterpolator(AccelerateInterpolator())
    }

    override fun getAnswerIndices(): List<Int> {
        // Reads each row's tag as its answer index, using 0 when the view or tag is null.
        return answerAdapter.answerViews.map { (it as FrameLayout?)?.tag?.toString()?.toInt() ?: 0 }
    }

    override fun getLayoutRes(): Int = answerLayoutRes

    private fun updateAnswerInteractivity(interactive: Boolean) {
        setAnswerInteractive(interactive)
        // Reads the field after setAnswerInteractive has set it, so the adapter gets the same
        // value.
        answerAdapter.setInteractive(this.interactive)
    }

    private fun setAnswerInteractive(interactive: Boolean) {
        this.interactive = interactive
        if (!interactive) {
            cancelTouch()
        }
    }

    private fun setupSubmitButton() {
        submitButton?.setOnSafeClickListenerFlagged {
            submitAnswers()
        }
    }

    private fun submitAnswers(submittedAnswers: List<AnswerOption> = answerAdapter.items.toList() as List<AnswerOption>) {
        questionData?.host?.submitJumbleAnswer(submittedAnswers)
        // Removing the listener allows only one submission until setupSubmitButton runs again.
        submitButton?.clearClickListener()
    }

    // shows the action popup menu that lets the user move the item to another position
    private fun showMoveMenu(viewHolder: RecyclerView.ViewHolder) {
        val lastIndex = answerAdapter.itemCount - 1
        if (lastIndex < 0) {
            return
        }

        // Dismisses any previous popup so only one menu is shown.
        actionPopup?.dismiss()
        actionPopup = CustomMenuPopup(viewHolder.itemView.context)

        // Builds a 1-based entry for every other position. With 4 rows, the row at position 1 is
        // offered positions 1, 3 and 4.
        for (index in 0..lastIndex) {
            if (index != viewHolder.adapterPosition) {
                val title = viewHolder.itemView.resources.getString(R.string.jumble_move_to_position).formatWith((index + 1).toString())
                actionPopup?.addOption(MenuOption(
                        0,
                        title,
                        false)
                { moveItemTo(viewHolder, index) })
            }
        }

        actionPopup?.show(viewHolder.itemView)
    }

    private fun moveItemTo(viewHolder: RecyclerView.ViewHolder, rank: Int) {
        actionPopup?.dismiss()
        // Uses the holder's position when the option is chosen, not when the menu was built.
        answerAdapter.moveItem(viewHolder.adapterPosition, rank)
    }

    private fun handleItemClick(viewHolder: RecyclerView.ViewHolder) {
        // With a screen reader, tapping a row opens the move menu in place of dragging. After
        // answering ends, tapping an image option opens it fullscreen.
        if (RenvoriaApplication.isScreenReaderEnabled() && interactive) {
            showMoveMenu(viewHolder)
        } else if (!interactive && viewHolder.itemView.tag is AnswerOption) {
            (viewHolder.itemView.tag as? AnswerOption)?.let {
                if (it.hasImage()) {
                    questionData?.host?.showFullscreenImage(it.getImageUrl(), it.getCredits(), it.altText, false)
                }
            }
        }
    }

    private fun storeItemSelection(viewHolder: RecyclerView.ViewHolder) {
        selectedOption = viewHolder.itemView.tag as AnswerOption?
        if (interactive) {
            // Records the touched option even when not interactive, but drags only while
            // answering.
            dragHelper.startDrag(viewHolder)
        }
    }

    private fun showControlsOrTooltip(game: RenvoriaGame?, presenter: GameJumblePresenter) {
        // Only a non-null game that is not a challenge, assignment or normal mode gets the order
        // toggle. Otherwise both buttons are hidden.
        if (game != null && !game.isChallenge() && !game.isNormalMode() && !game.isAssignment()) {
            presenter.setupToggleOrder()
        } else {
            presenter.toggleButton?.hide()
            presenter.submitButton?.hide()
        }
    }

    private fun setupToggleOrder() {
        if (RenvoriaApplication.isScreenReaderEnabled()) {
            return
        }

        // Restores the short move duration so toggling feels immediate after the slower result
        // animation.
        answerList?.itemAnimator?.moveDuration = 200L

        toggleButton?.show()

        toggleButton?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // While pressed, the player's saved order is shown. Releasing or cancelling
                // rebuilds the correct order. Returning true consumes every event.
                restoreOrder()
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                syncOrderFromViews()
            }
            true
        }

        showTooltipIfNeeded()
    }

    private fun showTooltipIfNeeded() {
        // The tooltip is shown at most once per install, as tracked by this preference flag.
        val sharedPrefs = RenvoriaApplication.getAppContext().getSharedPreferences("jumble_shared_prefs", Context.MODE_PRIVATE)
        val hasShownTooltip = sharedPrefs.getBoolean("tooltip_seen", false)

        if (!hasShownTooltip) {
            Handler().postDelayed({
                showTooltip(this)
            }, 300)
        }
    }

    private fun showTooltip(presenter: GameJumblePresenter) {
        // Creating the bubble here is what initializes the lateinit notificationBubble that
        // markTooltipSeen checks.
        presenter.notificationBubble = NotificationBubble(presenter.getLayoutView(), presenter.toggleButton, presenter.toggleButton, labelAlignCenter = false, hasCancelButton = true, fadeOutOnClick = false)
        presenter.notificationBubble.show(R.string.game_jumble_tooltip)
    }

    override fun restoreOrder() {
        // Using the toggle counts as seeing the tooltip, so a visible bubble is dismissed and
        // never shown again.
        markTooltipSeen()

        // For each target position, finds where the option with that saved index is now and moves
        // it there. With saved order [2, 0, 1] and rows [0, 1, 2], option 2 moves from position 2
        // to 0, which gives [2, 0, 1].
        originalOrder?.forEachIndexed { fromIndex, originalIndex ->
            val currentIndex = answerAdapter.items.indexOfLast { (it as AnswerOption).index == originalIndex }
            if (currentIndex >= 0 && currentIndex != fromIndex) {
                answerAdapter.moveItem(currentIndex, fromIndex)
            }
        }
    }

    private fun markTooltipSeen() {
        // The guard is needed because the bubble exists only if showTooltip ran.
        if (this::notificationBubble.isInitialized) {
            notificationBubble.run {
                if (this.isShowing()) {
                    dismiss(true)
                }
            }
        }

        RenvoriaApplication.getAppContext().getSharedPreferences("jumble_shared_prefs", Context.MODE_PRIVATE).edit().putBoolean("tooltip_seen", true).apply()
    }

    private fun cancelTouch() {
        answerList?.let { recyclerView ->
            val now = SystemClock.uptimeMillis()
            // Cancel events end any touch sequence in progress, including an ItemTouchHelper drag.
            // The event is recycled once dispatched.
            val cancelEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            recyclerView.dispatchTouchEvent(cancelEvent)
            cancelEvent.recycle()
        }
    }

    override fun syncOrderFromViews() {
        val recyclerView = answerList ?: return

        for (i in 0 until recyclerView.childCount) {
            val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            val option = answerAdapter.items[viewHolder.adapterPosition] as AnswerOption

            // Moves each visible row whose option index differs from its position to that index.
            // For example, option 2 at position 0 becomes moveItem(0, 2).
            if (viewHolder.adapterPosition != option.index) {
                answerAdapter.moveItem(viewHolder.adapterPosition, option.index)
            }
        }
    }
}
