/*
 * A particle view that bursts a ring of particles outward from a point. Each update slows them,
 * fades them once they have nearly stopped, and queues fully faded ones for removal.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

open class FireworksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ParticleView(context, attrs, defStyleAttr) {
    companion object {
        const val PARTICLE_COUNT = 21
        const val PARTICLE_SPEED = 8f
    }

    private fun spawnParticles(x: Float, y: Float) {
        repeat(PARTICLE_COUNT) {
            particles.add(createParticle(x, y))
        }
    }

    private fun createParticle(x: Float, y: Float): Particle {
        val bitmapIndex = random.nextInt(particleBitmaps.size)
        // A whole-degree angle from 0 to 359, converted to radians.
        val angle = random.nextInt(360) * Math.PI.toFloat() / 180f
        val speedDelta = 0.8f + random.nextFloat() * 0.4f
        // Speed is 8 × density scaled by a factor in [0.8, 1.2), for example 12.8 to just under
        // 19.2 at density 2.
        val speed = PARTICLE_SPEED * density * speedDelta

        return Particle(
            x = x,
            y = y,
            velocityX = speed * cos(angle),
            velocityY = speed * sin(angle),
            bitmapIndex = bitmapIndex)
    }

    override fun updateParticles(timeDelta: Long) {
        super.updateParticles(timeDelta)

        // Scaling by tick ties the decay to elapsed time rather than to the number of updates. A
        // timeDelta of 33.2 gives tick 2 and a slowdown of 0.9² = 0.81.
        val tick = timeDelta / 16.6f
        particles.forEach { particle ->
            val slowdown = 0.90f.pow(tick)
            particle.velocityX *= slowdown
            particle.velocityY *= slowdown

            // A velocity component of 16 takes about 64 ticks to drop below 0.02, and only then
            // does fading begin.
            if (abs(particle.velocityX) < 0.02f && abs(particle.velocityY) < 0.02f) {
                particle.alpha -= 0.1f * tick
                if (particle.alpha <= 0) {
                    particle.alpha = 0f
                    particlesToRemove.add(particle)
                }
            }
        }
    }

    fun burst(x: Float, y: Float) {
        spawnParticles(x, y)
    }

    fun setParticleBitmaps(particleBitmaps: List<Bitmap>) {
        start(particleBitmaps, false)
    }
}
