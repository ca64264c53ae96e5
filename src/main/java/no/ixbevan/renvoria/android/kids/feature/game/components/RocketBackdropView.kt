/*
 * A scroll view that is moved only by code and draws a tall backdrop of props in an inner
 * container. Init waits for this view's layout to size the container, then waits for the
 * container's layout to create every prop view hidden, resize again and track later size changes.
 * Each resize arms a one-shot layout listener that positions all props and reapplies the saved
 * scroll progress. setScrollProgress maps a progress value from 0 to 6 onto scrollY, then shows
 * props that overlap the viewport and hides unanimated ones that have left it.
 */
package no.ixbevan.renvoria.android.kids.feature.game.components

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import feedback.cards.PropProvider
import app.api.runWhenLaidOut
import androidx.appcompat.content.res.AppCompatResources
import no.ixbevan.renvoria.android.kids.feature.game.model.Prop
import no.ixbevan.renvoria.android.kids.feature.game.model.PropAnimation
import app.ui.setOnSizeChangedListener
import app.ui.setWidth
import app.android.hide
import app.android.isVisible
import app.android.makeVisible

class RocketBackdropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr) {

    private val propContainer: FrameLayout = FrameLayout(context)
    /**
     * This map is filled by createAllPropViews, and showProp creates any entry that is missing.
     */
    private val propViews: HashMap<Prop, View> = HashMap()
    private val props: List<Prop> = PropProvider.getProps()
    /**
     * The last progress value is kept so PropsLayoutListener can reapply it after props move.
     */
    private var scrollProgress: Float = 0f

    init {
        setupContainer()

        // Two waits are needed: the container is sized from this view's dimensions, and props are
        // sized from the container's width.
        runWhenLaidOut {
            updateContainerHeight()
            propContainer.runWhenLaidOut {
                createAllPropViews()
                updateContainerHeight()
                setOnSizeChangedListener { _, _ -> updateContainerHeight() }
            }
        }
    }

    /**
     * This is the vertical unit for prop placement; for example, a width of 1000 gives 530.
     */
    private fun toPropScale(dimensionSize: Int) = ROCKET_TO_PROP_RATIO * dimensionSize

    /**
     * The height follows the drawable's aspect ratio. For example, prop.width 0.2 on a 1000px
     * container gives 200px, and a 50x100 drawable doubles that to 400px.
     */
    private fun measurePropSize(prop: Prop, propView: View): Size {
        val aspectRatio = propView.background.intrinsicHeight.toFloat() / propView.background.intrinsicWidth
        val width = (prop.width * propContainer.width).toInt()
        val height = (width * aspectRatio).toInt()
        return Size(width, height)
    }

    private fun setupContainer() {
        propContainer.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        addView(propContainer)
    }

    private fun updateContainerHeight() {
        // The container is made a square-sided box from the larger dimension, with a minimum
        // height of 0.53 * box * 6; a box of 1000 gives 3180.
        val boxHeight = width.coerceAtLeast(height)
        propContainer.minimumHeight = (toPropScale(boxHeight) * BACKDROP_BOTTOM_OFFSET_2X).toInt()
        propContainer.setWidth(boxHeight)
        // Props are positioned after the container's following layout pass
        propContainer.doOnNextLayout {
            // Each call adds a new listener, and each listener removes itself after its first
            // layout change.
            propContainer.addOnLayoutChangeListener(PropsLayoutListener(this))
        }
    }

    private fun createAllPropViews() {
        props.forEach {
            propViews[it] = createPropView(it)
        }
    }

    private fun createPropView(prop: Prop): View {
        val view = View(context).apply {
            hide()
            background = AppCompatResources.getDrawable(context, prop.drawableId)
        }

        // Centre gravity is only the starting placement, because setupPropView sets x directly.
        view.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL }

        propContainer.addView(view)

        return view
    }

    private fun setupPropView(prop: Prop) {
        val propView: View = propViews[prop] ?: return

        // For a 1000px container, a verticalPosition of 1 and a height of 400, y is (6 - 1) * 530
        // - 400 = 2250. A verticalPosition of 0 rests the bottom of the prop at 3180.
        val (width, height) = measurePropSize(prop, propView)
        propView.updateLayoutParams<FrameLayout.LayoutParams> {
            this.width = width
            this.height = height
        }
        propView.x = prop.horizontalPosition * propContainer.width
        propView.y = (BACKDROP_BOTTOM_OFFSET_2X - prop.verticalPosition) * toPropScale(propContainer.width) - height
    }

    private fun animatePropEntry(prop: Prop, propView: View) {
        if (prop.animation != PropAnimation.NONE) {
            // The offsets are scaled by the container width and added to the view's current
            // translation.
            propView.animate()
                .translationYBy(prop.animation.y * propContainer.width)
                .translationXBy(prop.animation.x * propContainer.width)
                .setDuration(prop.animation.duration)
                .setInterpolator(prop.animation.interpolator)
                .start()
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = false // ScrollView shouldn't respond to user touches

    fun setScrollProgress(progress: Float) {
        scrollProgress = progress
        // For a 3180px container, a 1000px view and a 1000px width, the padding is 530 and
        // scrollMax is 2710. A progress of 0 gives scrollY 2180, the container bottom, and a
        // progress of 6 gives -530.
        val scrollMax = (propContainer.height - height + toPropScale(propContainer.width).toInt())
        val heightPadding = toPropScale(propContainer.width).toInt()
        scrollY = (scrollMax * (1f - progress / BACKDROP_BOTTOM_OFFSET_2X)).toInt() - heightPadding

        // Show/hide the props that are in view
        props.forEach { prop ->
            val propView = propViews[prop] ?: return@forEach
            val height = measurePropSize(prop, propView).height
            // A prop counts as visible when its vertical span overlaps the range from scrollY to
            // scrollY + height. Props with zero height never count.
            val isVisibleToView = height > 0 && (propView.y + height) > scrollY && propView.y < (scrollY + this.height)
            if (!propView.isVisible && isVisibleToView) {
                showProp(prop)
            } else if (propView.isVisible && prop.animation == PropAnimation.NONE && !isVisibleToView) {
                propView.hide()
            }
        }
    }

    private fun showProp(prop: Prop) {
        val propView: View? = propViews[prop]

        if (propView != null) {
            propView.makeVisible()
            animatePropEntry(prop, propView)
        } else {
            // When no view exists yet, one is created and positioned first. It is shown only once
            // it has been laid out, so the entry animation starts from its placed position.
            propViews[prop] = createPropView(prop)
            setupPropView(prop)

            propViews[prop]?.let { view ->
                if (!view.isLaidOut || view.isLayoutRequested) {
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // The listener removes itself so the entry runs only on the first
                            // layout.
                            view.removeOnLayoutChangeListener(this)
                            view.makeVisible()
                            animatePropEntry(prop, view)
                        }
                    })
                } else {
                    view.makeVisible()
                    animatePropEntry(prop, view)
                }
            }
        }
    }

    companion object {
        /**
         * This value is the top of the progress range and the container height measured in
         * prop-scale units.
         */
        private const val BACKDROP_BOTTOM_OFFSET_2X = 6f
        private const val ROCKET_TO_PROP_RATIO = 0.53f
    }

    /**
     * After its first layout change, this listener removes itself, repositions every prop and
     * reapplies scrollProgress so that visibility matches the new positions.
     */
    private class PropsLayoutListener(private val base: RocketBackdropView) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            base.props.forEach {
                base.setupPropView(it)
            }
            base.setScrollProgress(base.scrollProgress)
        }
    }

}
