/*
 * Maps content type strings to enum constants, matching on each constant's value string, which can
 * differ from its name.
 */
package no.ixbevan.renvoria.android.courses.model

enum class CourseContentType(val value: String) {
    RENVORIA("RENVORIA"),
    PDF("PDF"),
    DRAGONBOX_MATH_LABS("DRAGONBOX_NOOMS_LAB"),
    VIDEO("MEDIA"),
    STORY("STORY"),
    COURSE_REVIEW("COURSE_REVIEW");

    companion object {
        /**
         * Returns null for a null or unmatched string.
         */
        fun fromValue(value: String?): CourseContentType? =
            values().firstOrNull {
                it.value == value
            }
    }
}
