/*
 * Manages effect overlays that are added as siblings of an image inside the image's parent
 * ViewGroup. Every overlay is recognized as a GridAnimatable child, and the add, start, pause and
 * remove helpers all scan the parent's children for that type. applyImageEffects clears existing
 * overlays before adding grid-reveal views, so repeated calls do not stack. Each helper casts
 * parent to ViewGroup, so the view must already be attached to one. Other helpers build shuffled
 * cell orders and look up a question's grid-reveal effect.
 */
package app.api

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.grid.GradientGridLayout
import app.grid.GridAnimatable
import app.grid.ImageEffectType
import app.grid.RevealGridLayout
import app.grid.TransparentGridLayout
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.data.entities.ImageEffect
import no.ixbevan.renvoria.android.data.entities.QuestionEntity

fun ImageView.applyGridRevealEffect(imageEffect: ImageEffect, delay: Long, isPreview: Boolean) {
    // Effects of any other type are ignored here and produce no view.
    if (imageEffect.type == ImageEffectType.GRID_REVEAL.value) {
        addEffectView(imageEffect, delay, isPreview = isPreview)
    }
}

/**
 * Applies visual effects to this image according to [imageEffects] and [delay].
 * Any existing effect is removed before the new ones are applied, so passing no effects removes them.
 */
fun ImageView.applyImageEffects(imageEffects: List<ImageEffect>?, delay: Long, isPreview: Boolean = false) {
    // This cast throws if the image has no ViewGroup parent. The check below additionally requires
    // the parent's own layout params to be MarginLayoutParams.
    val containerLayout = parent as ViewGroup
    if (containerLayout.layoutParams !is ViewGroup.MarginLayoutParams) {
        throw RuntimeException("Parent of ImageView must be wrapped in a view group that implements MarginLayoutParams")
    }

    removeEffectViews()

    imageEffects?.forEach { effect ->
        applyGridRevealEffect(effect, delay, isPreview)
    }
}

/**
 * The reveal layout gets this image as its base view. In preview it is told to restart
 * automatically.
 */
fun ImageView.addEffectView(effect: ImageEffect, delay: Long, overrideFromColorId: Int = R.color.purple2, isPreview: Boolean) {
    val reveal = RevealGridLayout(
        baseView = this,
        time = delay,
        effect = effect,
        colorId = overrideFromColorId,
        restartAutomatically = isPreview
    )
    val containerLayout = parent as ViewGroup
    containerLayout.addView(reveal)
}

fun View.addGridOverlays(grid: Pair<Int, Int>) {
    // This guard prevents a second set of overlays. The transparent grid is added after the
    // gradient grid, so it is drawn above it in default child order.
    if (!hasEffectChild()) {
        val gradientGrid = GradientGridLayout(context)
        val containerLayout = parent as ViewGroup
        containerLayout.addView(gradientGrid)
        gradientGrid.setGrid(grid)

        val transparentGrid = TransparentGridLayout(context)
        (parent as ViewGroup).addView(transparentGrid)
        transparentGrid.setGrid(grid)
    }
}

private fun ViewGroup.removeChildAt(childIndex: Int) {
    removeViewAt(childIndex)
}

fun View.removeEffectViews() {
    val containerLayout = parent as ViewGroup
    //remove all effect views, last first so that removing one does not shift the ones not yet visited
    for (childIndex in containerLayout.childCount - 1 downTo 0) {
        if (containerLayout.getChildAt(childIndex) is GridAnimatable) {
            containerLayout.removeChildAt(childIndex)
        }
    }
}

fun View.stopAndRemoveEffectViews() {
    val containerLayout = parent as ViewGroup
    //stop and remove all effect views, last first so that removing one does not shift the ones not yet visited
    for (childIndex in containerLayout.childCount - 1 downTo 0) {
        if (containerLayout.getChildAt(childIndex) is GridAnimatable) {
            val gridLayout = containerLayout.getChildAt(childIndex) as GridAnimatable
            // The animation is cancelled before its view is detached.
            gridLayout.cancelAnimation()
            containerLayout.removeChildAt(childIndex)
        }
    }
}

/**
 * Produces the cell indices 0 until rows×cols in random order, joined by commas. For a grid of (2,
 * 3) this gives six numbers, such as "4,0,5,2,1,3". A grid with zero cells gives "". The trailing
 * comma is dropped only when something was appended.
 */
fun shuffledIndicesString(grid: Pair<Int, Int>) = mutableListOf<Int>().apply {
    repeat(grid.first * grid.second, { index -> add(index) })
    shuffle()
}.fold(StringBuilder()) { acc, cur -> acc.append(cur).append(",")}.apply { if (isNotEmpty()) deleteCharAt(length - 1) }.toString()

fun QuestionEntity.findGridRevealEffect(): ImageEffect? {
    return getAllImageEffects().firstOrNull { it.type == ImageEffectType.GRID_REVEAL.value }
}

fun QuestionEntity.getGridRevealEffect(isPreview: Boolean): ImageEffect? {
    // The negation of isPreview is passed to canShowGridReveal. When it refuses, no effect is
    // returned even if one exists.
    if (canShowGridReveal(!isPreview)) {
        return findGridRevealEffect()
    }
    return null
}

/**
 * Maps the drawable's bounds through the image matrix, giving where the picture actually lies
 * inside the view. With no drawable, an empty RectF is returned.
 */
fun ImageView.getImageBounds(): RectF {
    var result = RectF()
    if (drawable != null) {
        imageMatrix.mapRect(result, RectF(drawable.bounds))
    }
    return result
}

fun View.hasEffectChild(): Boolean {
    val containerLayout = parent as ViewGroup
    repeat(containerLayout.childCount) { childIndex ->
        if (containerLayout.getChildAt(childIndex) is GridAnimatable) {
            // Because repeat is inline, this return exits hasEffectChild itself at the first
            // effect child found.
            return true
        }
    }

    return false
}

fun ImageView.startEffects() {
    val containerLayout = parent as ViewGroup
    repeat(containerLayout.childCount) { childIndex ->
        if(containerLayout.getChildAt(childIndex) is GridAnimatable) {
            (containerLayout.getChildAt(childIndex) as GridAnimatable).startAnimation()
        }
    }
}

/**
 * Pausing cancels each effect's animation but leaves its view attached, so startEffects can run it
 * again.
 */
fun View.pauseEffects() {
    val containerLayout = parent as ViewGroup
    repeat(containerLayout.childCount) { childIndex ->
        if(containerLayout.getChildAt(childIndex) is GridAnimatable) {
            (containerLayout.getChildAt(childIndex) as GridAnimatable).cancelAnimation()
        }
    }
}
