/*
 * Groups a nullable theme id with seven nullable color strings, unparsed here.
 */
package app.badges

data class CourseTheme(
    val themeId: String?,
    val primaryTextColor: String?,
    val secondaryTextColor: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val tertiaryColor: String?,
    val contrastColor: String?,
    val quaternaryColor: String?
)
