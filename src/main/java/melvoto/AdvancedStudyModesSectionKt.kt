/*
 * Draws the advanced study section as a primary-coloured heading followed by one feature card for
 * study goals. Tapping the card opens no screen itself. Instead it writes a FeatureHelpData
 * describing the feature into featureHelpDataForDialog, a state holder owned by the caller. The
 * caller's starPosition callback is passed on to the card as buttonPosition.
 */
package melvoto

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.TypographyDefaults
import com.renvoria.kids.R
import deeplink.goals.LearningGoalsDeepLink
import bratero.FeatureHelpData
import app.ui.components.FeatureCardContent

@Composable
fun AdvancedStudyModesSection(
    modifier: Modifier = Modifier,
    starPosition: (LayoutCoordinates) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData?>
) {

    // Only this heading takes the caller's modifier, and the card below is laid out without it.
    Text(
        text = stringResource(R.string.plan_overview_advanced_study_section),
        modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
        style = TypographyDefaults.getTypography().body1,
        color = MaterialTheme.colors.primary
    )

    // These strings are resolved here in composable scope because stringResource cannot be called
    // inside the non-composable onClick lambda.
    val studyGoalFeatureName = stringResource(R.string.plan_overview_study_goals_title)
    val studyGoalDescription = stringResource(R.string.plan_overview_study_goals_description)
    val studyGoalButtonText = stringResource(R.string.plan_overview_study_goals_open_goals_button)
    val studyGoalSubtitle = stringResource(R.string.plan_overview_study_goals_subtitle)

    // The same drawable serves as the card icon and as the image in the help data, so both show
    // one picture.
    FeatureCardContent(
        icon = R.drawable.ic_study_goals,
        title = studyGoalFeatureName,
        description = studyGoalSubtitle,
        onClick = {
            featureHelpDataForDialog.value = FeatureHelpData(
                featureName = studyGoalFeatureName,
                description = studyGoalDescription,
                positiveButtonText = studyGoalButtonText,
                positiveButtonActionDeepLink = LearningGoalsDeepLink.INSTANCE.getLearningGoalsUrl(false),
                imageId = R.drawable.ic_study_goals
            )
        },
        buttonPosition = starPosition
    )
}
