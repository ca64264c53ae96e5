/*
 * Builds an expanded upsell card that shows either an access-pass promotion or a channel promotion
 * inside one inflated layout. setData picks the branch from the data's type: ACCESS_PASS goes to
 * bindAccessPassUpsell, and every other type goes to bindChannel. Each bind method shows one of
 * the two banners, hides the other, sets the card's stroke and colours, and attaches button
 * handlers. Those handlers forward taps to optional listeners held on the data, so a missing
 * listener makes a tap do nothing. Rebinding replaces the previous handlers, because each handler
 * captures the data passed to that call.
 */
package no.ixbevan.renvoria.android.ui.cards

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.getLayoutInflater
import app.android.hide
import app.android.makeVisible
import app.android.setSafeClickListener
import channel.RenvoriaChannelEntity
import app.channel.ui.createThemeColors
import app.ui.pickTextColor
import app.ui.binding.ChannelUpsellCardBinding
import channel.ChannelId
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.renvoria.kids.R
import upsell.ContentType
import upsell.ContentUpsellExpandedCardUiData
import upsell.UpsellType
import app.android.DimensionUtils.dpToPx
import app.android.DimensionUtils.dpToPxRounded

class ContentUpsellExpandedCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs initializers in declaration order, so this block shapes the card before the
     * binding below inflates its layout. It gives 8dp rounded corners, no elevation and a
     * transparent fill, so the look comes from the bind methods.
     */
    init {
        val radius = dpToPx(8)
        val shapeModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, radius)
            .build()
        shapeAppearanceModel = shapeModel
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Inflated with this card as the parent, so the banner views live directly inside the card.
     */
    private val binding: ChannelUpsellCardBinding = ChannelUpsellCardBinding.inflate(
        getLayoutInflater(),
        this
    )

    /**
     * Returns the card for chaining, but setData does not use the result; the stroke and the
     * purple fill here replace any colours left by an earlier channel binding.
     */
    private fun bindAccessPassUpsell(data: ContentUpsellExpandedCardUiData): ContentUpsellExpandedCard {
        strokeColor = ContextCompat.getColor(context, R.color.accessPassPurpleDark)
        strokeWidth = dpToPxRounded(1)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBrandPurple9))
        binding.clAccessPassBanner.makeVisible()
        binding.clChannelBanner.hide()

        // Only course-origin content gets the course title; every other origin, including null,
        // falls back to the renvoria title.
        if (data.upsellOrigin == ContentType.COURSE) {
            binding.tvTitle.setText(R.string.access_pass_upsell_banner_for_course_title)
        } else {
            binding.tvTitle.setText(R.string.access_pass_upsell_banner_for_renvoria_title)
        }
        binding.llAccessPassBullets.makeVisible()
        binding.btnExplore.setText(R.string.campaign_page_explore_content_button)
        binding.btnSubscribe.setText(R.string.campaign_page_subscribe_premium)

        binding.btnExplore.setSafeClickListener { onExploreClicked(data, it) }
        binding.btnSubscribe.setSafeClickListener { onSubscribeClicked(data, it) }
        return this
    }

    private fun onExploreClicked(data: ContentUpsellExpandedCardUiData, view: View) {
        data.onExploreButtonClickedListener?.invoke()
    }

    private fun onSubscribeClicked(data: ContentUpsellExpandedCardUiData, view: View) {
        data.onSubscribeButtonClickedListener?.invoke()
    }

    private fun bindChannel(data: ContentUpsellExpandedCardUiData) {
        val channels = data.channelList
        // A null or empty list hides the whole card and returns before any banner or colour is
        // touched.
        if (channels.isNullOrEmpty()) {
            hide()
            return
        }
        binding.clAccessPassBanner.hide()
        binding.clChannelBanner.makeVisible()
        strokeWidth = dpToPxRounded(1)
        // Only the first channel is displayed, though the view-channel listener still receives the
        // full list.
        val channel = channels[0]
        // Destructures the three colours returned by createThemeColors in order: banner
        // background, card stroke, then text and button tint.
        val ( bgColor,  strokeColor,  textColor) = createThemeColors(
            channel.theme,
            context
        )
        binding.clChannelBanner.setBackgroundColor(bgColor)
        // The local strokeColor from the destructuring shadows the card property, so this. is
        // needed to set the card's stroke.
        this.strokeColor = strokeColor
        binding.tvChannelCardTitle.setTextColor(textColor)
        binding.tvChannelCardName.setTextColor(textColor)
        binding.tvRenvoriaCount.setTextColor(textColor)
        binding.tvRenvoriaCountLabel.setTextColor(textColor)
        binding.btnViewChannel.setStrokeColorInt(textColor)
        binding.btnViewChannel.setTextColor(textColor)

        binding.tvChannelCardName.text = channel.title
        binding.kpvChannelIcon.setProfile(channel.profileImageUrl)
        binding.tvRenvoriaCount.text = channel.counters.numberOfKahoots.toString()
        binding.btnViewChannel.setSafeClickListener { onViewChannelClicked(data, it) }

        // The subscribe button is filled with the theme text colour, so its label colour comes
        // from pickTextColor applied to that fill.
        binding.btnSubscribeChannel.buttonColor = textColor
        binding.btnSubscribeChannel.setTextColor(pickTextColor(textColor, binding.root.context))
        binding.btnSubscribeChannel.setSafeClickListener { onSubscribeChannelClicked(data, channel, it) }
    }

    private fun onViewChannelClicked(data: ContentUpsellExpandedCardUiData, view: View) {
        data.onViewChannelClickedListener?.invoke(data.channelList)
    }

    private fun onSubscribeChannelClicked(data: ContentUpsellExpandedCardUiData, channel: RenvoriaChannelEntity, view: View) {
        // Wraps the raw id of the displayed channel in ChannelId before passing it to the
        // listener.
        data.onChannelSubscribeButtonClickedListener?.invoke(ChannelId(channel.id))
    }

    fun setData(data: ContentUpsellExpandedCardUiData) {
        // Only ACCESS_PASS gets the access-pass layout; any other upsell type is rendered as a
        // channel card.
        when (data.type) {
            UpsellType.ACCESS_PASS -> {
                bindAccessPassUpsell(data)
            }
            else -> {
                bindChannel(data)
            }
        }
    }
}
