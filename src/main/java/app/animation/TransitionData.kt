/*
 * Bundles optional fade, slide, size-change and scale effects, all null by default, with a hold
 * flag and an extra effects map.
 */
package app.animation

data class TransitionData(
    val fade: Fade? = null,
    val slide: Slide? = null,
    val changeSize: ChangeSize? = null,
    val scale: Scale? = null,
    val hold: Boolean = false,
    val effectsMap: Map<Any, Any> = emptyMap()
)
