/*
 * Each declaration passes its receiver to the matching DimensionUtils function, so the function
 * and property forms, such as dpToPx() and dpToPx, give identical results.
 */
package app.android

// DimensionUtils as its Kotlin callers use it: 16.dpToPx(), 16.dpToPxRounded(), 16.dp.

fun Int.dpToPx(): Float = DimensionUtils.dpToPx(this)

val Int.dpToPx: Float get() = DimensionUtils.dpToPx(this)

fun Int.dpToPxRounded(): Int = DimensionUtils.dpToPxRounded(this)

val Int.dpToPxRounded: Int get() = DimensionUtils.dpToPxRounded(this)

/**
 * Rounded pixels as an Int, while dpFloat gives the unrounded Float.
 */
val Int.dp: Int get() = DimensionUtils.dpToPxRounded(this)

fun Int.pxToDpInt(): Int = DimensionUtils.pxToDpInt(this)

fun Int.percentValue(percent: Int): Int = DimensionUtils.percentValue(this, percent)

fun Int.percentOf(total: Int): Int = DimensionUtils.percentOf(this, total)

val Int.dpFloat: Float get() = DimensionUtils.dpToPx(this)
