package kids.launchpad

import app.family.KidsProfileInfoData
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * Data class which describes the LaunchpadUi
 */
data class LaunchpadUiData(
    val isNotScrolling: Boolean = true,
    val shouldShowUnlockedApp: Boolean = false,
    val showParentZone: Boolean = false,
    val selectedApp: LearningApp = LearningApp.RENVORIA_KIDS,
    val hasAccessToApp: Boolean = true,
    val hasAccessToAllApps: Boolean = false,
    val appsCardData: List<LearningApp> = emptyList(),
    val selectedProfile: KidsProfileInfoData? = null,
    val showLearningPathTooltip: Boolean = false
)
