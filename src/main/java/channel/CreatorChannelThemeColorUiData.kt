/*
 * Holds five optional colour values, each null unless it is given.
 */
package channel

data class CreatorChannelThemeColorUiData(
    val primaryColor: Int? = null,
    val secondaryColor: Int? = null,
    val primaryTextColor: Int? = null,
    val secondaryTextColor: Int? = null,
    val tertiaryColor: Int? = null
)
