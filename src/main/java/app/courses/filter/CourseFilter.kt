package app.courses.filter

import androidx.annotation.StringRes
import com.renvoria.kids.R

/**
 * The course list filters in spinner order (CampaignCoursesViewModel picks them by position); resource names the
 * spinner text.
 */
enum class CourseFilter(@StringRes val resource: Int) {
    COURSES_ALL(R.string.courses_filter_all),
    COURSES_CREATED_BY_USER(R.string.courses_filter_created_by_user),
    COURSES_PURCHASED(R.string.courses_filter_purchased)
}
