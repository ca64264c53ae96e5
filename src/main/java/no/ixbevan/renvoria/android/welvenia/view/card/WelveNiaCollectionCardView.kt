/*
 * Home card with two horizontal rows of learning apps that scroll by themselves in an endless loop
 * and act as one clickable card. bind fills the title and rows once per distinct data, starts the
 * auto scroll and applies skin decorators the first time only. A CountDownTimer ticks every
 * DELTA_TIME ms and moves both rows by one pixel. When the second row nears its end, each
 * adapter's list is rotated so the items already scrolled off come back at the tail. The timer
 * starts on bind, attach and becoming visible, and stops on detach or hiding. The rows swallow
 * touches, so taps reach the card through the intercept and the click listener, both debounced.
 */
package no.ixbevan.renvoria.android.welvenia.view.card

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.android.dpToPxRounded
import welvenia.ui.WelveNiaAdapter
import app.collection2.WelveNiaCollectionCardData
import app.home.HomeCardItem
import no.ixbevan.renvoria.android.feature.skins.SkinDecoratorController
import no.ixbevan.renvoria.android.ui.components.BlurView
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import app.skin.decorators.BlurViewSkinner
import app.skin.decorators.TextColorSkinDecorator
import app.skin2.CardStyle
import timber.log.Timber
import app.api.isNotArabic
import app.api.setPaddingOrCurrent

class WelveNiaCollectionCardView constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private var onClickListener: (() -> Unit)? = null
    /**
     * Holds the elapsedRealtime of the last accepted click; 0 lets the first click through.
     */
    private var lastClickTime = 0L
    /**
     * Holds the last bound data. It is compared by equality to skip resubmitting, and a non-null
     * value tells onAttachedToWindow that the timer may start.
     */
    private var data: WelveNiaCollectionCardData? = null
    private lateinit var rvLearningAppFirstRow: RecyclerView
    private lateinit var rvLearningAppSecondRow: RecyclerView
    private lateinit var ktvTitleTextView: RenvoriaTextView
    private lateinit var ktvSubTitleTextView: RenvoriaTextView
    private lateinit var blurView: BlurView

    /**
     * Once this is set, decorators are never applied again, even if bind gets a different
     * controller.
     */
    private var impressionSent = false

    private val firstRowAdapter = WelveNiaAdapter()
    private val secondRowAdapter = WelveNiaAdapter()

    /**
     * Null means no timer is running; startAutoScroll relies on this so it never creates a second
     * timer.
     */
    private var autoScrollTimer: CountDownTimer? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_learning_apps_collection_card, this, true)
        setupViews()
    }

    fun bind(data: WelveNiaCollectionCardData, skinsApplicator: SkinDecoratorController) {
        // Equal data skips the text and list updates, so rebinding the same data keeps the order
        // that trimming has rotated.
        if (this.data != data) {
            this.data = data
            ktvTitleTextView.text = data.title
            ktvSubTitleTextView.visibility = if (data.shouldShowSubTitle) View.VISIBLE else View.GONE

            // Only HomeCardItem entries are kept; any other entries are dropped.
            firstRowAdapter.submitList(data.firstRowData.filterIsInstance<HomeCardItem>())
            secondRowAdapter.submitList(data.secondRowData.filterIsInstance<HomeCardItem>())
        }
        startAutoScroll()
        trackImpressions(skinsApplicator)
    }

    private fun trackImpressions(skinsApplicator: SkinDecoratorController) {
        if (impressionSent) return
        impressionSent = true
        skinsApplicator.applyDecorators(
            BlurViewSkinner(CardStyle.CARD, blurView),
            TextColorSkinDecorator(CardStyle.CARD, ktvTitleTextView),
            TextColorSkinDecorator(CardStyle.CARD, ktvSubTitleTextView, false)
        )
    }

    private fun startAutoScroll() {
        if (autoScrollTimer == null) {
            // A total of Long.MAX_VALUE means the timer practically never finishes. At a 30 ms
            // tick and 1 px per tick, each row moves about 33 px per second.
            autoScrollTimer = object : CountDownTimer(Long.MAX_VALUE, DELTA_TIME) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each row moves by +1 px when isNotArabic is true and by -1 px when it is
                    // false.
                    rvLearningAppFirstRow.scrollBy(if (isNotArabic()) 1 else -1, 0)
                    rvLearningAppSecondRow.scrollBy(if (isNotArabic()) 1 else -1, 0)
                    // Both rows are trimmed based on the second row's position, so they rotate on
                    // the same tick.
                    trimHiddenItems(rvLearningAppFirstRow, firstRowAdapter)
                    trimHiddenItems(rvLearningAppSecondRow, secondRowAdapter)
                }

                override fun onFinish() {
                    autoScrollTimer?.start()
                }
            }.also { it.start() }
        }
    }

    private fun stopAutoScroll() {
        // Nulling the field after cancel lets the next startAutoScroll build a fresh timer.
        autoScrollTimer?.cancel()
        autoScrollTimer = null
        Timber.d("Auto scroll timer canceled")
    }

    /**
     * Returns true when less than 300 px of content remains past the visible part, computed as
     * range minus extent minus offset. For example, range 2000, extent 1080 and offset 650 give
     * 270, which is below 300, so the result is true.
     */
    private fun isSecondRowAtEnd(): Boolean {
        return rvLearningAppSecondRow.run {
            (computeHorizontalScrollRange() - computeHorizontalScrollExtent() -
                    computeHorizontalScrollOffset() < 300)
        }
    }

    private fun setupViews() {
        setOnClickListener { handleCardClick() }
        rvLearningAppFirstRow = ViewCompat.requireViewById(this, R.id.rvLearningAppFirstRow)
        rvLearningAppSecondRow = ViewCompat.requireViewById(this, R.id.rvLearningAppSecondRow)
        ktvTitleTextView = ViewCompat.requireViewById(this, R.id.ktvFamilyAppSectionTitle)
        ktvSubTitleTextView = ViewCompat.requireViewById(this, R.id.ktvFamilyAppSectionSubTitle)
        blurView = ViewCompat.requireViewById(this, R.id.blurView)

        rvLearningAppFirstRow.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = firstRowAdapter
            // Returning true consumes every touch on the row, so users cannot drag it. Taps still
            // count as card clicks through onInterceptTouchEvent.
            setOnTouchListener { _, _ -> true }
            // Only the first row gets 40 dp of padding, on the left or the right depending on
            // direction, which offsets it from the second row.
            if (isNotArabic()) setPaddingOrCurrent(left = 40.dpToPxRounded()) else setPaddingOrCurrent(right = 40.dpToPxRounded())
            isNestedScrollingEnabled = false
        }

        rvLearningAppSecondRow.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = secondRowAdapter
            setOnTouchListener { _, _ -> true }
            isNestedScrollingEnabled = false
        }
    }

    fun setOnItemClickListener(onClick: () -> Unit) {
        this.onClickListener = onClick
    }

    private fun handleCardClick() {
        // Clicks within 500 ms of the last accepted one are dropped; taps at 1000 and 1300 ms let
        // only the first through. One tap can arrive both from the intercept and from the click
        // listener, and this check keeps it to a single callback.
        if (SystemClock.elapsedRealtime() - lastClickTime < DEBOUNCE_TIME) return
        lastClickTime = SystemClock.elapsedRealtime()
        onClickListener?.invoke()
    }

    private fun trimHiddenItems(recyclerView: RecyclerView, adapter: WelveNiaAdapter) {
        if (isSecondRowAtEnd()) {
            val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
            // Moves the items already scrolled out of view to the end of the list
            val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
            // NO_POSITION comes back when no item is laid out, and in that case the list is left
            // unrotated.
            if (firstVisibleIndex != RecyclerView.NO_POSITION) {
                val currentList = adapter.currentList
                // For a list of 10 items with the first visible item at 3, the new list is items 3
                // to 9 followed by items 0 to 2.
                val listTo = currentList.subList(0, firstVisibleIndex)
                val listFrom = currentList.subList(firstVisibleIndex, currentList.size)
                adapter.submitList(listFrom + listTo)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Timber.d("Learning card attached to window")
        // Before the first bind there is nothing to scroll, so the timer waits for bind to start
        // it.
        if (data != null) {
            Timber.d("Data is not null. Starting the scroll timer")
            startAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        Timber.d("Learning card detached from window.")
        // Stopping on detach keeps the timer from scrolling rows that are off screen; attaching
        // again restarts it when data is bound.
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // An ACTION_UP anywhere inside the card, including over the rows that swallow touches,
        // counts as a card click. The super result is still returned, so interception itself is
        // unchanged.
        if (event?.action == MotionEvent.ACTION_UP) handleCardClick()
        return super.onInterceptTouchEvent(event)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of this view or any ancestor arrive here: VISIBLE restarts the timer,
        // while INVISIBLE or GONE stops it.
        if (visibility != INVISIBLE && visibility != GONE) startAutoScroll() else stopAutoScroll()
    }
}

/**
 * Sets the timer tick interval in milliseconds, which is also the pause between one-pixel scroll
 * steps.
 */
private const val DELTA_TIME = 30L
/**
 * Sets the minimum number of milliseconds between two accepted card clicks.
 */
private const val DEBOUNCE_TIME = 500L
