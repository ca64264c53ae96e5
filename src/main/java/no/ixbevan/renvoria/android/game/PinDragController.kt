package no.ixbevan.renvoria.android.game

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import no.ixbevan.renvoria.android.ui.components.DraggableView

/**
 * Moves the kids pin question's pin over the question image: the pin is dragged, or placed where the
 * image is tapped, and each drop is reported. pinPoint gives the pin's tip in percent of the image,
 * as QuestionEntity.getGaldaVelIndex reads it.
 */
class PinDragController(
    private val imageView: View,
    private val pin: DraggableView,
    private val onDrop: () -> Unit
) {
    private var startX = 0f
    private var startY = 0f

    @SuppressLint("ClickableViewAccessibility")
    fun setUp() {
        pin.startDragListener = {
            startX = pin.translationX
            startY = pin.translationY
        }
        pin.dragListener = { dx, dy ->
            pin.translationX = startX + dx
            pin.translationY = startY + dy
        }
        pin.endDragListener = { onDrop() }
        imageView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && pin.dragEnabled) {
                // The pin's tip (its bottom centre) goes to the tapped point.
                val image = screenPosition(imageView)
                val tip = screenPosition(pin).apply { offset(pin.width / 2f - pin.translationX, pin.height - pin.translationY) }
                pin.translationX = image.x + event.x - tip.x
                pin.translationY = image.y + event.y - tip.y
                pin.visibility = View.VISIBLE
                onDrop()
            }
            true
        }
    }

    fun setDraggable(draggable: Boolean) {
        pin.dragEnabled = draggable
    }

    fun pinPoint(): PointF {
        val image = screenPosition(imageView)
        val pinPosition = screenPosition(pin)
        val tipX = pinPosition.x + pin.width / 2f - image.x
        val tipY = pinPosition.y + pin.height - image.y
        return PointF(tipX * 100f / imageView.width, tipY * 100f / imageView.height)
    }

    private fun screenPosition(view: View): PointF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }
}
