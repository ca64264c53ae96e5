/*
 * Immutable help content for one feature, including an optional button with a deep link.
 */
package bratero

import androidx.annotation.DrawableRes
import quiz.QuestionType

/**
 * Every field has a default, so FeatureHelpData() needs no arguments.
 */
data class FeatureHelpData(
    val featureName: String = "",
    @DrawableRes val imageId: Int = -1,
    val description: String = "",
    val isAiAssisted: Boolean = false,
    val questionType: QuestionType? = null,
    val positiveButtonText: String? = null,
    val positiveButtonActionDeepLink: String? = null,
)
