/*
 * Carries a course theme's id and its named colour values as strings; any omitted field stays
 * null.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import androidx.annotation.Keep

@Keep
data class CourseThemeModel(
    val themeId: String? = null,
    val primaryTextColor: String? = null,
    val secondaryTextColor: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val tertiaryColor: String? = null,
    val contrastColor: String? = null,
    val quaternaryColor: String? = null
)
