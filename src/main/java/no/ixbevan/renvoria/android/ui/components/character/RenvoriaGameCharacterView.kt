/*
 * Shows a square character built from an SVG body image, a colored body shape, an accessory badge
 * and a Lottie face whose layers are recolored from a key-to-color map. setDataAndShow chooses
 * between a placeholder and the real image, loads SVGs through Glide, picks and tints the face
 * animation, and can start a bobbing motion. The body shape is sized and placed only after layout,
 * through one-shot listeners chained from the image view to the shape view. The bob animator is
 * paused on detach and resumed on attach, and resetTranslation cancels it.
 */
package no.ixbevan.renvoria.android.ui.components.character

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.android.dpToPx
import app.android.getContextColor
import app.android.isNotBlank
import app.android.isVisible
import app.ui.setSize
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.caverock.androidsvg.SVG
import java.io.InputStream
import kotlin.math.min
import ui.binding.ShapeAnimationItemBinding
import res.ColorResources
import res.DrawableRes
import com.renvoria.kids.R
import ui.svg.SvgDecoder
import ui.svg.SvgDrawableTranscoder
import ui.svg.VectorSvgRequestListener
import app.android.DimensionUtils.dpToPx

class RenvoriaGameCharacterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ShapeAnimationItemBinding

    /**
     * Paused rather than cancelled on detach, so it resumes mid-cycle when the view is attached
     * again.
     */
    private var translationAnimator: ValueAnimator? = null

    init {
        inflate(context, R.layout.game_character_view, this)
        binding = ShapeAnimationItemBinding.bind(this)
        // Stays invisible until setDataAndShow has filled in the parts.
        binding.root.visibility = View.INVISIBLE
    }

    private fun startBobAnimation() {
        // Starts at once when the container has a settled layout; otherwise waits for its next
        // layout change.
        if (ViewCompat.isLaidOut(binding.container) && !binding.container.isLayoutRequested) {
            resetTranslation()
            // resetTranslation has just zeroed translationY, so the animation runs from 0 to minus
            // dpToPx(4) and back, 400 ms each way.
            translationAnimator =
                ValueAnimator.ofFloat(binding.container.translationY, binding.container.translationY - dpToPx(PIXELS_TO_MOVE_UP)).apply {
                    duration = DOWN_DELAY
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener(TranslationUpdateListener())
                    start()
                }
        } else {
            binding.container.addOnLayoutChangeListener(
                object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself, so later layouts do not start more
                        // animators.
                        v.removeOnLayoutChangeListener(this)
                        resetTranslation()

                        translationAnimator = ValueAnimator.ofFloat(
                            binding.container.translationY,
                            binding.container.translationY - dpToPx(PIXELS_TO_MOVE_UP)
                        ).apply {
                            duration = DOWN_DELAY
                            repeatMode = ValueAnimator.REVERSE
                            repeatCount = ValueAnimator.INFINITE
                            addUpdateListener(TranslationUpdateListener())
                            start()
                        }
                    }
                }
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        translationAnimator?.resume()
    }

    override fun onDetachedFromWindow() {
        translationAnimator?.pause()
        super.onDetachedFromWindow()
    }

    /**
     * Forgets the animator so a later attach cannot resume it, and returns the container to rest.
     */
    private fun resetTranslation() {
        binding.container.translationY = 0f
        translationAnimator?.cancel()
        translationAnimator = null
    }

    /**
     * Null, blank or unparseable values all yield Color.TRANSPARENT (0); for example "#FF0000"
     * gives 0xFFFF0000. Callers cannot tell a failure apart from a parsed, fully transparent
     * color.
     */
    private fun parseColorOrDefault(colorValue: String?): Int {
        if (colorValue.isNullOrBlank()) return Color.TRANSPARENT
        return try {
            Color.parseColor(colorValue)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
    }

    /**
     * Registers the SVG decoder and transcoder in Glide's shared registry, then loads the URL as a
     * PictureDrawable with a cross-fade. The callback is handed to VectorSvgRequestListener.
     */
    private fun loadSvg(url: String, imageView: ImageView, callback: (() -> Unit)? = null) {
        Glide.get(context).registry
            .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())

        val requestBuilder = Glide.with(this).`as`(PictureDrawable::class.java)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(VectorSvgRequestListener(callback))

        requestBuilder.load(Uri.parse(url)).into(imageView)
    }

    /**
     * Clearing the Glide target first keeps a pending load from replacing the placeholder;
     * resource 0 empties the badge.
     */
    private fun resetParts() {
        Glide.with(this).clear(binding.imageView)
        binding.imageView.setImageResource(DrawableRes.characterPlaceholder)
        binding.badgeImage.setImageResource(0)
        binding.animation.visibility = View.GONE
    }

    /**
     * Maps each key of the color map to the Lottie layer names it tints. The paired eye parts
     * carry a second name for the right side.
     */
    private enum class CharacterColorKey(
        val colorKey: String,
        val lottiePropertyKey: String,
        val lottiePropertyKey2: String? = null
    ) {
        LIP_COLOR(colorKey = "lipColor", lottiePropertyKey = ".lip_color"),
        BODY_COLOR(colorKey = "bodyColor", lottiePropertyKey = ""),
        CHIN_COLOR(colorKey = "chinColor", lottiePropertyKey = ".chin_color"),
        TEETH_TYPE(colorKey = "teethType", lottiePropertyKey = ""),
        MOUTH_COLOR(colorKey = "mouthColor", lottiePropertyKey = ".mouth_color"),
        PUPIL_COLOR(colorKey = "pupilColor", lottiePropertyKey = ".left_eye_pupil_color", lottiePropertyKey2 = ".right_eye_pupil_color"),
        TEETH_COLOR(colorKey = "teethColor", lottiePropertyKey = ".teeth_color"),
        TONGUE_COLOR(colorKey = "tongueColor", lottiePropertyKey = ".tongue_color"),
        EYEBALL_COLOR(colorKey = "eyeballColor", lottiePropertyKey = ".left_eyeball_color", ".right_eyeball_color"),
        EYEBROW_COLOR(colorKey = "eyebrowColor", lottiePropertyKey = ".left_eyebrow_color", ".right_eyebrow_color"),
        EYE_BORDER_COLOR(colorKey = "eyeBorderColor", lottiePropertyKey = ".left_eye_border_color", ".right_eye_border_color")
    }

    /**
     * Values of the teethType entry, each matching one teeth layer.
     */
    private enum class TeethStyle(val value: String) {
        BUCK("buck"),
        NORMAL("normal"),
        FANGS("fangs")
    }

    /**
     * Registers value callbacks on the face animation; a null map leaves it untouched.
     */
    private fun applyColors(view: LottieAnimationView, map: Map<String, String>?) {
        if (map == null) return

        CharacterColorKey.values().forEach { character ->
            if (character != CharacterColorKey.TEETH_TYPE) {
                // A missing "lipColor" gives 0, so OPACITY is set to 0 and the lip layers
                // disappear; "#FF0000" sets COLOR to red instead.
                val color = parseColorOrDefault(map[character.colorKey])
                // Parts without a usable color get their opacity set instead of a color
                val property =
                    if (color == Color.TRANSPARENT) LottieProperty.OPACITY else LottieProperty.COLOR

                // "**" matches the named layer at any depth of the animation.
                view.addValueCallback(
                    KeyPath("**", character.lottiePropertyKey),
                    property
                ) { color }

                if (character.lottiePropertyKey2 != null) {
                    view.addValueCallback(
                        KeyPath("**", character.lottiePropertyKey2),
                        property
                    ) { color }
                }
            } else {
                // A missing or unknown teeth type leaves all three teeth layers at opacity 0.
                val teeth: String? = map[character.colorKey]

                // Only the layer of the chosen teeth style stays visible
                view.addValueCallback(
                    KeyPath("**", ".teeth_normal"),
                    LottieProperty.TRANSFORM_OPACITY
                ) { if (teeth == TeethStyle.NORMAL.value) 100 else 0 }

                view.addValueCallback(
                    KeyPath("**", ".teeth_buck"),
                    LottieProperty.TRANSFORM_OPACITY
                ) { if (teeth == TeethStyle.BUCK.value) 100 else 0 }

                view.addValueCallback(
                    KeyPath("**", ".teeth_fangs"),
                    LottieProperty.TRANSFORM_OPACITY
                ) { if (teeth == TeethStyle.FANGS.value) 100 else 0 }
            }
        }
    }

    /**
     * Placeholders take the default body color; otherwise bodyColor from the map is used, which is
     * transparent when absent. With no map at all the method returns and leaves shapeView's
     * visibility as it was.
     */
    private fun setBodyIfNeeded(data: RenvoriaGameCharacterUiData) {
        if (!data.showBody || !data.hasFace) {
            binding.shapeView.visibility = View.GONE
            return
        }

        val color =
            if (data.showCharacterPlaceHolder) {
                binding.root.getContextColor(ColorResources.defaultBodyColor)
            } else {
                data.characterColor?.let {
                    parseColorOrDefault(it[CharacterColorKey.BODY_COLOR.colorKey])
                }
            }

        if (color == null) return

        binding.shapeView.visibility = View.VISIBLE
        // Size and position wait for the image view's next layout, which BodyShapeLayoutListener
        // handles once.
        binding.imageView.addOnLayoutChangeListener(BodyShapeLayoutListener(binding, color))
    }

    // Keeps the view square, using the smaller of both measured sides
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // For example, 300 by 200 becomes 200 by 200, and each side keeps its original mode.
        if (widthSize != heightSize) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)

            val size = min(widthSize, heightSize)

            val newWidthSpec = MeasureSpec.makeMeasureSpec(size, widthMode)
            val newHeightSpec = MeasureSpec.makeMeasureSpec(size, heightMode)

            super.onMeasure(newWidthSpec, newHeightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setDataAndShow(data: RenvoriaGameCharacterUiData) {
        // Read by accessibility services as the character's name.
        contentDescription = data.characterName

        val imageUrl = data.characterImageUrl
        val preview = data.showCharacterPlaceHolder
        val showFace: Boolean

        // Placeholder, null or blank URL: shows the placeholder image and, where allowed, the body
        // shape, but no face.
        if (preview || imageUrl == null || imageUrl.isBlank()) {
            resetParts()
            setBodyIfNeeded(data)
            showFace = false
        } else {
            // Prefers the full-body resource and falls back to the character image URL when that
            // resource is blank.
            val fullBody: String = data.characterFullBodyResource.let { if (it.isNotBlank()) it ?: "" else imageUrl }

            // Body setup is passed to the load as its callback, so when the image view is hidden
            // this path sets up no body shape.
            if (fullBody.isNotBlank() && binding.imageView.isVisible) {
                loadSvg(
                    url = fullBody,
                    imageView = binding.imageView,
                    callback = {
                        setBodyIfNeeded(data)
                    }
                )
            }
            showFace = true
        }

        // Without an accessory the badge is cleared, so a reused view drops the old one.
        if (data.accessory != null) {
            loadSvg(data.accessory.imageUrl, binding.badgeImage)
        } else {
            Glide.with(this).clear(binding.badgeImage)
            binding.badgeImage.setImageResource(0)
        }

        if (showFace) {
            // IDLE_NONE shares the idle file but is never played, so that face stays still.
            val file = when (data.expression) {
                IdleAnimation.HAPPY -> HAPPY_ANIMATION_FILE

                IdleAnimation.SAD -> SAD_ANIMATION_FILE

                IdleAnimation.IDLE_NONE,
                IdleAnimation.IDLE -> IDLE_ANIMATION_FILE
            }
            binding.animation.visibility = View.VISIBLE
            binding.animation.setAnimation(file)
            applyColors(binding.animation, data.characterColor)
            if (data.expression != IdleAnimation.IDLE_NONE) {
                binding.animation.playAnimation()
            }
        } else {
            binding.animation.visibility = View.GONE
        }

        // Reveals the root that init left invisible.
        binding.root.visibility = View.VISIBLE

        // When animate is false, any running bob is cancelled and the offset is reset to zero.
        if (data.animate) {
            startBobAnimation()
        } else {
            resetTranslation()
        }
    }

    /**
     * Inner so it can move this view's container by each animated value.
     */
    private inner class TranslationUpdateListener : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            binding.container.translationY = animation.animatedValue as Float
        }
    }

    /**
     * Runs once on the image view's layout. The shape is a square half the image height, pushed
     * down by two thirds of its side; an image 300 high gives a 150 by 150 shape at translationY
     * 100.
     */
    private class BodyShapeLayoutListener(private val binding: ShapeAnimationItemBinding, private val color: Int) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)

            val bodyHeight = v.height * IMAGE_TO_BODY_PROPORTION

            val translationY = bodyHeight / BODY_SHAPE_VIEW_DENOMINATOR * BODY_SHAPE_VIEW_NUMERATOR

            binding.shapeView.setSize(bodyHeight.toInt(), bodyHeight.toInt())

            // Applies the offset and color now if the shape view has a settled layout, otherwise
            // after its next layout.
            if (ViewCompat.isLaidOut(binding.shapeView) && !binding.shapeView.isLayoutRequested) {
                binding.shapeView.translationY = translationY
                binding.shapeView.setShapeColor(color)
            } else {
                binding.shapeView.addOnLayoutChangeListener(
                    BodyShapeTranslationLayoutListener(binding, translationY, color)
                )
            }
        }
    }

    /**
     * One-shot listener that applies the computed offset and color once the shape view's own
     * layout has run.
     */
    private class BodyShapeTranslationLayoutListener(
        private val binding: ShapeAnimationItemBinding,
        private val translationY: Float,
        private val color: Int
    ) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)
            binding.shapeView.translationY = translationY
            binding.shapeView.setShapeColor(color)
        }
    }

    companion object {
        /**
         * An amount in dp, passed to dpToPx.
         */
        private const val PIXELS_TO_MOVE_UP = 4
        /**
         * Duration of each half of the bob, one way only.
         */
        private const val DOWN_DELAY = 400L
        /**
         * The body's size as a fraction of image height, and its downward offset as 2/3 of that
         * size.
         */
        private const val IMAGE_TO_BODY_PROPORTION = 0.5f
        private const val BODY_SHAPE_VIEW_DENOMINATOR = 3
        private const val BODY_SHAPE_VIEW_NUMERATOR = 2
        private const val HAPPY_ANIMATION_FILE = "character/face_happy.json"
        private const val SAD_ANIMATION_FILE = "character/face_sad.json"
        private const val IDLE_ANIMATION_FILE = "character/face_idle.json"
    }
}
