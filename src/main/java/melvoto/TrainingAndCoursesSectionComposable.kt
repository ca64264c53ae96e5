package melvoto

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R
import components.FeatureCardContent
import bratero.FeatureHelpData
import bratero.TrainingAndCoursesData
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature2
import theme.PlanOverviewTheme

/**
 * Draws the section title and then the feature rows below it. The three MutableState parameters
 * are shared with the caller: row clicks write to them, and the caller decides what the dialog or
 * tooltip shows from them. The modifier only pads the title. It is not passed on, so the rows use
 * their default Modifier.
 */
@Composable
fun TrainingAndCoursesContent(
    modifier: Modifier = Modifier,
    trainingAndCoursesData: TrainingAndCoursesData,
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    starPosition: (Offset) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData>,
    onlyForDesktopFeatureNameId: MutableState<Int?>,
    onlyForDesktopTooltipLayoutCoordinates: MutableState<LayoutCoordinates?>,
) {
    val titleModifier = modifier.padding(
        start = 16.dp,
        top = 24.dp,
        end = 2.dp,
        bottom = 8.dp,
    )
    Text(
        text = stringResource(id = R.string.plan_overview_training_and_courses_section),
        modifier = titleModifier,
        color = MaterialTheme.colorScheme.onSurface,
        style = PlanOverviewTheme.typography.titleLarge,
    )
    // The outer modifier is left out here, so the title padding does not reach the feature cards.
    TrainingAndCourseFeaturesContent(
        trainingAndCoursesData = trainingAndCoursesData,
        newFeaturesIncludedInCurrentPlan = newFeaturesIncludedInCurrentPlan,
        starPosition = starPosition,
        featureHelpDataForDialog = featureHelpDataForDialog,
        onlyForDesktopFeatureNameId = onlyForDesktopFeatureNameId,
        onlyForDesktopTooltipLayoutCoordinates = onlyForDesktopTooltipLayoutCoordinates,
    )
}

/**
 * Emits one FeatureCardContent per entry of trainingAndCourses, in list order. An empty list adds
 * nothing under the title.
 */
@Composable
private fun TrainingAndCourseFeaturesContent(
    modifier: Modifier = Modifier,
    trainingAndCoursesData: TrainingAndCoursesData,
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    starPosition: (Offset) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData>,
    onlyForDesktopFeatureNameId: MutableState<Int?>,
    onlyForDesktopTooltipLayoutCoordinates: MutableState<LayoutCoordinates?>,
) {
    // Each entry's name, subtitle and click action are worked out separately, but every entry
    // shares the same three state holders.
    trainingAndCoursesData.trainingAndCourses.forEach { trainingAndCourseEnum ->
        val isOnlyInDesktop = trainingAndCourseEnum.descriptionId == R.string.plan_overview_only_desktop
        val isFeatureIncluded = isFeatureIncluded(
            newFeaturesIncludedInCurrentPlan = newFeaturesIncludedInCurrentPlan,
            trainingAndCourseEnum = trainingAndCourseEnum
        )
        // A descriptionId of -1 means the entry has no description. The empty string makes the
        // entry non-clickable further down.
        val description = if (trainingAndCourseEnum.descriptionId == -1) {
            ""
        } else {
            stringResource(id = trainingAndCourseEnum.descriptionId)
        }

        val featureName: String
        val numberOfGroupDescription: String?
        when (trainingAndCourseEnum) {
            // The study group name is a format string that takes the group count. A count of 2000
            // or more is shown as the unlimited text, so 2500 gives the unlimited wording and 150
            // gives "150".
            QuameRelFeature2.CREATE_STUDY_GROUP -> {
                featureName = stringResource(
                    id = trainingAndCourseEnum.featureNameId,
                    if (trainingAndCoursesData.studyGroupsNumber >= 2000) stringResource(id = R.string.plan_overview_unlimited_members)
                    else trainingAndCoursesData.studyGroupsNumber.toString()
                )
                // A null studyGroupMemberLimit gives no subtitle. The card then gets an empty
                // string through orEmpty.
                numberOfGroupDescription = getGroupSubtitle(
                    trainingAndCoursesData.studyGroupMemberLimit,
                    R.string.plan_overview_group_members_feature_title,
                )
            }

            // Same rule as the study group case, but it uses the training group and member limits
            // and the general members title.
            QuameRelFeature2.CREATE_GROUP -> {
                featureName = stringResource(
                    id = trainingAndCourseEnum.featureNameId,
                    if (trainingAndCoursesData.groupLimitNumberForTraining >= 2000) stringResource(id = R.string.plan_overview_unlimited_members)
                    else trainingAndCoursesData.groupLimitNumberForTraining.toString()
                )
                numberOfGroupDescription = getGroupSubtitle(
                    trainingAndCoursesData.memberLimitNumberForTraining,
                    R.string.plan_overview_members_feature_title,
                )
            }

            else -> {
                // Any other feature has a plain name with no format arguments and no subtitle.
                featureName = stringResource(id = trainingAndCourseEnum.featureNameId)
                numberOfGroupDescription = null
            }
        }

        // A blank description covers both the -1 case and a whitespace-only string. Such a card
        // gets no click handler.
        val onClick = if (description.isBlank()) {
            // The shared state is reset once, when the item enters the composition, so a
            // recomposition keeps a selection made by an earlier item.
            LaunchedEffect(Unit) {
                featureHelpDataForDialog.value = FeatureHelpData()
                onlyForDesktopFeatureNameId.value = -1
            }
            null
        } else {
            {
                onFeatureHelpClick(
                    isOnlyInDesktop,
                    featureHelpDataForDialog,
                    onlyForDesktopFeatureNameId,
                    trainingAndCourseEnum,
                    featureName,
                    description,
                )
            }
        }

        // The card's subtitle is never null here. A null group description becomes "".
        FeatureCardContent(
            modifier = modifier,
            iconId = trainingAndCourseEnum.drawableId,
            featureNameId = trainingAndCourseEnum.featureNameId,
            title = featureName,
            subtitle = numberOfGroupDescription.orEmpty(),
            badgeText = checkMarkText(isOnlyInDesktop),
            showNewFeatureIndicator = isFeatureIncluded,
            starPosition = { starPosition(it.positionInRoot()) },
            tooltipLayoutCoordinates = onlyForDesktopTooltipLayoutCoordinates,
            onClick = onClick,
        )
    }
}

/** The badge of a desktop-only feature; other features get none. */
@Composable
private fun checkMarkText(isOnlyInDesktop: Boolean): String? =
    if (isOnlyInDesktop) stringResource(R.string.plan_overview_only_desktop) else null

/**
 * Returns null when there is no limit, so the caller can tell "no subtitle" apart from a formatted
 * one. Otherwise the limit, or the unlimited text, is placed into the given format string. For
 * example, a limit of 30 formats stringId with "30".
 */
@Composable
private fun getGroupSubtitle(limit: Int?, stringId: Int): String? {
    return if (limit != null) {
        // Limits of 2000 or more are shown as unlimited
        val memberLimit = if (limit >= 2000) {
            stringResource(R.string.plan_overview_unlimited_members)
        } else {
            limit.toString()
        }
        stringResource(stringId, memberLimit)
    } else {
        null
    }
}

/**
 * An entry is marked new when any Feature in the set has a text equal to this entry's
 * featureNameId. An empty set marks nothing as new.
 */
private fun isFeatureIncluded(
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    trainingAndCourseEnum: QuameRelFeature2,
): Boolean = newFeaturesIncludedInCurrentPlan.any { it.text == trainingAndCourseEnum.featureNameId }

/**
 * Sets the two shared states together so that only one of them is active at a time: either the
 * dialog data or the desktop-only id. The value -1, not null, is used as "no desktop-only
 * feature".
 */
private fun onFeatureHelpClick(
    isOnlyInDesktop: Boolean,
    featureHelpDataForDialog: MutableState<FeatureHelpData>,
    onlyForDesktopFeatureNameId: MutableState<Int?>,
    trainingAndCourseEnum: QuameRelFeature2,
    featureName: String,
    description: String,
) {
    // For a desktop-only feature, the dialog is cleared and the tooltip target is set to this
    // feature's name id.
    if (isOnlyInDesktop) {
        featureHelpDataForDialog.value = FeatureHelpData()
        onlyForDesktopFeatureNameId.value = trainingAndCourseEnum.featureNameId
    } else {
        // For any other feature, the dialog data is filled with the already resolved name and
        // description plus the feature's drawable, and the tooltip target is cleared.
        featureHelpDataForDialog.value = FeatureHelpData(
            featureName = featureName,
            imageId = trainingAndCourseEnum.drawableId,
            description = description,
        )
        onlyForDesktopFeatureNameId.value = -1
    }
}
