package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The three shades each stop of the onboarding welcome background cycles through: the brand
 * purples (colorBrandPurple1-3) for the first stop, the blues (blue1-3) for the second, as in
 * res/values/colors.xml.
 */
val firstGradientColor1 = Color(0xFF9F4AD3)
val firstGradientColor2 = Color(0xFF8F3FB5)
val firstGradientColor3 = Color(0xFF6B3496)
val secondGradientColor1 = Color(0xFF4A78D3)
val secondGradientColor2 = Color(0xFF3F60B5)
val secondGradientColor3 = Color(0xFF345B96)
