/*
 * Carries a channel's theme as an optional id and seven optional color strings, all defaulting to
 * null so any subset can be given.
 */
package no.ixbevan.renvoria.android.data.model.channels

data class CreatorChannelThemeModel(
    val themeId: String? = null,
    val primaryTextColor: String? = null,
    val secondaryTextColor: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val tertiaryColor: String? = null,
    val contrastColor: String? = null,
    val quaternaryColor: String? = null
)
