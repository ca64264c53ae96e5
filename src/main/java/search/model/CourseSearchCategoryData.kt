/*
 * Upsell item holding only its type, which defaults to COURSE_SEARCH.
 */
package search.model

data class CourseSearchCategoryData(
    override val type: UpsellType = UpsellType.COURSE_SEARCH
) : UpsellItem
