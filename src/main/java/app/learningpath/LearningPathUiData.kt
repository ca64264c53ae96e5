/*
 * Wraps one app's UI data with install and expansion flags, plus the expand and action callbacks,
 * each given that app data.
 */
package app.learningpath

data class LearningPathUiData(
    val data: LearningPathAppUiData,
    val isInstalled: Boolean,
    val isExpanded: Boolean,
    val onLearningAppExpandSelected: (LearningPathAppUiData) -> Unit,
    val onLearningAppActionButtonSelected: (LearningPathAppUiData) -> Unit
)
