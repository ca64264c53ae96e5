/*
 * Animates falling, rotating bitmap particles. A ValueAnimator with unbounded duration acts as a
 * frame clock. On each tick it emits new particles at a fixed interval, moves the existing ones,
 * drops those below the view and redraws. A global alpha fades in after start and fades out after
 * stop. Once alpha reaches zero, the animator ends and the view hides. Subclasses create particles
 * and can override movement. start must supply the bitmaps that particle indices refer to.
 */
package no.ixbevan.renvoria.android.ui.components

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.Random

abstract class ParticleView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : View(context, attrs, defStyle) {
    protected open fun updateParticles(timeDelta: Long) {
        // Movement is scaled relative to a 16.6 ms frame
        val frameFactor = timeDelta / 16.6f
        for (particle in particles) {
            // Gravity is scaled by density so the fall looks alike on screens with different pixel
            // densities.
            particle.velocityY += gravity * frameFactor * density
            particle.y += particle.velocityY * frameFactor
            particle.x += particle.velocityX * frameFactor
            particle.camera.rotate(
                particle.rotationSpeedX * frameFactor,
                particle.rotationSpeedY * frameFactor,
                particle.rotationSpeedZ * frameFactor,
            )
            // Particles are only queued here and are removed after the loop, because removing from
            // the list while iterating over it would break the iteration.
            if (particle.y > height) {
                particlesToRemove.add(particle)
            }
        }
    }

    /**
     * The default places every particle at the origin with no motion, using bitmap 0.
     */
    protected open fun createParticle() = Particle(bitmapIndex = 0)

    protected inner class Particle(
        val camera: Camera = Camera(),
        val bitmapIndex: Int, // Bitmap index in particleBitmap list
        var x: Float = 0f,
        var y: Float = 0f,
        var velocityX: Float = 0f,
        var velocityY: Float = 0f,
        var rotationSpeedX: Float = 0f,
        var rotationSpeedY: Float = 0f,
        var rotationSpeedZ: Float = 0f,
        var scale: Float = 1f,
        var alpha: Float = 1f,
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val matrix = Matrix()
    protected val particles = mutableListOf<Particle>()
    protected val particlesToRemove = mutableListOf<Particle>()
    protected val random = Random()
    protected val density: Float = context.resources.displayMetrics.density
    protected var gravity = 0f

    /**
     * The creation speed in ms between each particle.
     */
    protected var particlesCreationSpeed = DEFAULT_PARTICLE_BATCH

    protected var particleBitmaps: List<Bitmap> = emptyList()
        private set
    /**
     * Overall opacity from 0 to 255. Each tick adds its length in ms after start and subtracts it
     * after stop, so each fade lasts about 255 ms.
     */
    private var alpha = 255
    private var emitAccumulator = 0L
    private var stopping = false
    private var finished = false
    private var emitting = true
    private var lastPlayTime = 0L

    private val animator =
        ValueAnimator.ofInt(0)
            .setDuration(Long.MAX_VALUE)
            .apply {
                addUpdateListener {
                    // Only the time elapsed between ticks is used. start resets lastPlayTime so
                    // the first tick measures from zero.
                    val playTime: Long = currentPlayTime

                    updateFrame(playTime - lastPlayTime)
                    invalidate()

                    // After stop, the run ends once alpha has dropped to zero. The finished flag
                    // ensures the animator is ended and the view hidden only once.
                    if (!finished && stopping && alpha == 0) {
                        finished = true
                        end()
                        visibility = INVISIBLE
                    }
                    lastPlayTime = playTime
                }
            }

    private fun removeDeadParticles() {
        particles.removeAll(particlesToRemove)
        particlesToRemove.clear()
    }

    private fun emitParticles(timeDelta: Long) {
        if (width == 0 || height == 0 || particleBitmaps.isEmpty()) return

        // Prepare the accumulator
        emitAccumulator += timeDelta
        // The cap stops a long pause from causing a burst. With the default interval of 16 the cap
        // is 66, so at most 4 particles appear in one tick. An accumulator of 40 creates 2
        // particles and keeps 8.
        emitAccumulator = emitAccumulator.coerceAtMost(PARTICLE_BATCH_MAX_MS + particlesCreationSpeed)

        // Iterate and create according to the need.
        while (emitAccumulator >= particlesCreationSpeed) {
            particles.add(createParticle())
            emitAccumulator -= particlesCreationSpeed
        }
    }

    private fun updateFrame(timeDelta: Long) {
        if (emitting) emitParticles(timeDelta)
        updateParticles(timeDelta)
        removeDeadParticles()

        val alphaDelta = if (stopping) -timeDelta else timeDelta

        alpha += alphaDelta.toInt()
        alpha = alpha.coerceIn(0, 255)
    }

    fun stop() {
        // This only starts the fade-out. Emission and movement continue until alpha reaches zero.
        stopping = true
    }

    fun isRunning(): Boolean = animator.isStarted

    fun start(
        particleBitmaps: List<Bitmap>,
        emitting: Boolean = true,
    ) {
        this.particleBitmaps = particleBitmaps
        lastPlayTime = 0L
        finished = false
        stopping = false
        this.emitting = emitting
        // Starting the animator again restarts its play time from zero, which matches the reset
        // lastPlayTime.
        animator.start()
        visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator.isStarted) {
            animator.end()
        }
    }

    override fun onDraw(canvas: Canvas) {
        for (particle in particles) {
            // The camera rotation comes first. The translation to the particle position is
            // appended after it, and the scale is prepended so it acts on the bitmap before
            // rotation. Rotation pivots on the bitmap's top-left corner.
            particle.camera.getMatrix(matrix)
            matrix.postTranslate(particle.x, particle.y)
            matrix.preScale(particle.scale, particle.scale)
            // Particle alpha multiplies the global fade. For example, 255 times 0.5 draws at 127.
            paint.alpha = (alpha * particle.alpha).toInt()
            canvas.drawBitmap(particleBitmaps[particle.bitmapIndex], matrix, paint)
        }
    }

    companion object {
        private const val PARTICLE_BATCH_MAX_MS = 50L
        private const val DEFAULT_PARTICLE_BATCH = 16
    }
}
