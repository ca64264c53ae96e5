package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.unit.sp

/** Text styles of the plan overview sections, in Material 3 roles, from the app's typography. */
object PlanOverviewTheme {
    val typography = Typography(
        titleLarge = appTypography.heading.copy(fontSize = 22.sp),
        bodyLarge = appTypography.body.copy(fontSize = 16.sp),
        bodySmall = appTypography.body.copy(fontSize = 12.sp),
    )
}
