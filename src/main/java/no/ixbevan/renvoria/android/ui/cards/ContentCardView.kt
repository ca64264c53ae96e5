/*
 * Renders one content card in a layout picked by CardSize and fills it from a CardItem of three
 * kinds. setType runs from the styled attribute during construction and replaces all children with
 * a regular or tall binding, so bindingProvider is set before any bind call. bind then fills the
 * badge, the optional header in badgeContainer and the fields for that kind. Each thumbnail tints
 * the card from the item's fixed color, an extracted color or the loaded image's palette. The
 * card's size is the type's dimensions plus the measured header height, recomputed on attach, on
 * header changes and on type changes while attached.
 */
package no.ixbevan.renvoria.android.ui.cards

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.android.isNotBlank
import app.android.setBackgroundTint
import app.api.loadImage
import app.api.loadImageMetadata
import app.api.loadImageResource
import app.api.loadImageWithPalette
import app.badges.VerifiedStatus
import footer.CardHeaderModel
import app.cards2.CardSize
import app.cards2.ContentCardBinding
import app.cards2.RegularContentCardBinding
import app.cards2.TallContentCardBinding
import app.navigation.StyleableIds
import app.ui.colorFromString
import app.ui.parseColorOrNull
import app.ui.setSize
import com.renvoria.kids.R
import training2.TrainingData

class ContentCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setType, which init always calls with a non-null type, so it is initialised before
     * bind and replaced whenever the type changes.
     */
    private lateinit var bindingProvider: ContentCardBinding
    private var type: CardSize? = null
    /**
     * The header binding now shown in badgeContainer, handed back to createBinding so it can be
     * reused; null when no header is shown.
     */
    private var headerView: ViewBinding? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ContentCardView, 0, 0)
        try {
            setType(CardSize.entries[typedArray.getInt(0, CardSize.REGULAR.ordinal)])
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Tints the card and, where the layout has them, the overlay and gradient views, so all layers
     * share one color.
     */
    private fun applyBackgroundColor(@ColorInt color: Int) {
        bindingProvider.cardView.setBackgroundTint(color)
        bindingProvider.overlayView?.setBackgroundTint(color)
        bindingProvider.gradientView?.setBackgroundTint(color)
    }

    private fun bindImageItem(data: CardItem.Course) {
        val extractedBackgroundColor = data.course.cover?.extractedBackgroundColor
        // The extracted color string, parsed and made pastel; null when it is missing or does not
        // parse.
        var backgroundColor = extractedBackgroundColor?.parseColorOrNull()?.let { adjustToPastel(it) }
        // A color resource on the item takes precedence over the extracted color; when both are
        // null the tint comes from the image palette.
        loadThumbnail(data.course.cover?.image, getFallbackColor(data) ?: backgroundColor)
        setCourseLabel(bindingProvider, false)
        setActivityCount(bindingProvider, data.course.count)
        bindingProvider.subtitleView.text = data.course.title
        bindingProvider.placeholderImageView?.loadImageMetadata(data.course.creatorAvatar, R.drawable.ic_avatar_without_border)
        // Falls back to creatorName when the username is blank.
        bindingProvider.authorView.text = if (data.course.creatorUsername.isNotBlank()) data.course.creatorUsername else data.course.creatorName
        bindingProvider.textContainer.isVisible = data.course.isContentVerified
    }

    private fun loadThumbnail(imageUrl: String?, backgroundColor: Int?) {
        // With a known color the image loads plainly; otherwise the card stays gray until the
        // palette callback supplies a tint.
        if (backgroundColor != null) {
            bindingProvider.imageView.loadImage(imageUrl, R.drawable.placeholder_image)
            applyBackgroundColor(backgroundColor)
        } else {
            applyBackgroundColor(ContextCompat.getColor(context, R.color.gray))
            bindingProvider.imageView.loadImageWithPalette(imageUrl, R.drawable.placeholder_image) { palette ->
                // Takes the first swatch the palette provides, in a fixed order of preference
                val tintColor = palette?.vibrantSwatch?.rgb ?: palette?.lightVibrantSwatch?.rgb ?: palette?.darkVibrantSwatch?.rgb
                ?: palette?.dominantSwatch?.rgb ?: palette?.mutedSwatch?.rgb ?: palette?.lightMutedSwatch?.rgb ?: palette?.darkMutedSwatch?.rgb ?: 0
                // With no palette or no swatch, tintColor is 0. HSL of 0 has hue 0, so after
                // adjustToPastel it becomes an opaque dark red of about RGB (85, 17, 17).
                applyBackgroundColor(adjustToPastel(tintColor))
            }
        }
    }

    private fun bindHeader(headerModel: CardHeaderModel?) {
        // A null header empties the container and shrinks the card back to the type's base height.
        if (headerModel == null) {
            bindingProvider.badgeContainer.removeAllViews()
            headerView = null

            updateCardHeight()
            return
        }

        // When createBinding returns the same instance, the container and height are left alone.
        // Otherwise the new root replaces all children and the height is recomputed.
        val newHeaderView = headerModel.createBinding(bindingProvider.badgeContainer, headerView)
        if (newHeaderView != headerView) {
            bindingProvider.badgeContainer.removeAllViews()
            bindingProvider.badgeContainer.addView(newHeaderView.root)
            headerView = newHeaderView

            updateCardHeight()
        }
    }

    private fun bindBadge(badge: HeaderBadge) {
        var textView = bindingProvider.descriptionView
        var children = textView.background
        (children as? LayerDrawable)?.let { drawable ->
            if (drawable.numberOfLayers == 2) {
                drawable.getDrawable(0).setTint(ContextCompat.getColor(textView.context, badge.backgroundColorResId))
                drawable.getDrawable(1).setTint(ContextCompat.getColor(textView.context, badge.textColorResId))
            }
        }
        // When both colors are transparent the padding is zero, so a bare label sits flush;
        // otherwise the badge padding dimensions apply.
        var padding = if (badge.backgroundColorResId == android.R.color.transparent && badge.textColorResId == android.R.color.transparent) {
            0 to 0
        } else {
            textView.resources.getDimensionPixelSize(R.dimen.content_card_header_badge_padding_horizontal) to
                textView.resources.getDimensionPixelSize(R.dimen.content_card_header_badge_padding_vertical)
        }
        textView.setPadding(padding.first, padding.second, padding.first, padding.second)

        val icon = badge.icon
        val drawable: Drawable? = icon?.let {
            // Bounds are set from the icon's own width and height because
            // setCompoundDrawablesRelative uses the drawable's existing bounds.
            ContextCompat.getDrawable(textView.context, it.drawableResId)?.also { iconDrawable ->
                iconDrawable.setBounds(0, 0, it.width, it.height)
            }
        }
        textView.setCompoundDrawablesRelative(drawable, null, null, null)

        val label = badge.getLabel(textView.context)
        textView.text = label
        // Hidden only when there is neither an icon nor any label text.
        textView.isVisible = !(icon == null && label.isEmpty())
    }

    private fun bindRenvoriaItem(data: CardItem.Renvoria) {
        val extractedBackgroundColor = data.renvoriaDocument.extractedBackgroundColor
        var backgroundColor = extractedBackgroundColor?.parseColorOrNull()?.let { adjustToPastel(it) }
        loadThumbnail(data.renvoriaDocument.imageUrl, getFallbackColor(data) ?: backgroundColor)
        bindingProvider.backgroundImageView.setImageResource(R.drawable.ic_renvoria)
        bindingProvider.titleView.setText(R.string.renvoria_content_item_type_renvoria)
        setQuestionCount(bindingProvider, data.renvoriaDocument.questionCount)
        bindingProvider.subtitleView.text = data.renvoriaDocument.title
        bindingProvider.placeholderImageView?.loadImage(data.renvoriaDocument.creatorAvatarUrl, R.drawable.ic_avatar_without_border)
        bindingProvider.authorView.text = data.renvoriaDocument.creatorUsername
        // Entries that are not Strings are dropped before the verified check.
        val verifiedStatus = VerifiedStatus.containsAnyVerifiedStatus(data.renvoriaDocument.creatorBadgesList?.filterIsInstance<String>())
        bindingProvider.textContainer.isVisible = verifiedStatus
    }

    private fun bindCollectionItem(data: CardItem.Training) {
        val trainingData = data.trainingData
        when (trainingData) {
            is TrainingData.ChallengeTrainingData -> {
                setupRenvoriaType(bindingProvider)
                setQuestionCount(bindingProvider, trainingData.questionCount)
            }
            is TrainingData.CourseTrainingData -> {
                // A course assigned to the current user gets the hosted-course label instead of
                // the plain course label.
                val isAssigned = trainingData.isAssignedTo(data.userId)
                setCourseLabel(bindingProvider, isAssigned)
                setActivityCount(bindingProvider, trainingData.courseContent?.size)
            }
        }
        bindingProvider.subtitleView.text = trainingData.title
        val coverMetadata = trainingData.coverMetadata
        // Without cover metadata the placeholder image is shown, and the tint is derived from the
        // training identifier through colorFromString, then made pastel.
        if (coverMetadata != null) {
            val extractedBackgroundColor = coverMetadata.extractedBackgroundColor
            var backgroundColor = extractedBackgroundColor?.parseColorOrNull()?.let { adjustToPastel(it) }
            loadThumbnail(coverMetadata.image, getFallbackColor(data) ?: backgroundColor)
        } else {
            bindingProvider.imageView.loadImageResource(R.drawable.placeholder_image)
            applyBackgroundColor(adjustToPastel(colorFromString(trainingData.identifier)))
        }
        // Trainings hide the badge container. bind sets it visible again at its start, so a later
        // bind of another kind shows it.
        bindingProvider.badgeContainer.isGone = true
    }

    fun bind(data: CardItem) {
        // Reset first, because a previous training bind may have hidden the container.
        bindingProvider.badgeContainer.isVisible = true
        bindBadge(data.headerBadgeData)
        // The header is bound before the kind-specific fields, and binding it may resize the card.
        bindHeader(data.footerManager)
        when (data) {
            is CardItem.Renvoria -> bindRenvoriaItem(data)
            is CardItem.Course -> bindImageItem(data)
            is CardItem.Training -> bindCollectionItem(data)
        }
    }

    @ColorInt
    private fun getFallbackColor(data: CardItem): Int? {
        // backgroundColor holds a color resource id that is resolved here; null means there is no
        // override.
        return data.backgroundColor?.let { ContextCompat.getColor(context, it) }
    }

    @ColorInt
    private fun adjustToPastel(@ColorInt color: Int): Int {
        // Only the hue is kept, with saturation fixed at 0.45 and lightness at 0.2. For example,
        // pure blue (hue 240) becomes about RGB (17, 17, 85), and alpha is always opaque.
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        hsl[1] = 0.45f
        hsl[2] = 0.2f
        return ColorUtils.HSLToColor(hsl)
    }

    private fun setQuestionCount(binding: ContentCardBinding, questionCount: Int?) {
        // A null count is treated as 0, which still sets the plural text but hides the view.
        val count = questionCount ?: 0
        binding.durationView.text = resources.getQuantityString(R.plurals.renvoria_content_item_questions_count, count, count)
        binding.durationView.isVisible = count > 0
    }

    private fun setActivityCount(binding: ContentCardBinding, activityCount: Int?) {
        val count = activityCount ?: 0
        binding.durationView.text = resources.getQuantityString(R.plurals.renvoria_content_item_activities_count, count, count)
        binding.durationView.isVisible = count > 0
    }

    private fun setCourseLabel(binding: ContentCardBinding, isHosted: Boolean) {
        binding.backgroundImageView.setImageResource(R.drawable.ic_course_white)
        binding.titleView.setText(
            if (isHosted) R.string.renvoria_content_item_type_hosted_course
            else R.string.renvoria_content_item_type_course
        )
    }

    private fun setupRenvoriaType(binding: ContentCardBinding) {
        binding.backgroundImageView.setImageResource(R.drawable.ic_renvoria)
        binding.titleView.setText(R.string.renvoria_content_item_type_renvoria)
    }

    private fun updateCardHeight() {
        // Does nothing until a type has been set.
        val currentType = type ?: return
        // The header is measured at exactly the card's current width with unbounded height, so its
        // measuredHeight can be added to the type's base height.
        headerView?.root?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED),
        )
        setSize(
            width = resources.getDimensionPixelSize(currentType.contentCardViewWidth),
            height = resources.getDimensionPixelSize(currentType.contentCardViewHeight) + (headerView?.root?.measuredHeight ?: 0),
        )

        // After sizing, the type's thumbnail ratio is passed to the binding.
        bindingProvider.setAuthorName(currentType.thumbnailConstraintDimensionRatio)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateCardHeight()
    }

    fun setType(type: CardSize) {
        if (this.type != type) {
            this.type = type

            // Old children are removed before the new binding is built into this view, so only one
            // layout is present at a time.
            removeAllViews()

            // COMPACT_WIDTH, REGULAR and BIG share the regular layout and differ only in their
            // dimension resources; TALL uses its own layout.
            val binding = when (type) {
                CardSize.COMPACT_WIDTH,
                CardSize.REGULAR,
                CardSize.BIG -> RegularContentCardBinding(this)

                CardSize.TALL -> TallContentCardBinding(this)
            }
            bindingProvider = binding
            // Before attach the size is applied later in onAttachedToWindow.
            if (isAttachedToWindow) {
                updateCardHeight()
            }
            // Background and elevation are applied to the new card view each time the layout is
            // rebuilt, since the previous card view was removed.
            binding.cardView.apply {
                setBackgroundResource(R.drawable.shape_rounded_corners_8dp)
                elevation = resources.getDimensionPixelSize(R.dimen.drop_shadow_medium).toFloat()
            }
        }
    }

}
