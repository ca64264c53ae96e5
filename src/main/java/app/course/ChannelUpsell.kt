/*
 * Builds the channel upsell card data: createChannelBanner picks the info text from isFree and
 * asks resolveChannelStyle for a theme. That theme comes from price, channel count, course color
 * and system dark mode. buildChannelCardStyle then turns the theme, plus the first channel's
 * creator theme, into colors. The card always has type CHANNEL and carries the full channel list
 * and the caller's listener.
 */
package app.course

import app.android.isDarkMode
import app.badges.CourseTheme
import channel.CreatorChannelThemeData
import channel.RenvoriaChannelEntity
import app.channel.ui.createThemeColors
import app.ui.isLightColor
import app.ui.parseColorOrNull
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import upsell.ChannelContentUpsellFloatingCardUiData
import upsell.ContentUpsellFloatingCardPropertyData
import upsell.ContentUpsellFloatingCardUiData
import upsell.UpsellType

object ChannelUpsell {
    fun createChannelBanner(
        isFree: Boolean,
        isFloating: Boolean,
        channelList: List<RenvoriaChannelEntity>,
        courseTheme: CourseTheme?,
        viewChannelClickedListener: Function1<List<RenvoriaChannelEntity>, Unit>
    ): ContentUpsellFloatingCardUiData {
        val description = if (!isFree) {
            R.string.content_upsell_expanded_banner_channel_card_title
        } else {
            R.string.content_upsell_expanded_banner_free_channel_card_title
        }


        // More than one channel outranks price here, so an empty or single-item list goes through
        // the price and color rules.
        val style = resolveChannelStyle(
            isFree = isFree,
            isFloating = isFloating,
            course = courseTheme,
            isMultiple = channelList.size > 1
        )

        // creatorTheme is null when channelList is empty, and only the first channel's theme is
        // used, even when there are several channels.
        return ContentUpsellFloatingCardUiData(
            type = UpsellType.CHANNEL,
            cardProperty = buildChannelCardStyle(
                style = style,
                creatorTheme = channelList.firstOrNull()?.theme,
                isFloating = isFloating,
            ),
            channelData = ChannelContentUpsellFloatingCardUiData(
                infoText = description,
                buttonText = R.string.content_upsell_expanded_banner_channel_btn_view_channel_text,
                channelList = channelList,
                onViewChannelClickedListener = viewChannelClickedListener
            ),
        )
    }


    /**
     * Multiple-channel cards use the fixed green and slate gray, light styles use the light
     * resources, and dark and themed styles use the dark resources. All channel styles share the
     * same button resource.
     */
    private fun buildChannelCardStyle(
        style: ContentUpsellController.UpsellCardTheme,
        creatorTheme: CreatorChannelThemeData?,
        isFloating: Boolean
    ): ContentUpsellFloatingCardPropertyData {
        val isChannelStyle = isChannelStyle(style)

        if (!isChannelStyle) {
            return ContentUpsellFloatingCardPropertyData(
                backgroundColor = R.color.medium_jungle_green,
                borderColor = R.color.dark_slate_gray,
                buttonColor = R.color.white,
                isFloating = isFloating
            )
        }

        // Its first, second and third values become the background, border and button Int colors
        // below, passed alongside the resource ids rather than in place of them.
        val themeColor = createThemeColors(
            creatorTheme,
            RenvoriaApplication.instance
        )

        // The creator's own theme colors are only passed on for the themed style
        val isCustomTheme = style == ContentUpsellController.UpsellCardTheme.CHANNEL_THEME
        // Blur follows the floating flag already applied in resolveChannelStyle, so only the two
        // free single-channel blur variants set it.
        val isBlur = style == ContentUpsellController.UpsellCardTheme.CHANNEL_LIGHT_BLUR ||
                style == ContentUpsellController.UpsellCardTheme.CHANNEL_DARK_BLUR
        val isChannelMultipleStyle = isMultipleStyle(style)
        val customBackgroundColor = if (isCustomTheme) themeColor.first else null
        val backgroundColor = when {
            isChannelMultipleStyle -> R.color.medium_jungle_green
            isLightStyle(style) -> R.color.channel_upsell_floating_card_light_background_color
            else -> R.color.channel_upsell_floating_card_dark_background_color
        }
        val customBorderColor = if (isCustomTheme) themeColor.second else null
        val borderColor = when {
            isChannelMultipleStyle -> R.color.dark_slate_gray
            isLightStyle(style) -> R.color.channel_upsell_floating_card_light_border_color
            else -> R.color.channel_upsell_floating_card_dark_border_color
        }
        val customTextColor = if (isCustomTheme) themeColor.third else null
        return ContentUpsellFloatingCardPropertyData(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            buttonColor = R.color.channel_upsell_floating_card_dark_light_text_color,
            isFloating = isFloating,
            backgroundColorInt = customBackgroundColor,
            borderColorInt = customBorderColor,
            buttonColorInt = customTextColor,
            isBlur = isBlur,
        )
    }

    /**
     * Order matters: channel count is checked first, then price, and only free single-channel
     * content looks at colors.
     */
    private fun resolveChannelStyle(
        isFree: Boolean,
        isFloating: Boolean,
        course: CourseTheme?,
        isMultiple: Boolean
    ): ContentUpsellController.UpsellCardTheme {
        val isDarkMode = RenvoriaApplication.instance.isDarkMode()
        // courseColor and isLightColor stay null when there is no course or primary color, or when
        // parseColorOrNull gives null.
        val color = course?.primaryColor
        val courseColor = color?.let { parseColorOrNull(it) }
        val isLightColor = courseColor?.let(::isLightColor)

        // For free single-channel content, a light course color gives the dark card and a dark one
        // gives the light card, whatever the system mode; dark mode decides only when the color is
        // unknown. Example: free, one channel, not floating, dark mode and no course give
        // CHANNEL_DARK, while a parsed dark course color gives CHANNEL_LIGHT.
        return when {
            isMultiple -> ContentUpsellController.UpsellCardTheme.CHANNEL_MULTIPLE
            !isFree -> ContentUpsellController.UpsellCardTheme.CHANNEL_THEME
            (isDarkMode && isLightColor == null) || (isLightColor == true) -> {
                return if (isFloating) ContentUpsellController.UpsellCardTheme.CHANNEL_DARK_BLUR else ContentUpsellController.UpsellCardTheme.CHANNEL_DARK
            } else -> {
                return if (isFloating) ContentUpsellController.UpsellCardTheme.CHANNEL_LIGHT_BLUR else ContentUpsellController.UpsellCardTheme.CHANNEL_LIGHT
            }
        }
    }


    /**
     * Covers all six themes that resolveChannelStyle can return.
     */
    private fun isChannelStyle(style: ContentUpsellController.UpsellCardTheme) =
        style == ContentUpsellController.UpsellCardTheme.CHANNEL_THEME ||
                style == ContentUpsellController.UpsellCardTheme.CHANNEL_LIGHT ||
                style == ContentUpsellController.UpsellCardTheme.CHANNEL_DARK ||
                style == ContentUpsellController.UpsellCardTheme.CHANNEL_LIGHT_BLUR ||
                style == ContentUpsellController.UpsellCardTheme.CHANNEL_DARK_BLUR ||
                style == ContentUpsellController.UpsellCardTheme.CHANNEL_MULTIPLE

    private fun isMultipleStyle(style: ContentUpsellController.UpsellCardTheme) =
        style == ContentUpsellController.UpsellCardTheme.CHANNEL_MULTIPLE

    /**
     * The blurred light variant counts as light, so it shares the light background and border.
     */
    private fun isLightStyle(style: ContentUpsellController.UpsellCardTheme) =
        style == ContentUpsellController.UpsellCardTheme.CHANNEL_LIGHT ||
                style == ContentUpsellController.UpsellCardTheme.CHANNEL_LIGHT_BLUR
}
