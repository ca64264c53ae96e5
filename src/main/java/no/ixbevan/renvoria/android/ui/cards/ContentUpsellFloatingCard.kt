/*
 * Renders a floating upsell card in one of three forms (access pass, course or channel), all drawn
 * from one pre-inflated layout. setData first hides the card when the data reports no card
 * content, then dispatches on the type, and hides the card for any unlisted type. Each bind method
 * hides the card when its own sub-data is missing or empty. Otherwise it calls setCardBackground
 * to apply the shared stroke and elevation from cardProperty, shows its container and colours it.
 * Colours come from resolveColorPair, which prefers an explicit colour int, then a colour
 * resource, then a per-branch fallback, and derives a matching text colour. Click handlers re-read
 * the bound data and invoke optional listeners.
 */
package no.ixbevan.renvoria.android.ui.cards

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.AttributeSet
import android.view.View
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.getContextColor
import app.android.hide
import app.android.isAndroid9OrLater
import app.android.makeVisible
import app.android.openUrl
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.ui.pickTextColor
import app.ui.binding.CoursePurchaseBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import no.ixbevan.renvoria.android.profile.SettingsPresenter
import upsell.ChannelContentUpsellFloatingCardUiData
import upsell.ContentUpsellFloatingCardPropertyData
import upsell.ContentUpsellFloatingCardUiData
import upsell.UpsellType
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded

class ContentUpsellFloatingCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * The layout must be inflated into the card here, before the binding property below runs,
     * because bind(this) looks up child views that must already exist.
     */
    init {
        val radius = dpToPx(8)
        val shapeModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, radius)
            .build()
        shapeAppearanceModel = shapeModel
        setCardBackgroundColor(Color.TRANSPARENT)
        View.inflate(context, R.layout.layout_content_upsell_card_short, this)
    }
    private val binding: CoursePurchaseBinding = CoursePurchaseBinding.bind(this)

    private fun bindAccessPass(data: ContentUpsellFloatingCardUiData) {
        val accessPassData = data.accessPassData
        if (accessPassData == null) {
            hide()
            return
        }
        // Applies the stroke and elevation first; the colours resolved next affect only the inner
        // container, blur and text.
        setCardBackground(data.cardProperty)

        val property = data.cardProperty

        // For example, a non-null backgroundColorInt is used as is; if it is null, the
        // backgroundColor resource is resolved; if that throws, brand purple and its text colour
        // are used.
        val (backgroundColor, textColor) = resolveColorPair(
            colorInt = property.backgroundColorInt,
            colorRes = property.backgroundColor,
            fallback = getContextColor(R.color.colorBrandPurple9)
        )
        val (buttonColor, buttonTextColor) = resolveColorPair(
            colorInt = property.buttonColorInt,
            colorRes = property.buttonColor,
            fallback = getContextColor(R.color.gold1)
        )

        // makeVisible returns the view, so the background colour is set on it in the same
        // expression.
        binding.accessPassContainer.makeVisible().setBackgroundColor(backgroundColor)

        // The blur overlay is tinted with the same background colour so it blends with the
        // container.
        if (property.isBlur) binding.accessPassBlur.makeVisible().setOverlayColor(backgroundColor)
        else binding.accessPassBlur.hide()

        binding.accessPassText.apply {
            setTextColor(textColor)
            setText(accessPassData.title)
        }

        binding.subscribeButton.apply {
            setTextColor(buttonTextColor)
            this.buttonColor = buttonColor
            setText(accessPassData.buttonText)
            setSafeClickListener { onSubscribeClicked(data, it) }
        }
    }

    private fun onSubscribeClicked(data: ContentUpsellFloatingCardUiData, view: View) {
        // The handler is attached only after bindAccessPass has confirmed accessPassData is
        // non-null, which is what the !! depends on.
        data.accessPassData!!.onAccessPassButtonClickedListener?.invoke()
    }

    private fun bindChannel(data: ContentUpsellFloatingCardUiData) {
        val channelData = data.channelData
        if (channelData == null || !channelData.hasChannels()) {
            hide()
            return
        }
        setCardBackground(data.cardProperty)
        // Exactly one channel gets the detailed banner with name, icon and button; two or more
        // show the compact container with a single view-all button.
        if (channelData.channelList.size == 1) {
            binding.channelContainer.makeVisible()
            val channel = channelData.channelList[0]

            val property = data.cardProperty
            val (backgroundColor, textColor) = resolveColorPair(
                colorInt = property.backgroundColorInt,
                colorRes = property.backgroundColor,
                fallback = getContextColor(R.color.medium_jungle_green)
            )
            val (buttonColor, buttonTextColor) = resolveColorPair(
                colorInt = property.buttonColorInt,
                colorRes = property.buttonColor,
                fallback = Color.WHITE
            )
            if (property.isBlur) {
                binding.channelBlur.makeVisible().setOverlayColor(backgroundColor)
            } else {
                binding.channelBlur.hide()
            }
            binding.channelContainer.setBackgroundColor(backgroundColor)
            binding.channelSubBannerInfoText.apply {
                // Info text uses the resolved text colour at 90% alpha, so it reads lighter than
                // the channel name.
                setTextColor(AnswerButtonColors.withAlpha(textColor, 0.9f))
                setText(channelData.infoText)
            }
            binding.channelName.apply {
                setTextColor(textColor)
                text = channel.title
            }
            binding.channelIcon.setProfile(channel.profileImageUrl)
            binding.viewChannelButton.apply {
                setText(channelData.buttonText)
                this.buttonColor = buttonColor
                setTextColor(buttonTextColor)
                setSafeClickListener { onViewChannelClicked(channelData, it) }
            }
        } else {
            binding.channelContainer.hide()
            binding.multipleChannelContainer.makeVisible()

            binding.viewAllChannelsButton.setSafeClickListener { onViewAllChannelsClicked(channelData, it) }
        }
    }

    private fun onViewChannelClicked(channelData: ChannelContentUpsellFloatingCardUiData, view: View) {
        channelData.onViewChannelClickedListener?.invoke(channelData.channelList)
    }

    private fun onViewAllChannelsClicked(channelData: ChannelContentUpsellFloatingCardUiData, view: View) {
        // Calls the same listener as the single-channel button, also passing the full channel
        // list.
        channelData.onViewChannelClickedListener?.invoke(channelData.channelList)
    }

    private fun bindCourse(data: ContentUpsellFloatingCardUiData) {
        val courseCardData = data.courseCardData
        if (courseCardData == null || !courseCardData.hasCourseDetails()) {
            hide()
            return
        }
        setCardBackground(data.cardProperty)
        // With inventory and price, the purchase view shows the price formatted into a string
        // resource and the HTML terms text; otherwise the course image, name and view button are
        // shown.
        if (courseCardData.hasInventoryAndPrice()) {
            binding.coursePurchaseContainer.makeVisible()
            binding.coursePrice.text = context.getString(R.string.content_upsell_floating_banner_price_text, courseCardData.coursePrice)
            binding.courseTerms.text = Html.fromHtml(context.getString(R.string.marketplace_upsell_banner_message))
            // Tapping the terms text opens the URL from SettingsPresenter.getTermsUrl using this
            // card's context.
            binding.courseTerms.setSafeClickListener { onTermsClicked(this, it) }
            binding.purchaseButton.setSafeClickListener { onPurchaseClicked(data, it) }
        } else {
            if (courseCardData.hasCourseDetails()) {
                binding.courseViewContainer.makeVisible()
                binding.courseImage.loadImageWithListener(courseCardData.courseImageUrl)
                binding.courseName.text = courseCardData.courseName
                binding.viewCourseButton.setSafeClickListener { onViewCourseClicked(data, it) }
            } else {
                hide()
            }
        }
    }

    private fun onTermsClicked(card: ContentUpsellFloatingCard, view: View) {
        val context = card.context
        val url = SettingsPresenter.getTermsUrl()
        context.openUrl(url)
    }

    private fun onPurchaseClicked(data: ContentUpsellFloatingCardUiData, view: View) {
        // Relies on bindCourse having returned early when courseCardData is null, since this
        // handler is attached only after that check.
        data.courseCardData!!.onCoursePurchaseButtonClickedListener?.invoke()
    }

    private fun onViewCourseClicked(data: ContentUpsellFloatingCardUiData, view: View) {
        data.courseCardData!!.onViewCourseButtonClickedListener?.invoke()
    }

    /**
     * Returns a (background, text) pair; any exception thrown while resolving the resource or
     * choosing the text colour falls back to the given colour and a text colour picked for it.
     */
    private fun resolveColorPair(
        colorInt: Int?,
        colorRes: Int,
        fallback: Int
    ): Pair<Int, Int> {
        return try {
            val bg = colorInt ?: getContextColor(colorRes)
            val text = pickTextColor(bg, context)
            Pair(bg, text)
        } catch (e: Exception) {
            Pair(fallback, pickTextColor(fallback, context))
        }
    }

    private fun setCardBackground(property: ContentUpsellFloatingCardPropertyData) {
        strokeWidth = dpToPxRounded(1)
        // An explicit border colour int takes precedence over the border colour resource.
        setStrokeColor(property.borderColorInt ?: getContextColor(property.borderColor))
        // Floating cards are raised 6dp; all others sit flat at zero elevation.
        elevation = if (property.isFloating) dpToPx(6) else 0f
        // The shadow colour properties exist only from Android 9, hence the version check, and
        // they are applied only to non-floating cards.
        if (isAndroid9OrLater() && !property.isFloating) {
            outlineSpotShadowColor = getContextColor(R.color.transparentBlack15)
            outlineAmbientShadowColor = getContextColor(R.color.transparentBlack15)
        }
    }

    fun setData(data: ContentUpsellFloatingCardUiData) {
        if (!data.hasCardData()) {
            hide()
            return
        }
        when (data.type) {
            UpsellType.ACCESS_PASS -> {
                bindAccessPass(data)
            }

            UpsellType.COURSE -> {
                bindCourse(data)
            }

            UpsellType.CHANNEL -> {
                bindChannel(data)
            }

            else -> hide()
        }
    }
}
