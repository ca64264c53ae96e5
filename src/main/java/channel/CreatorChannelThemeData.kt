/*
 * Carries a channel's optional theme id and its named colours as nullable strings.
 */
package channel

data class CreatorChannelThemeData(
    val themeId: String?,
    val primaryTextColor: String?,
    val secondaryTextColor: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val tertiaryColor: String?,
    val contrastColor: String?,
    val quaternaryColor: String?
)
