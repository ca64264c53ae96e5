/*
 * Renders a rounded card for either of two content types, setting up shapes and badge styling once
 * at construction and then binding a CardData through setData. setData keeps the previous data,
 * and most bind steps compare old and new fields so only changed parts are rewritten; on the first
 * call nothing is compared and everything binds. The thumbnail loads through Glide into one of two
 * image views chosen by type. When the data has no background color, the hue of a Palette swatch
 * from the loaded bitmap colors the card and is passed to the data's color callback.
 */
package no.ixbevan.renvoria.android.ui.cards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target as PaletteTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.renvoria.kids.R
import databinding.LayoutViewKahootCardBinding
import dimensions.Dimensions
import ids.IdCodec
import app.ui.setLayoutHeight
import layout.setMargin
import app.ui.setWidth
import app.ui.widgets.ShapeType
import shapes.applyShape
import app.android.dpToPx
import app.android.hide
import app.android.visible

class RenvoriaAndCourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Only assigned in setData; the isInitialized check there is how the first bind is detected.
     */
    private lateinit var cardData: CardData
    private val binding: LayoutViewKahootCardBinding

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 8
    }

    enum class CardType {
        RENVORIA, COURSE
    }

    init {
        // The same pixel radius rounds the card and the top corners of the course image container,
        // so the image's top edge follows the card outline.
        val cornerRadius = DEFAULT_CORNER_RADIUS.dpToPx()
        shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
            .build()
        cardElevation = 4.dpToPx()
        // The card itself is left transparent; the visible color is painted on clRoot by the bind
        // steps.
        setCardBackgroundColor(0)
        View.inflate(context, R.layout.layout_view_renvoria_card, this)

        // Binding must follow the inflate call, because inflation is what adds the layout's views
        // to this card.
        binding = LayoutViewKahootCardBinding.bind(this)
        binding.courseImageContainer.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()
        // Without clipping to the outline, the image would draw past the rounded top corners set
        // just above.
        binding.courseImageContainer.clipToOutline = true
        binding.tvQuestionCount.applyShape(ShapeType.CIRCLE, Color.parseColor("#B4000000"), 4.dpToPx())
        // Made visible here, but bindThumbnailVisibility decides the final visibility on every
        // setData.
        binding.tvSubtitle.visible().applyShape(
            ShapeType.CIRCLE, Color.parseColor("#1AFFFFFF"),
            16.dpToPx(), 2.dpToPx(), Color.parseColor("#4DFFFFFF")
        )
    }

    fun setData(data: CardData) {
        // A null oldData makes every diff check below pass, so the first call binds all fields.
        val oldData = if (::cardData.isInitialized) cardData else null
        cardData = data
        // The margin is applied on every call, unlike the diffed steps that follow.
        setMargin(data.bottomMargin)

        // The image load started in bindTypeContent finishes later, so a palette color can replace
        // the background painted by applyBackgroundColor.
        applyDimensions(oldData)
        applyBackgroundColor(oldData, data.backgroundColor)
        bindTypeContent(oldData)
        bindDescription(oldData)
        bindTitle(oldData)
        bindThumbnailVisibility()
    }

    private fun applyDimensions(old: CardData?) {
        // Width is recomputed only when scale changes; e.g. a width of 320 px gives a thumbnail
        // height of (320 / 1.77).toInt() = 180 px.
        if (old != null && old.scale == cardData.scale) return
        val widthPx = Dimensions.toPixels(resources, cardData.scale)
        binding.clRoot.setWidth(widthPx)
        // thumbnail height keeps a 16:9 ratio to the card width
        binding.flThumbnail.setLayoutHeight((widthPx / 1.77f).toInt())
    }

    private fun applyBackgroundColor(old: CardData?, color: Int?) {
        // When the old and new colors are both null nothing is repainted, so a palette-derived or
        // placeholder background from an earlier load stays.
        if (old == null || old.backgroundColor != color) {
            if (color != null) {
                binding.clRoot.setBackgroundColor(color)
            } else {
                binding.clRoot.setBackgroundColor(Color.parseColor("#1C4A36"))
            }
        }
    }

    /**
     * Both types write their count into the same tvQuestionCount view, so the count text is
     * rebound whenever the type changes.
     */
    private fun bindTypeContent(old: CardData?) {
        if (cardData.type == CardType.RENVORIA) {
            binding.courseImageContainer.hide()
            binding.ivThumbnail.visible()
            binding.tvQuestionCount.elevation = 2.dpToPx()
            // The image is reloaded only when the URL or the type changes. Palette extraction runs
            // only when no background color was given, so a supplied color is not overridden.
            if (old == null || old.imageUrl != cardData.imageUrl || old.type != cardData.type)
                loadImage(cardData.imageUrl, binding.ivThumbnail, cardData.backgroundColor == null)
            // Icon and top label are set on every call, without a diff check.
            binding.ivTypeIcon.setImageResource(R.drawable.ic_renvoria)
            binding.tvTopLabel.text = binding.root.context.getString(R.string.renvoria_card_top_label)
            if (old == null || old.questionCount != cardData.questionCount || old.type != cardData.type) {
                binding.tvQuestionCount.text = binding.root.context.getString(
                    R.string.renvoria_card_total_question_count_text,
                    cardData.questionCount.toString()
                )
            }
        } else {
            binding.courseImageContainer.visible()
            binding.ivThumbnail.hide()
            binding.tvQuestionCount.elevation = 5.dpToPx()
            // Course images go into ivCourseImage inside the rounded container rather than
            // ivThumbnail.
            if (old == null || old.imageUrl != cardData.imageUrl || old.type != cardData.type)
                loadImage(cardData.imageUrl, binding.ivCourseImage, cardData.backgroundColor == null)
            binding.ivTypeIcon.setImageResource(R.drawable.ic_course_white)
            binding.tvTopLabel.text = binding.root.context.getString(R.string.course_card_top_label)
            // A course card shows the activity count. It is also rebound on a type change, so the
            // previous type's text is replaced.
            if (old == null || old.activityCount != cardData.activityCount || old.type != cardData.type) {
                binding.tvQuestionCount.text = binding.root.context.getString(
                    R.string.course_card_total_activity_count_text,
                    cardData.activityCount.toString()
                )
            }
        }
    }

    private fun bindDescription(old: CardData?) {
        // Skips the write when the description is unchanged, except on the first bind.
        if (old != null && old.description == cardData.description) return
        binding.tvDescription.text = cardData.description
    }

    private fun bindTitle(old: CardData?) {
        if (old == null || old.title != cardData.title) {
            binding.tvTitle.text = cardData.title
        }
        if (old == null || old.isVerified != cardData.isVerified) {
            // The verified icon sits at the end of the title; passing 0 removes any earlier icon.
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (cardData.isVerified) R.drawable.ic_verified_profile_white else 0,
                0
            )
        }
    }

    /**
     * The subtitle shows only when it is non-blank, not restricted and isSubtitleVisible is true;
     * the restricted icon shows only when restricted and isSubtitleVisible are both true, even
     * with a blank subtitle.
     */
    private fun bindThumbnailVisibility() {
        val subtitle = cardData.subtitle
        if (subtitle.isBlank()) {
            binding.tvSubtitle.hide()
        } else if (!cardData.isRestricted) {
            if (cardData.isSubtitleVisible) {
                binding.tvSubtitle.visible()
                binding.tvSubtitle.text = subtitle
            } else {
                binding.tvSubtitle.hide()
            }
        } else {
            binding.tvSubtitle.hide()
        }

        if (!cardData.isRestricted || !cardData.isSubtitleVisible) {
            binding.ivRestrictedIcon.hide()
        } else {
            binding.ivRestrictedIcon.visible()
        }
    }

    private fun loadImage(imageUrl: String, imageView: ImageView, extractPalette: Boolean) {
        // A blank URL starts no request and shows the placeholder, which also repaints the card
        // gray even if a color was supplied.
        if (imageUrl.isBlank()) {
            imageView.setDefaultImage()
            return
        }
        Glide.with(binding.root.context)
            .asBitmap()
            .load(imageUrl)
            .transition(
                BitmapTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build()
                )
            )
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    exception: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>,
                    firstResource: Boolean
                ): Boolean {
                    // Returning true marks the failure as handled, so Glide does not apply its own
                    // error handling to the target; the placeholder is set here instead.
                    imageView.setDefaultImage()
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Palette generation finishes later; comparing cardData.imageUrl with this
                    // request's URL drops colors from a load that no longer matches the bound
                    // data. Returning false lets Glide set the bitmap with the cross-fade.
                    if (extractPalette) resource.extractPalette { swatches ->
                        if (cardData.imageUrl == imageUrl) applyPalette(swatches)
                    }
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * Besides the placeholder image, this changes the card root background, so a failed or blank
     * load also overrides any given color.
     */
    private fun ImageView.setDefaultImage() {
        setImageResource(R.drawable.renvoria_image_placeholder)
        binding.clRoot.setBackgroundResource(R.color.gray3)
    }

    private fun Bitmap?.extractPalette(callback: (List<Palette.Swatch?>) -> Unit) {
        if (this == null) return
        val swatches = mutableListOf<Palette.Swatch?>()
        // clearFilters drops Palette's default color filters, and this extra target with capped
        // lightness is added; its swatch is not read by the callback below.
        val target = PaletteTarget.Builder()
            .setMaximumLightness(0.45f)
            .setLightnessWeight(0.2f)
            .build()
        Palette.from(this)
            .clearFilters()
            .addTarget(target)
            .generate { palette ->
                swatches.apply {
                    // Add order sets priority for applyPalette: vibrant, then dark vibrant, light
                    // vibrant and dark muted; missing swatches are removed by filterNotNull before
                    // the callback.
                    add(palette?.vibrantSwatch)
                    add(palette?.darkVibrantSwatch)
                    add(palette?.lightVibrantSwatch)
                    add(palette?.darkMutedSwatch)
                }.run { callback(filterNotNull()) }
            }
    }

    private fun applyPalette(swatches: List<Palette.Swatch?>) {
        // the first available swatch wins; only its hue is kept
        val swatch = swatches.firstOrNull() ?: return
        // Only the hue is kept, with saturation 0.45 and lightness 0.2; e.g. a swatch of hue 200
        // yields HSL(200, 0.45, 0.2).
        val cardBg = ColorUtils.HSLToColor(
            floatArrayOf(swatch.hsl[0], 0.45f, 0.2f)
        )
        binding.clRoot.setBackgroundColor(cardBg)
        applyBackgroundColor(null, cardBg)
        // The callback is optional; when present it gets the creatorId wrapped in IdCodec together
        // with the derived color.
        cardData.colorCallback?.invoke(IdCodec(cardData.creatorId), cardBg)
    }
}
