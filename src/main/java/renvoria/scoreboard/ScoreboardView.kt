/*
 * Builds and animates the in-game scoreboard for one question. It shows a title with the question
 * number, the themed background and logo, the action buttons, and a ranked list of player rows
 * inflated into scoreboardPoints. show() is the entry point: it stores the action listener and
 * binds the fixed parts. It then either hands off to showChallengeScoreboard for a live-sharing
 * challenge or calls refreshPoints, which waits for layout, asks GamePresenter.loadPlayers for the
 * ranking and lets layoutPlayerRows inflate one row per visible player. The owner can first be
 * placed at the earlier rank and then stepped to the new rank through a chain of pairwise swap
 * animations. Button taps and reaction visibility go back through the ScoreboardAction callback,
 * and showReaction later changes the avatar of the row whose displayed name matches a reaction
 * event.
 */
package renvoria.scoreboard

import android.animation.ValueAnimator
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.audio2.SoundManager
import com.airbnb.lottie.LottieAnimationView
import com.renvoria.kids.R
import app.ui.binding.GameScoreboardBinding
import app.ui.binding.GameScoreboardLiveSharingStatusBinding
import app.ui.binding.GameScorelineBinding
import app.android.DimensionUtils
import app.android.fadeIn
import app.android.formatWith
import app.android.hide
import app.android.makeInvisible
import app.android.makeVisible
import app.android.requestAccessibilityFocus
import app.api.findAnswerById
import app.api.setPlayerAvatar
import app.api.setReactionImage
import app.api.addCutoffToMarginTop
import app.api.loadImage
import app.api.loadImageWithListener
import app.api.setOnSafeClickListenerFlagged
import app.api.setTopMarginPx
import app.android.statusBarHeight
import app.ui.setImageTintFromColorRes
import app.ui.setLayoutHeight
import app.ui.setMarginEnd
import app.crashreporting.CrashReporter
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.game.GamePresenter
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import no.ixbevan.renvoria.android.ui.components.character.IdleAnimation
import reactions.ReactionChangeEvent
import app.theme.RenvoriaTheme
import theme.OverlayMode

/**
 * Holds the screen's collaborators. The player rows are rebuilt on every layout pass, while the
 * fields below keep their values across calls on the same instance.
 */
class ScoreboardView(
    private val activity: FragmentActivity,
    private val gamePresenter: GamePresenter,
    private val audioPlayer: SoundManager,
    private val binding: GameScoreboardBinding
) {
    /**
     * Created on the first showChallengeScoreboard call and reused after that, so the status panel
     * is inserted into scoreboardReactions only once.
     */
    private var challengeBinding: GameScoreboardLiveSharingStatusBinding? = null
    /**
     * Set by show(). The button handlers and updateReactionButton call it with a safe call, so
     * nothing is reported before show() has run.
     */
    private var actionListener: ((ScoreboardAction) -> Unit)? = null
    /**
     * Set to true by animatePoints when the owner's score uses the counting style.
     * layoutPlayerRows then waits 800 ms instead of 100 ms before moving the owner's row, which
     * covers the 500 ms count plus the 300 ms scale pulse.
     */
    private var scoreAnimating = false

    /**
     * Events sent to the listener given to show(): the two button taps, plus INIT_FEEDBACK_VIEW
     * and SHOW_REACTION, which show() fires during setup in that order.
     */
    enum class ScoreboardAction {
        NEXT_QUESTION_BUTTON,
        CONTINUE_PLAY_BUTTON,
        INIT_FEEDBACK_VIEW,
        SHOW_REACTION
    }

    /**
     * Returns at once if the activity is finishing. The listener is stored before
     * updateActionButtons and updateReactionButton, which may invoke it. earnedPoints is passed to
     * refreshPoints, which uses it as the question index for loading players and scores; a value
     * of 0 or less skips the lookup of the owner's earlier rank.
     */
    fun show(earnedPoints: Int, theme: RenvoriaTheme?, actionListener: (ScoreboardAction) -> Unit, onClickContinue: () -> Unit) {
        if (activity.isFinishing) return
        this.actionListener = actionListener
        updateScoreboardTitle()
        bindQuitOrContinueButton(onClickContinue)
        bindBackground(theme)
        updateHeaderImage(theme)
        updateActionButtons()
        // Fired before updateReactionButton, so the feedback view is set up before any
        // SHOW_REACTION event.
        this.actionListener?.invoke(ScoreboardAction.INIT_FEEDBACK_VIEW)
        updateReactionButton()
        val state = gamePresenter.getMeetLiveSharingState()
        // The challenge path needs both a challenge in the live-sharing state and the question
        // phase. Otherwise the regular ranking, with the owner's rank change, is shown.
        if (state?.hasChallenge() == true && gamePresenter.isQuestionPhase) {
            showChallengeScoreboard(state)
        } else {
            refreshPoints(earnedPoints, skipShowAnimation = false)
        }
        // Focus moves to the title last, after every view above has been bound.
        binding.scoreboardTitle.requestAccessibilityFocus()
    }

    /**
     * fadeIn runs only when the button is not already visible, so repeated calls don't restart the
     * fade. The click listener is replaced on every call.
     */
    private fun showQuitButton(onClickListener: () -> Unit) = with(binding) {
        continueLaterButton.apply {
            if (visibility != View.VISIBLE) {
                fadeIn(1F, 250L)
            }
            setOnSafeClickListenerFlagged { onClickListener() }
        }
    }

    /**
     * Bound only from the branch of updateActionButtons that shows this button.
     */
    private fun bindContinuePlayingButton() = with(binding) {
        continuePlayingButton.setOnSafeClickListenerFlagged(onSafeClick = ::onContinuePlayClicked)
    }

    /**
     * Takes the clicked view only to fit the callback type it is passed to as a method reference;
     * the view itself is not read.
     */
    private fun onContinuePlayClicked(view: View) {
        actionListener?.invoke(ScoreboardAction.CONTINUE_PLAY_BUTTON)
    }

    private fun bindNextQuestionButton() = with(binding) {
        nextQuestionButton.setOnSafeClickListenerFlagged(onSafeClick = ::onNextQuestionClicked)
    }

    private fun onNextQuestionClicked(view: View) {
        actionListener?.invoke(ScoreboardAction.NEXT_QUESTION_BUTTON)
    }

    @Suppress("DEPRECATION")
    private fun updateScoreboardTitle() = with(binding) {
        scoreboardTitle.text = Html.fromHtml(
            getString(R.string.game_play_score_board_title).formatWith(
                gamePresenter.gameState.currentQuestionIndex + 1,
                gamePresenter.gameState.questionCount
            )
        )
    }

    private fun bindQuitOrContinueButton(onClickContinue: () -> Unit) = with(binding) {
        continueLaterButton.apply {
            // Quit-only and non-resumable games both get the quit label, and every other game
            // offers to continue later. The same onClickContinue runs in either case.
            text = when {
                gamePresenter.game?.isQuitOnly == true -> getString(R.string.scoreboard_quit_game_button)
                gamePresenter.game?.isNonResumable == true -> getString(R.string.scoreboard_quit_game_button)
                else -> getString(R.string.continue_later)
            }
        }
        showQuitButton(onClickContinue)
    }

    private fun getString(@StringRes resId: Int) = activity.resources.getString(resId)

    /**
     * True for a challenge game or an active Meet live-sharing session. It turns on the darker
     * background overlay and the blur setup on the owner's row.
     */
    private fun isChallengeOrLiveSharing() = gamePresenter.game?.isChallenge == true || gamePresenter.isMeetLiveSharing()

    private fun updateHeaderImage(theme: RenvoriaTheme?) = with(binding) {
        // Applied once scoreboardFrame is laid out. The top margin is first set to the status bar
        // height, and then addCutoffToMarginTop is applied on top of that value, so the order of
        // the two calls matters.
        val minimumTopMargin = activity.statusBarHeight
        scoreboardFrame.doOnLayout {
            it.setTopMarginPx(minimumTopMargin)
            it.addCutoffToMarginTop()
        }
        var symbolLoaded = false
        // With a logo URL, the logo view starts from alpha 0 if it was hidden and fades to 1 over
        // 250 ms while the image loads.
        theme?.logo?.imageUrl?.let { url ->
            logoView.apply {
                if (visibility != View.VISIBLE) {
                    alpha = 0F
                    makeVisible()
                }

                loadImage(url)
                animate().alpha(1F).setDuration(250L).start()
            }
            symbolLoaded = true
        }
        // Without a logo, the title gets a fixed 32 dp height and a 16 dp top margin instead.
        if (!symbolLoaded) {
            scoreboardTitle.setLayoutHeight(DimensionUtils.dpToPxRounded(32))
            scoreboardTitle.setTopMarginPx(DimensionUtils.dpToPxRounded(16))
        }
    }

    /**
     * Only the owner's row comes here. When both flags are true, the points use the larger green
     * style and count up from currentPoints to newPoints over 500 ms with the count sound, e.g.
     * 300 to 500. Otherwise the final value is shown at once in the normal text colour.
     */
    private fun animatePoints(pointTextView: RenvoriaTextView, newPoints: Int, currentPoints: Int, hideText: Boolean, skipShowAnimation: Boolean) {
        if (hideText && skipShowAnimation) {
            pointTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
            pointTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorGreenDark1))
            // Set before the gain check, so even an unchanged score makes layoutPlayerRows use the
            // longer delay.
            scoreAnimating = true
            if (newPoints > currentPoints) {
                val animator = ValueAnimator.ofInt(currentPoints, newPoints).apply {
                    duration = 500L
                    addUpdateListener {
                        updatePointText(pointTextView, it)
                    }
                }
                // The content description is written from the final text only after counting
                // stops, then the scale pulse plays.
                animator.doOnEnd {
                    pointTextView.contentDescription = getString(R.string.score_points).formatWith(pointTextView.text)
                    animatePointScaleUp(pointTextView)
                }
                audioPlayer.playSound(GameSound.SCORE_BOARD_SCORE_COUNT)
                animator.start()
            } else {
                pointTextView.text = "%d".formatWith(newPoints)
                pointTextView.contentDescription = getString(R.string.score_points).formatWith(pointTextView.text)
                animatePointScaleUp(pointTextView)
            }
        } else {
            pointTextView.text = "%d".formatWith(newPoints)
            pointTextView.contentDescription = getString(R.string.score_points).formatWith(pointTextView.text)
            pointTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText1))
        }
    }

    /**
     * Each animation frame writes the animator's current Int. A value that isn't an Int is handed
     * to unboxOrZero as null.
     */
    private fun updatePointText(pointTextView: RenvoriaTextView, it: ValueAnimator) {
        pointTextView.text = "%d".formatWith(DimensionUtils.unboxOrZero(it.animatedValue as? Int))
    }

    /**
     * Grows the text to 1.4 times its size in 150 ms, then animatePointScaleDown brings it back to
     * 1 in another 150 ms, a 300 ms pulse in total.
     */
    private fun animatePointScaleUp(pointScaleUpAnimation: RenvoriaTextView) {
        pointScaleUpAnimation.apply {
            animate()
                .scaleY(1.4F)
                .scaleX(1.4F)
                .setDuration(150L)
                .withEndAction {
                    animatePointScaleDown(pointScaleUpAnimation)
                }
                .start()
        }
    }

    private fun animatePointScaleDown(pointScaleUpAnimation: RenvoriaTextView) {
        pointScaleUpAnimation.apply {
            animate()
                .scaleY(1F)
                .scaleX(1F)
                .setDuration(150L)
                .start()
        }
    }

    /**
     * The first argument is a question index, not a rank. The incoming flag is inverted before
     * layout. show() passes false, so rows are laid out with skipShowAnimation true: answers
     * loaded, the presenter's order kept, scores up to the question, and an owner move allowed.
     * showChallengeScoreboard passes true, which gives the opposite.
     */
    private fun refreshPoints(currentPlayerOldPosition: Int, skipShowAnimation: Boolean) {
        val currentPlayer = gamePresenter.game?.owner
        val applyCommonSort = !skipShowAnimation
        // Stays -1 unless the earlier question's ranking is loaded, and -1 keeps layoutPlayerRows
        // from moving the owner's row.
        var ownerOldPosition = -1

        // A question index of 0 or below has no earlier question, and the challenge path doesn't
        // animate, so both go straight to the current ranking.
        if (currentPlayerOldPosition <= 0 || !applyCommonSort) {
            // Deferred until scoreboardPoints is laid out, because getVisibleRowCount divides its
            // height and would give 0 rows before layout.
            binding.scoreboardPoints.doOnLayout {
                requestPlayerList(
                    currentPlayerOldPosition = ownerOldPosition,
                    skipShowAnimation = applyCommonSort,
                    currentQuestion = currentPlayerOldPosition,
                    currentPlayer = currentPlayer
                )
            }
        } else {
            // Look up the owner's rank after the previous question so the row can move from there
            gamePresenter.loadPlayers(true, currentPlayerOldPosition - 1) { players ->
                ownerOldPosition = players.indexOf(currentPlayer)
                // indexOf leaves ownerOldPosition at -1 if the owner was missing from the earlier
                // list. The same layout wait applies here as in the other branch.
                binding.scoreboardPoints.doOnLayout {
                    requestPlayerList(
                        currentPlayerOldPosition = ownerOldPosition,
                        skipShowAnimation = applyCommonSort,
                        currentQuestion = currentPlayerOldPosition,
                        currentPlayer = currentPlayer
                    )
                }
            }
        }
    }

    /**
     * Loads the players for currentQuestion, with answers only when skipShowAnimation is true, and
     * passes the list on to layoutPlayerRows.
     */
    private fun requestPlayerList(currentPlayerOldPosition: Int, skipShowAnimation: Boolean, currentQuestion: Int, currentPlayer: Player?) {
        gamePresenter.loadPlayers(loadAnswers = skipShowAnimation, questionIndex = currentQuestion) { players ->
            layoutPlayerRows(skipShowAnimation, currentPlayer, currentPlayerOldPosition, currentQuestion, players)
        }
    }

    /**
     * Rows from any earlier pass are removed first, so each call rebuilds the list from scratch.
     */
    private fun layoutPlayerRows(skipShowAnimation: Boolean, currentPlayer: Player?, currentPlayerOldPosition: Int, currentQuestion: Int, rawPlayers: List<Player>) {
        binding.scoreboardPoints.removeAllViews()
        // When skipShowAnimation is false the list goes through sortPlayers. When it is true, the
        // order from loadPlayers is kept.
        val players = if (skipShowAnimation) rawPlayers else gamePresenter.sortPlayers(rawPlayers)

        val currentPlayerPosition = players.indexOf(currentPlayer)
        val allPlayersCount = players.size

        // At most five rows, and no more than fit the container. For example, eight players, 400
        // px of height and 80 px rows give min(5, 5) = 5 rows.
        val playerAmount = Math.min(allPlayersCount, 5)
        val visibleAmount = if (playerAmount <= getVisibleRowCount()) playerAmount else getVisibleRowCount()

        val displayedPlayersWithoutCurrent = players.take(visibleAmount).toMutableList()
        // Starts as the owner, or null when the owner isn't in the list. The branches below clear
        // it whenever the owner already has a visible row, so a non-null value means the owner
        // ranks below the cut.
        var currentPlayerIfHidden: Player? = if (currentPlayerPosition >= 0) players[currentPlayerPosition] else null

        val animateRowMove: Boolean
        // Place the owner at the old position first; the move to the new one is animated afterwards
        if (skipShowAnimation && currentPlayerOldPosition != currentPlayerPosition && currentPlayerOldPosition >= 0 && currentPlayerOldPosition < visibleAmount && currentPlayerPosition < visibleAmount && currentPlayerIfHidden != null) {
            displayedPlayersWithoutCurrent.removeAt(currentPlayerPosition)
            displayedPlayersWithoutCurrent.add(currentPlayerOldPosition, currentPlayerIfHidden)
            animateRowMove = true
            currentPlayerIfHidden = null
        } else {
            // An owner at a visible index, or one missing from the list (index -1), needs no extra
            // row.
            if (currentPlayerPosition < visibleAmount) {
                currentPlayerIfHidden = null
            }
            animateRowMove = false
        }

        // Row labels come from the loop index, so in the move case the owner's row shows its old
        // rank until movePlayerRow relabels it.
        for (i in 0 until visibleAmount) {
            bindPlayerRow(
                currentPlayer = displayedPlayersWithoutCurrent[i],
                skipShowAnimation = skipShowAnimation,
                currentQuestion = currentQuestion,
                position = i,
                showSymbol = isChallengeOrLiveSharing(),
                hideText = animateRowMove
            )
        }
        // An owner below the cut gets the dots separator plus an extra row labelled with the real
        // rank, e.g. index 7 shows 8. This doesn't happen when a move is animated, so child
        // indices then match the displayed ranks, which movePlayerRow relies on.
        currentPlayerIfHidden?.let {
            addDotsIndicator()
            bindPlayerRow(it, skipShowAnimation, currentQuestion, currentPlayerPosition, isChallengeOrLiveSharing(), animateRowMove)
        }
        if (animateRowMove) {

            // scoreAnimating has already been set during this pass if the owner's row above used
            // the counting style, so the move then starts after the count and pulse.
            val animationDelay = if (scoreAnimating) 800L else 100L
            binding.root.postDelayed({
                moveRowDelayed(currentPlayerOldPosition, currentPlayerPosition)
            }, animationDelay)
        }
    }

    /**
     * Whole rows that fit: the container height divided by the row height dimension, truncated.
     * For example, 430 px over 80 px gives 5; before layout the result is 0.
     */
    private fun getVisibleRowCount() = (binding.scoreboardPoints.height / activity.resources.getDimension(R.dimen.game_scoreboard_scoreline_height)).toInt()

    /**
     * Passes the old rank twice. The first copy fixes the owner's row as a child index for the
     * whole chain of swaps, and the second copy is stepped one slot at a time.
     */
    private fun moveRowDelayed(currentPlayerOldPosition: Int, currentPlayerPosition: Int) {
        movePlayerRow(currentPlayerOldPosition, currentPlayerOldPosition, currentPlayerPosition)
    }

    /**
     * Added between the visible rows and the owner's extra row. As a plain ImageView, it is
     * skipped by the scoreline id checks in showReaction and updateRowPosition.
     */
    private fun addDotsIndicator() {
        ImageView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setImageResource(R.drawable.ic_three_dot)
            setImageTintFromColorRes(R.color.white)
            rotation = 90F
            binding.scoreboardPoints.addView(this)
            setMarginEnd(DimensionUtils.dpToPxRounded(ROW_SPACING))
        }
    }

    /**
     * Inflated without attaching and then appended, so each row's child index equals the order of
     * bindPlayerRow calls.
     */
    private fun bindPlayerRow(currentPlayer: Player, skipShowAnimation: Boolean, currentQuestion: Int, position: Int, showSymbol: Boolean, hideText: Boolean) {
        val scorelineBinding = GameScorelineBinding.inflate(activity.layoutInflater, binding.scoreboardPoints, false)
        binding.scoreboardPoints.addView(scorelineBinding.root)

        // The owner's row is tagged by equality with game.owner, while the score styling below
        // tests the player's type instead.
        if (currentPlayer == gamePresenter.game?.owner) {
            scorelineBinding.root.tag = "OwnerPlayer"
        }

        // Labels are one-based, so position 0 shows 1. When positions aren't shown, the label is
        // made invisible rather than removed.
        if (gamePresenter.showsPlayerPositions()) {
            scorelineBinding.scorelinePosition.apply {
                makeVisible()
                text = "%d".formatWith(position + 1)
                contentDescription = getString(R.string.player_place).formatWith(text)
            }
        } else {
            scorelineBinding.scorelinePosition.makeInvisible()
        }

        // The answer to this question decides the owner's happy or sad expression and is passed to
        // getReactionImageUrl.
        val answer = currentPlayer.findAnswerById(currentQuestion)
        val answeredCorrectly = (answer?.isCorrect() == true)

        if (gamePresenter.usesAvatarImages()) {
            scorelineBinding.scorelineCharacter.hide()
            scorelineBinding.scorelineAvatar.apply {
                // A reaction image URL takes priority; without one, the player's avatar is set.
                val solterexUrl: String? = gamePresenter.getReactionImageUrl(gamePresenter.game, currentPlayer, answeredCorrectly)
                if (solterexUrl != null) {
                    this.loadImage(solterexUrl)
                } else {
                    this.setPlayerAvatar(currentPlayer)
                }
                makeVisible()
            }
        } else {
            scorelineBinding.scorelineAvatar.hide()

            val characterUiData = gamePresenter.getCharacterViewData(currentPlayer.characterId, currentPlayer.accessoryId)
            characterUiData?.let {
                val idle = if (currentPlayer.type == Player.PlayerType.OWNER) {
                    if (answeredCorrectly) IdleAnimation.HAPPY else IdleAnimation.SAD
                } else {
                    IdleAnimation.IDLE
                }
                // The character is shown only while the activity isn't destroyed or finishing. If
                // the presenter returns no character data, the view is hidden.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    scorelineBinding.scorelineCharacter.makeVisible().setDataAndShow(
                        characterUiData.copy(
                            expression = idle,
                            showBody = false
                        )
                    )
                }
            } ?: scorelineBinding.scorelineCharacter.hide()
        }

        // The displayed name is the playerId, and showReaction matches incoming nicknames against
        // this text.
        scorelineBinding.scorelineName.text = currentPlayer.playerId
        // With skipShowAnimation the score is the total up to currentQuestion; otherwise it is the
        // player's current score.
        val score = if (skipShowAnimation) currentPlayer.getScoreUpTo(currentQuestion) else currentPlayer.score

        if (currentPlayer.type == Player.PlayerType.OWNER) {
            // The value passed to animatePoints as hideText comes from gameState.isScoreAnimated
            // and is combined there with skipShowAnimation.
            val hideText = gamePresenter.gameState.isScoreAnimated
            // Counting starts from the score after the earlier question, or from 0 on the first
            // question.
            val currentPoints = if (currentQuestion != 0) currentPlayer.getScoreUpTo(currentQuestion - 1) else 0
            animatePoints(scorelineBinding.scorelinePoints, score, currentPoints, hideText, skipShowAnimation)

            // The owner's row drops its divider and gets the highlighted background.
            scorelineBinding.viewDiv.hide()
            scorelineBinding.scorelineBackground.makeVisible()
            if (showSymbol) {
                scorelineBinding.scorelineBackground.setupBlur(stopBlur = true)
            }

            scorelineBinding.scorelinePosition.setTextColor(ContextCompat.getColor(activity, R.color.colorText1))
            scorelineBinding.scorelineName.setTextColor(ContextCompat.getColor(activity, R.color.colorText1))
        } else {
            scorelineBinding.scorelinePoints.apply {
                text = "%d".formatWith(score)
                contentDescription = getString(R.string.score_points).formatWith(text)
            }
        }
    }

    /**
     * Each call swaps the owner's row with its neighbour one slot toward the target, and the next
     * step is scheduled when the animation ends. Example, old 3 to new 1: child 3 swaps with child
     * 2, labelled 3 and 4; then, with old 2, child 3 swaps with child 1, labelled 2 and 3.
     * Children are only translated, never reordered, so getChildAt(currentQuestion) keeps pointing
     * at the owner.
     */
    private fun movePlayerRow(currentQuestion: Int, currentPlayerOldPosition: Int, currentPlayerPosition: Int) {
        val scorePlayerContainer = binding.scoreboardPoints
        if (currentPlayerOldPosition == currentPlayerPosition) return

        // Negative ranks and ranks past the child count are rejected, and such a call does
        // nothing.
        if (scorePlayerContainer.childCount >= currentPlayerPosition && scorePlayerContainer.childCount >= currentPlayerOldPosition && currentPlayerOldPosition >= 0 && currentPlayerPosition >= 0
        ) {
            if (currentPlayerPosition < currentPlayerOldPosition) {
                // Counts the steps still left after this swap; the chain stops once it reaches 0.
                var positionToMove = currentPlayerOldPosition - currentPlayerPosition

                val rowToMoveUp = scorePlayerContainer.getChildAt(currentQuestion)
                val rowToMoveDown = scorePlayerContainer.getChildAt(currentPlayerOldPosition - 1)

                updateRowPosition(rowToMoveUp, currentPlayerOldPosition - 1)
                updateRowPosition(rowToMoveDown, currentPlayerOldPosition)

                positionToMove--

                audioPlayer.playSound(GameSound.SCORE_BOARD_MOVE_UP)
                animateRowSwap(rowToMoveUp, rowToMoveDown, true) {
                    onMoveUpFinished(positionToMove, currentQuestion, currentPlayerOldPosition, currentPlayerPosition, rowToMoveUp)
                }
            } else {

                // Mirror of the upward case: the owner takes the next slot down, and the row below
                // it moves up into the owner's old slot.
                var positionToMove = currentPlayerPosition - currentPlayerOldPosition

                val rowToMoveDown = scorePlayerContainer.getChildAt(currentQuestion)
                val rowToMoveUp = scorePlayerContainer.getChildAt(currentPlayerOldPosition + 1)

                updateRowPosition(rowToMoveDown, currentPlayerOldPosition + 1)
                updateRowPosition(rowToMoveUp, currentPlayerOldPosition)
                positionToMove--

                audioPlayer.playSound(GameSound.SCORE_BOARD_MOVE_DOWN)
                animateRowSwap(rowToMoveDown, rowToMoveUp, false) {
                    onMoveDownFinished(positionToMove, currentQuestion, currentPlayerOldPosition, currentPlayerPosition, rowToMoveDown)
                }
            }
        }
    }

    /**
     * Rewrites the one-based label of a scoreline row; other views are left alone.
     */
    private fun updateRowPosition(row: View, position: Int) {
        if (row is ConstraintLayout) {
            if (row.id == R.id.scoreline) {
                (row.findViewById<RenvoriaTextView>(R.id.scorelinePosition))?.text = (position + 1).toString()
            }
        }
    }

    /**
     * If steps remain, this recurses with the old rank one slot higher. Otherwise it clears the
     * raised elevation that animateRowSwap gave the owner's row.
     */
    private fun onMoveUpFinished(positionToMove: Int, currentQuestion: Int, currentPlayerOldPosition: Int, currentPlayerPosition: Int, rowToMove: View) {
        if (positionToMove > 0) {
            movePlayerRow(currentQuestion, currentPlayerOldPosition - 1, currentPlayerPosition)
        } else {
            rowToMove.elevation = 0F
        }
    }

    /**
     * Same as onMoveUpFinished, stepping the old rank one slot lower each time.
     */
    private fun onMoveDownFinished(positionToMove: Int, currentQuestion: Int, currentPlayerOldPosition: Int, currentPlayerPosition: Int, rowToMove: View) {
        if (positionToMove > 0) {
            movePlayerRow(currentQuestion, currentPlayerOldPosition + 1, currentPlayerPosition)
        } else {
            rowToMove.elevation = 0F
        }
    }

    /**
     * Both branches compute the same result: view1 moves by view2.y minus view1.y and view2 by the
     * opposite, so they trade places. For example, view1 at y 240 and view2 at 160 gives -80 and
     * +80. y includes the current translation, so later steps start where earlier swaps left the
     * rows.
     */
    private fun animateRowSwap(view1: View, view2: View, rowUp: Boolean, doOnEnd: () -> Unit) {
        val yPosFirst = if (rowUp) view1.y else view2.y
        val yPosSecond = if (rowUp) view2.y else view1.y

        val deltaFirst = if (rowUp) yPosSecond - yPosFirst else yPosFirst - yPosSecond
        val deltaSecond = if (rowUp) yPosFirst - yPosSecond else yPosSecond - yPosFirst

        // view1 is raised by 8 dp so it draws over its neighbour during the swap. Only view1's end
        // action continues the chain; both animations last 350 ms.
        view1.elevation = DimensionUtils.dpToPx(8)
        view1.animate().translationYBy(deltaFirst)
            .setDuration(350L)
            .withEndAction { runOnAnimationEnd(doOnEnd) }
            .start()
        view2.animate().translationYBy(deltaSecond)
            .setDuration(350L)
            .start()
    }

    private fun runOnAnimationEnd(doOnEnd: () -> Unit) {
        doOnEnd()
    }

    /**
     * Nothing changes without a theme background URL. The darker overlay is applied only along
     * with a background image, in challenge or live-sharing games.
     */
    private fun bindBackground(theme: RenvoriaTheme?) {
        theme?.backgroundImageUrl?.let { url ->
            binding.themeBackground.image.apply {
                loadImageWithListener(url, false, true, false, false, false, false, true)
                makeVisible()
            }
            if (isChallengeOrLiveSharing()) {
                binding.themeBackgroundOverlay.contentView.alpha = OverlayMode.DARK.alpha
            }
        }
    }

    /**
     * Finds the first scoreline row whose displayed name equals the reaction's nickname and sets
     * the reaction image on its avatar. return@apply ends the search after that row, and any
     * exception goes to CrashReporter instead of propagating.
     */
    fun showReaction(reactionMessage: ReactionChangeEvent) {
        try {
            binding.scoreboardPoints.apply {
                (0 until childCount).forEach {
                    val row = getChildAt(it)
                    val rowContainer = (row as? ViewGroup)
                    if (rowContainer != null && rowContainer.id == R.id.scoreline) {
                        val name: RenvoriaTextView? = rowContainer.findViewById(R.id.scorelineName)
                        if (TextUtils.equals(name?.text, reactionMessage.nickname)) {
                            val avatar: LottieAnimationView? = rowContainer.findViewById(R.id.scorelineAvatar)
                            avatar?.let {
                                it.setReactionImage(reactionMessage, true, false)
                            }
                            return@apply
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CrashReporter.captureException(e)
        }
    }

    /**
     * Does nothing outside the question phase. It can be called again when the live-sharing state
     * changes, and the status panel is reused each time.
     */
    fun showChallengeScoreboard(state: ChallengeMeetLiveSharingState) {
        if (!gamePresenter.isQuestionPhase) return

        getOrInflateChallengeBinding()?.apply {
            val playerCount = state.playerCount()
            val answersReceived = state.countOfUpToDatePlayers()
            val buttonText: Int

            // Switches to the ready state when every player is up to date or the local answer is
            // already selected.
            if (answersReceived == playerCount || gamePresenter.isAnswerSelected) {
                liveSharingStatusTitle.setText(R.string.live_sharing_scoreboard_lets_go)
                liveSharingStatusIcon.setImageResource(R.drawable.ic_answer_correct_light)
                buttonText = R.string.live_sharing_next_question_button
            } else {
                liveSharingStatusTitle.setText(R.string.live_sharing_scoreboard_waiting_for_others)
                // Setting the loading animation only when it isn't already running keeps repeated
                // updates from restarting it.
                if (!liveSharingStatusIcon.isAnimating) {
                    liveSharingStatusIcon.setAnimation(R.raw.lottie_loading)
                }
                buttonText = R.string.live_sharing_skip_question_button
            }
            // playerCount picks the plural form. For example, 2 of 4 answered passes 4 as the
            // quantity with arguments 2 and 4.
            liveSharingStatusMessage.text = activity.resources.getQuantityString(R.plurals.live_sharing_scoreboard_player_answered_count, playerCount, answersReceived, playerCount)

            // The button label follows the state only before the challenge starts.
            if (!gamePresenter.isChallengeStarted) {
                binding.nextQuestionButton.setText(buttonText)
            }

            // Passing true takes refreshPoints down its direct path: the current ranking through
            // sortPlayers, current scores, and no owner move.
            state.questionIndex?.let {
                refreshPoints(it, skipShowAnimation = true)
            }
        }
    }

    /**
     * Inserted at the index of nextQuestionButton, so the panel sits just before that button
     * inside scoreboardReactions.
     */
    private fun getOrInflateChallengeBinding(): GameScoreboardLiveSharingStatusBinding? {
        with(binding) {
            if (challengeBinding == null) {
                challengeBinding = GameScoreboardLiveSharingStatusBinding.inflate(activity.layoutInflater, scoreboardReactions, false).apply {
                    scoreboardReactions.addView(
                        root,
                        scoreboardReactions.indexOfChild(nextQuestionButton)
                    )
                }
            }
            return challengeBinding
        }
    }

    /**
     * Branches are checked in order and the first match wins. Challenge started, game ended, or
     * live sharing outside the question phase each hide both buttons. Continue enabled with
     * answering enabled shows continue playing, and anything else shows next question; each shown
     * button gets its click listener here.
     */
    private fun updateActionButtons() {
        with(binding) {
            if (gamePresenter.isChallengeStarted) {
                nextQuestionButton.hide()
                continuePlayingButton.hide()
            } else {
                when {
                    gamePresenter.gameState.isGameEnded -> {
                        nextQuestionButton.hide()
                        continuePlayingButton.hide()
                    }
                    gamePresenter.game?.isLiveSharing == true && !gamePresenter.isQuestionPhase -> {
                        nextQuestionButton.hide()
                        continuePlayingButton.hide()
                    }
                    !gamePresenter.gameState.isContinueDisabled && gamePresenter.isAnswerEnabled && !gamePresenter.gameState.isGameEnded -> {
                        nextQuestionButton.hide()
                        continuePlayingButton.makeVisible()
                        bindContinuePlayingButton()
                    }
                    else -> {
                        nextQuestionButton.makeVisible()
                        continuePlayingButton.hide()
                        bindNextQuestionButton()
                    }
                }
            }
        }
    }

    /**
     * SHOW_REACTION is reported only when the button ends up visible, and this runs after show()
     * has stored the listener.
     */
    private fun updateReactionButton() = with(binding) {
        if (gamePresenter.gameState.isGameEnded || gamePresenter.gameState.isReactionsDisabled) {
            this.reactionButton.hide()
        } else {
            this.reactionButton.makeVisible()
        }
        if (reactionButton.isVisible) {
            actionListener?.invoke(ScoreboardAction.SHOW_REACTION)
        }
    }

    companion object {
        /**
         * Spacing in dp, used as the end margin of the dots indicator.
         */
        private const val ROW_SPACING = 8
    }
}
