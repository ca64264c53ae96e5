/*
 * Rains colored square and round confetti through the ParticleView base class. launch builds one
 * square and one circle bitmap per color and starts the base with them; the base then calls
 * createParticle for each new piece. Every particle gets a random bitmap, starts at a random x
 * just above the top edge and leaves at 80 or 100 degrees, with a random spin on each axis. Colors
 * are resolved to color ints once at construction, and setColors can replace them before the next
 * launch.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import res.ColorResources
import app.android.dp

open class ConfettiView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) :
        ParticleView(context, attributeSet, defStyleAttr) {

    companion object

    /**
     * Resource ids are resolved to color ints once; the list is mutable so setColors can replace
     * its contents.
     */
    private val colors: MutableList<Int> = listOf(
        ColorResources.confettiPrimary,
        ColorResources.confettiSecondary,
        ColorResources.confettiTertiary,
        ColorResources.confettiQuaternary
    ).map { ContextCompat.getColor(context, it) }.toMutableList()

    init {
        gravity = 0.03f
    }

    override fun createParticle(): Particle {
        // Chooses uniformly among all bitmaps, so every color and shape is equally likely.
        val randomBitmapIndex = random.nextInt(particleBitmaps.size)
        // Launch angle in radians, either 80 or 100 degrees
        val angle = (if (random.nextBoolean()) 80f else 100f) * PI.toFloat() / 180f
        // nextInt needs a positive bound, so particles can only be created once the view has a
        // nonzero width.
        val x = random.nextInt(width).toFloat()
        // Puts the piece one bitmap height above the top edge.
        val y = -particleBitmaps[randomBitmapIndex].height.toFloat()
        // cos(80°) ≈ 0.17 and cos(100°) ≈ -0.17, so the two angles give the same horizontal speed
        // in opposite directions; with density 3 that is about ±0.73.
        val velocityX = cos(angle.toDouble()).toFloat() * (density * 1.4f)
        // sin is about 0.98 for both angles, so vertical speed is about density / 2, for example
        // 1.48 with density 3.
        val velocityY = sin(angle.toDouble()).toFloat() * (density / 2f)
        // Each rotation speed is uniform in [-2, 2).
        val rotationSpeedX = -2f + random.nextFloat() * 4f
        val rotationSpeedY = -2f + random.nextFloat() * 4f
        val rotationSpeedZ = -2f + random.nextFloat() * 4f
        val scale = 1f
        return Particle(
            bitmapIndex = randomBitmapIndex,
            x = x,
            y = y,
            velocityX = velocityX,
            velocityY = velocityY,
            rotationSpeedX = rotationSpeedX,
            rotationSpeedY = rotationSpeedY,
            rotationSpeedZ = rotationSpeedZ,
            scale = scale
        )
    }

    /**
     * Bitmaps are built fresh on every launch, so the current colors and this scale apply to it.
     */
    fun launch(scale: Float = 1f, creationSpeed: Int = 25) {
        particlesCreationSpeed = creationSpeed
        start(particleBitmaps = createParticleBitmaps(scale))
    }

    private fun createParticleBitmaps(scale: Float): List<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        colors.forEach { color ->
            bitmaps.add(createParticleBitmap(color, scale, circle = false)) // Square confetti
            bitmaps.add(createParticleBitmap(color, scale, circle = true)) // Circle confetti
        }
        return bitmaps
    }

    private fun createParticleBitmap(color: Int, scale: Float, circle: Boolean): Bitmap {
        // Side length in pixels; scale 0.5 gives an 8 dp square.
        val size = (16.dp * scale).toInt()
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            if (circle) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    this.color = color
                }

                // A radius of half the side makes the circle touch all four edges, leaving the
                // corners transparent.
                val radius = width / 2f
                val center = width / 2f
                canvas.drawCircle(center, center, radius, paint) // Circle confetti
            } else {
                canvas.drawColor(color) // Square confetti
            }
        }
    }

    fun setColors(colorList: List<Int>) {
        // An empty list is ignored, so there is always at least one color and createParticle's
        // nextInt keeps a positive bound. The values go straight into paint colors, so they must
        // be color ints, not resource ids.
        if (colorList.isNotEmpty()) {
            colors.clear()
            colors.addAll(colorList)
        }
    }
}
