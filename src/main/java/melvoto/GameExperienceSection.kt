/*
 * Builds the game-experience part of the plan overview: a padded heading, then a feature card for
 * each entry of the game-experience list whose data allows it. For each entry, a `when` over
 * `PlanExperience` picks the icon, title and subtitle and decides whether the entry is shown.
 * `isFeatureNew` decides whether the card gets the new-feature indicator, and a card with a
 * description gets a click action that calls `updateFeatureHelpState`. That call writes to two
 * `MutableState` holders owned by the caller, one for the help dialog and one for the desktop-only
 * tooltip, and sets them so that at most one of the two is active.
 */
package melvoto

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvoria.kids.R
import components.FeatureCardContent
import app.api.startLiveGameLink
import bratero.FeatureHelpData
import bratero.GameExperienceData
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.quamerel.enumClass.PlanExperience
import theme.appTypography
import app.android.formatWith

/**
 * Writes a section heading and then one feature card per visible entry of decorator, in list
 * order. An entry with a blank description clears the shared dialog states once, when it enters
 * the composition; a recomposition leaves them as they are.
 */
@Composable
fun GameExperienceContent(
    modifier: Modifier = Modifier,
    gameExperienceData: GameExperienceData,
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    starPosition: (LayoutCoordinates) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData>,
    onlyForDesktopFeatureNameId: MutableState<Int>,
    onlyForDesktopTooltipLayoutCoordinates: MutableState<LayoutCoordinates?>,
) {
    // The padding goes only to the heading; each card below is given the caller's unpadded
    // modifier.
    val updatedModifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp)

    Text(
        text = stringResource(R.string.plan_overview_game_experience_section),
        modifier = updatedModifier,
        color = MaterialTheme.colors.onSurface,
        style = appTypography.heading,
    )

    gameExperienceData.gameExperienceList.forEach { type ->
        var drawable = -1
        var title = ""
        var subtitle = ""
        val isNewFeature = isFeatureNew(newFeaturesIncludedInCurrentPlan, type)
        // A `descriptionId` of -1 means no description, and no resource lookup is made; the
        // resulting empty string later removes the card's click action.
        val description = if (type.descriptionId == -1) "" else stringResource(type.descriptionId)
        // Desktop-only is detected by the description resource itself, so such an entry always
        // also has a non-blank description and a click action.
        val onlyForDesktop = type.descriptionId == R.string.plan_overview_only_desktop
        // Only live game modes get a preview button and a deep link for the dialog; every other
        // entry passes null for both.
        val positiveButtonText = if (PlanExperience.isLiveGameMode(type)) {
            stringResource(R.string.plan_overview_info_dialog_preview_button_text)
        } else {
            null
        }
        val positiveButtonActionDeepLink = if (PlanExperience.isLiveGameMode(type)) startLiveGameLink() else null

        // The `when` is used as a value with no `else`, so each `PlanExperience` constant needs
        // its own branch and a new constant will not compile until one is added.
        val isVisible = when (type) {
            PlanExperience.CREATE_CHALLENGE_PLAYER_LIMIT -> {
                // A missing player limit hides the card; with a limit of 50, the title is the
                // player-limit string formatted with 50.
                if (gameExperienceData.playerLimit == null) {
                    false
                } else {
                    drawable = gameExperienceData.playerLimitLogoId
                    title = stringResource(R.string.plan_overview_player_limit, gameExperienceData.playerLimit)
                    subtitle = stringResource(R.string.plan_overview_live_assigned_kahoots)
                    true
                }
            }
            PlanExperience.TEAM_MODE_COLLABORATION_LIMIT -> {
                if (gameExperienceData.teamLimitNumber == null) {
                    false
                } else {
                    drawable = type.drawableId
                    // The plural form is chosen by the team count and the text is then passed
                    // through `formatWith` with the same count, e.g. 1 selects the singular form.
                    title = pluralStringResource(R.plurals.plan_overview_number_of_teams, gameExperienceData.teamLimitNumber)
                        .formatWith(gameExperienceData.teamLimitNumber)
                    subtitle = stringResource(R.string.plan_overview_personal_devices)
                    true
                }
            }
            // Game-mode and math-game entries are always visible and show only the icon and
            // feature name, with no subtitle.
            PlanExperience.GAME_MODE_COLOR_KINGDOM -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.GAME_MODE_TREASURE_TROVE -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.GAME_MODE_SUBMARINE_SQUAD -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.GAME_MODE_CHILL_ART -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.GAME_MODE_TALLEST_TOWER -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.MATH_GAME_POP_POP_MULTIPLICATION -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.MATH_GAME_DUCK_DUCK_FRACTIONS -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.MATH_GAME_WASH_WASH_OPERATIONS -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.MATH_GAME_SQUARE_CLUB -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
            PlanExperience.MATH_GAME_NUMBERS_ADVENTURE -> {
                drawable = type.drawableId
                title = stringResource(type.featureNameId)
                true
            }
        }

        if (isVisible) {
            // At most one entry, the one equal to `monthlyFreeGameMode`, gets the free-this-month
            // badge; all others pass null.
            val badgeLabelText = if (type == gameExperienceData.monthlyFreeGameMode) {
                stringResource(R.string.plan_overview_game_mode_free_this_month_label_text)
            } else {
                null
            }

            // Stays null for blank descriptions, so those cards get no click handler.
            var featureHelpAction: (() -> Unit)? = null
            if (description.isBlank()) {
                // Features without a description have no help dialog
                LaunchedEffect(Unit) {
                    // Every blank-description card starts its own effect, and each writes the same
                    // reset values, so the order in which they run makes no difference.
                    featureHelpDataForDialog.value = FeatureHelpData()
                    onlyForDesktopFeatureNameId.value = -1
                }
            } else {
                // The lambda captures the title, icon and description computed in this composition
                // and runs only on click, not during composition.
                featureHelpAction = {
                    updateFeatureHelpState(
                        onlyForDesktop = onlyForDesktop,
                        featureHelpDataForDialog = featureHelpDataForDialog,
                        onlyForDesktopFeatureNameId = onlyForDesktopFeatureNameId,
                        gameExperience = type,
                        featureName = title,
                        imageId = drawable,
                        description = description,
                        positiveButtonText = positiveButtonText,
                        positiveButtonActionDeepLink = positiveButtonActionDeepLink,
                    )
                }
            }

            FeatureCardContent(
                modifier = modifier,
                iconId = drawable,
                featureNameId = type.featureNameId,
                title = title,
                subtitle = subtitle,
                badgeText = badgeLabelText,
                showNewFeatureIndicator = isNewFeature,
                starPosition = starPosition,
                tooltipLayoutCoordinates = onlyForDesktopTooltipLayoutCoordinates,
                onClick = featureHelpAction,
            )
        }
    }
}

/**
 * The two branches never leave both states set. A desktop-only feature clears the dialog data and
 * stores its name id for the tooltip, while any other feature fills the dialog and resets the id
 * to -1.
 */
private fun updateFeatureHelpState(
    onlyForDesktop: Boolean,
    featureHelpDataForDialog: MutableState<FeatureHelpData>,
    onlyForDesktopFeatureNameId: MutableState<Int>,
    gameExperience: PlanExperience,
    featureName: String,
    imageId: Int,
    description: String,
    positiveButtonText: String?,
    positiveButtonActionDeepLink: String?,
) {
    if (onlyForDesktop) {
        featureHelpDataForDialog.value = FeatureHelpData()
        onlyForDesktopFeatureNameId.value = gameExperience.featureNameId
    } else {
        // The dialog uses the experience's own popup image when it has one (not -1) and otherwise
        // falls back to the card icon, e.g. an `infoPopupImage` of -1 shows `imageId`.
        val featureHelpData = FeatureHelpData(
            featureName = featureName,
            imageId = if (gameExperience.infoPopupImage != -1) gameExperience.infoPopupImage else imageId,
            description = description,
            positiveButtonText = positiveButtonText,
            positiveButtonActionDeepLink = positiveButtonActionDeepLink,
        )

        featureHelpDataForDialog.value = featureHelpData
        onlyForDesktopFeatureNameId.value = -1
    }
}

/**
 * True if any new feature matches by name id, or is the new-live-modes group and this is a live
 * mode, or is the Renlenia premium world group that includes this experience. Empty set gives
 * false.
 */
private fun isFeatureNew(newFeaturesIncludedInCurrentPlan: Set<Feature>, gameExperience: PlanExperience): Boolean {
    return newFeaturesIncludedInCurrentPlan.any {
        gameExperience.featureNameId == it.text ||
            (it == Feature.NEW_LIVE_GAME_MODES && PlanExperience.isLiveGameMode(gameExperience)) ||
            (it == Feature.RENLENIA_SOLO_PREMIUM_WORLD && PlanExperience.experiencesForFeature(it).contains(gameExperience))
    }
}
