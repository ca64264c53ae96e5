/*
 * Pairs a required integer label with an optional text value and an optional icon.
 */
package rk

data class CourseInfoItem(
    val infoLabel: Int,
    val infoValue: CharSequence?  = null,
    val infoIcon: Int? = null
)
