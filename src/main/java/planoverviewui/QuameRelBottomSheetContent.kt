/*
 * Renders the plan overview as one scrolling column: an optional logo, an optional upgrade button,
 * then one bold title per entry of orderedQuameRelList. Each section maps to a nullable title
 * resource and a nullable click handler. A null title skips the section, and a non-null handler
 * makes the title clickable.
 */
package planoverviewui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import bratero.QuameRelData
import bratero.QuameRelUiEvent
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.quamerel.enumClass.PlanSection

/**
 * The plan overview sheet: the current plan's logo, an upgrade button while the plan can be
 * upgraded, then the sections in the order given, each only when its data is there. The question
 * and media types section opens the creator, the learning apps section the kids apps.
 */
@Composable
fun QuameRelBottomSheetContent(
    quameRelBottomSheetData: QuameRelData,
    quameRelUiEvent: QuameRelUiEvent,
) {
    val userPlanData = quameRelBottomSheetData.userPlanData
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // A logo id of 0 means no logo, so no Image is composed for it.
        if (userPlanData.productLogoId != 0) {
            Image(painter = painterResource(userPlanData.productLogoId), contentDescription = null)
        }
        if (userPlanData.isPlanUpgradable) {
            Button(onClick = quameRelUiEvent.onPlanClick, modifier = Modifier.padding(vertical = 8.dp)) {
                Text(stringResource(R.string.upgrade))
            }
        }
        quameRelBottomSheetData.orderedQuameRelList.forEach { section ->
            val title = when (section) {
                // takeIf yields null when gameExperienceData is missing, so the section is skipped
                // below. For example, null data gives a null title and nothing is drawn.
                PlanSection.GAME_EXPERIENCE ->
                    R.string.plan_overview_game_experience_section.takeIf { quameRelBottomSheetData.gameExperienceData != null }
                // This section and advanced study modes have no data check and always get a title.
                PlanSection.QUESTION_AND_MEDIA_TYPES -> R.string.plan_overview_questions_and_media_types_section
                PlanSection.TRAINING_AND_COURSES ->
                    R.string.plan_overview_training_and_courses_section.takeIf { quameRelBottomSheetData.trainingAndCoursesData != null }
                PlanSection.ADVANCE_STUDY_MODES -> R.string.plan_overview_advanced_study_section
                // Support depends on a flag rather than on data being present.
                PlanSection.SUPPORT ->
                    R.string.plan_overview_priority_support_section.takeIf { quameRelBottomSheetData.hasUserPlanPrioritySupport }
                PlanSection.LEARNING_APPS ->
                    R.string.plan_overview_learning_apps_section.takeIf { quameRelBottomSheetData.welveNiaData != null }
            }
            // Only two sections get a handler; the others render as plain text.
            val onClick = when (section) {
                PlanSection.QUESTION_AND_MEDIA_TYPES -> quameRelUiEvent.onCreatorClick
                PlanSection.LEARNING_APPS -> quameRelUiEvent.onRenvoriaKidsAppsClick
                else -> null
            }
            // The when above is an expression over PlanSection with no else, so a new enum value
            // fails to compile until it gets a branch.
            if (title != null) {
                Text(
                    text = stringResource(title),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
                )
            }
        }
    }
}
