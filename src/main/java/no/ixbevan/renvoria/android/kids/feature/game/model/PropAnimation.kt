/*
 * Lists preset prop animations, each with a duration, x and y amounts, and an interpolator. NONE
 * keeps every default: zeros and a null interpolator.
 */
package no.ixbevan.renvoria.android.kids.feature.game.model

import android.view.animation.CycleInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

enum class PropAnimation(val duration: Long = 0, val x: Float = 0F, val y: Float = 0F,
                         val interpolator: Interpolator? = null) {
    NONE,
    CLOUD1(duration = 28000, x = -2F, interpolator = LinearInterpolator()),
    /**
     * Later entries reuse CLOUD1's LinearInterpolator instance, which works because CLOUD1 is
     * constructed before them.
     */
    CLOUD2(duration = 34000, x = -2F, interpolator = CLOUD1.interpolator),
    AIRPLANE(duration = 30000, x = -2F, y = -0.3F, interpolator = CLOUD1.interpolator),
    METEOR1(duration = 24000, x = 2F, y = 0.5F, interpolator = CLOUD1.interpolator),
    METEOR2(duration = 48000, x = 2F, y = -0.3F, interpolator = CLOUD1.interpolator),
    SHUTTLE(duration = 52000, x = -2F, y = -2F, interpolator = CLOUD1.interpolator),
    /**
     * ASTRONAUT moves only on y, using a CycleInterpolator of 1000 cycles spread over a duration
     * of 1000 times 50000.
     */
    ASTRONAUT(duration = (1000L * 50000), y = 0.03F,
        interpolator = CycleInterpolator(1000.0f))
}
