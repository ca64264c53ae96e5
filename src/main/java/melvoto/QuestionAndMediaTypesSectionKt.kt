/*
 * Builds a plan-overview section that lists question types as compact rows and media types as
 * feature cards. QuestionAndMediaTypeContent emits a heading row, then QuestionsContent, then
 * MediaTypesContent, and passes the caller's three pieces of state to both lists. Those states are
 * the help-dialog data, the selected desktop-only feature id, and a SparseArray of on-screen
 * coordinates keyed by feature name id. A click on a normal feature fills the help data and writes
 * -1 as the id. A click on a desktop-only feature clears the help data and writes that feature's
 * id. New features report their star's x position through starPosition.
 */
package melvoto

import android.util.SparseArray
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.renvoria.kids.R
import theme.appTypography
import app.android.DimensionUtils
import app.ui.utils.MultipleEventsCutter
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature
import bratero.FeatureHelpData
import bratero.QuameRelUiEvent
import bratero.QuestionAndMediaTypeData
import quiz.QuestionType
import components.FeatureCardContent
import app.ui.components.MainButton
import androidx.compose.runtime.mutableStateOf

/**
 * Returns true when any feature in the current plan has text matching this enum's featureNameId;
 * an empty set always gives false.
 */
private fun containsFeature(
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    featureEnum: QuameRelFeature
) = newFeaturesIncludedInCurrentPlan.any {
    featureEnum.featureNameId == it.text
}

/**
 * Writes both dialog states on every call, so each click leaves exactly one of two shapes: empty
 * help data with the feature's id, or filled help data with -1.
 */
private fun onMediaTypeClicked(
    onlyForDesktop: Boolean,
    featureHelpDataForDialog: MutableState<FeatureHelpData?>,
    onlyForDesktopFeatureNameId: MutableState<Int>,
    mediaTypeEnum: QuameRelFeature,
    featureName: String,
    featureDescription: String,
    isAiAssisted: Boolean
) {
    // Desktop-only entries carry no help text, so only their id is recorded and the help data is
    // reset to an empty instance.
    if (onlyForDesktop) {
        featureHelpDataForDialog.value = FeatureHelpData()
        onlyForDesktopFeatureNameId.value = mediaTypeEnum.featureNameId
    } else {
        val featureResId: Int = mediaTypeEnum.drawableId
        val questionType: QuestionType = QuestionType.from(mediaTypeEnum)
        featureHelpDataForDialog.value =
            FeatureHelpData(featureName, featureResId, featureDescription, isAiAssisted, questionType)
        // -1 is the value every reset path in this file writes; a real Android resource id is
        // never negative.
        onlyForDesktopFeatureNameId.value = -1
    }
}

/**
 * Emits one FeatureCardContent per enum, in list order, with no container of its own, so the
 * caller's layout arranges the cards; an empty list emits nothing.
 */
@Composable
private fun MediaTypesContent(
    modifier: Modifier = Modifier,
    mediaTypeEnumList: List<QuameRelFeature>,
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    starPosition: (x: Float) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData?>,
    onlyForDesktopFeatureNameId: MutableState<Int>,
    onlyForDesktopTooltipLayoutCoordinates: MutableState<SparseArray<LayoutCoordinates>>
) {
    mediaTypeEnumList.forEach { mediaTypeEnum ->
        val featureName = stringResource(mediaTypeEnum.featureNameId)
        // A feature counts as desktop-only when its description resource is the desktop-only
        // string itself, the same test the question rows use.
        val onlyForDesktop = mediaTypeEnum.descriptionId == R.string.plan_overview_only_desktop

        // Looked up per card on each recomposition, so a change to the plan's new-feature set
        // updates the indicator on the next pass.
        val isNewFeature = containsFeature(
            newFeaturesIncludedInCurrentPlan, mediaTypeEnum
        )

        // Resolved before the card is built because a blank result decides whether the card gets a
        // click handler at all.
        val description = stringResource(mediaTypeEnum.descriptionId)
        val isAiAssisted = mediaTypeEnum.isAiAssisted

        // starPosition is called only for new features and gets the card's raw root x, unlike
        // question rows, which shift left by three star widths. Each card gets its own remembered
        // null state for tooltipLayoutCoordinates, separate from the section's shared SparseArray.
        FeatureCardContent(
            // Desktop-only cards record their position under the feature name id, as the question
            // rows do, so the tooltip can be anchored to the right card.
            modifier = modifier.onGloballyPositioned { coordinates ->
                if (onlyForDesktop) {
                    // put replaces any earlier entry under the same id, so after each layout pass
                    // the array holds the latest coordinates; the state itself is not reassigned,
                    // only the array's contents change.
                    onlyForDesktopTooltipLayoutCoordinates.value.put(mediaTypeEnum.featureNameId, coordinates)
                }
            },
            iconId = mediaTypeEnum.drawableId,
            featureNameId = mediaTypeEnum.featureNameId,
            title = featureName,
            onClick = if (description.isBlank()) {
                // Without a description there is no help to show: the card gets no click, and the
                // dialog state is reset once, when the card enters the composition.
                LaunchedEffect(Unit) {
                    featureHelpDataForDialog.value = FeatureHelpData()
                    onlyForDesktopFeatureNameId.value = -1
                }
                null
            } else {
                // Keyed on every value the click reads, so the handler is rebuilt only when one of
                // them changes and the card sees a stable lambda across other recompositions.
                remember(
                    onlyForDesktop,
                    featureHelpDataForDialog,
                    onlyForDesktopFeatureNameId,
                    mediaTypeEnum,
                    featureName,
                    description,
                    isAiAssisted
                ) {
                    {
                        // Delegates to the shared click logic, so media cards and question rows
                        // set the dialog states the same way.
                        onMediaTypeClicked(
                            onlyForDesktop,
                            featureHelpDataForDialog,
                            onlyForDesktopFeatureNameId,
                            mediaTypeEnum,
                            featureName,
                            description,
                            isAiAssisted
                        )
                    }
                }
            },
            badgeText = onlyForDesktopLabel(onlyForDesktop),
            showNewFeatureIndicator = isNewFeature,
            starPosition = { coordinates -> if (isNewFeature) starPosition(coordinates.positionInRoot().x) },
            tooltipLayoutCoordinates = remember { mutableStateOf(null) },
        )
    }
}

/** The badge of a desktop-only feature; other features get none. */
@Composable
private fun onlyForDesktopLabel(onlyForDesktop: Boolean): String? =
    if (onlyForDesktop) stringResource(R.string.plan_overview_only_desktop) else null

/**
 * Kept as a plain function and wrapped in a lambda remembered on onUiEvent at the button, so the
 * button's click lambda stays the same while the event handler does not change.
 */
private fun QuestionAndMediaTypeClick(onUiEvent: QuameRelUiEvent) {
    onUiEvent.onCreatorClick()
}

/**
 * Emits three sibling nodes with no wrapping container, so how they stack depends on the caller's
 * layout. Both lists share the same dialog and coordinate states, so the last click in either list
 * decides what the dialog shows.
 */
@Composable
fun QuestionAndMediaTypeContent(
    modifier: Modifier = Modifier,
    onUiEvent: QuameRelUiEvent,
    questionAndMediaTypeData: QuestionAndMediaTypeData,
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    starPosition: (x: Float) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData?>,
    onlyForDesktopFeatureNameId: MutableState<Int>,
    onlyForDesktopTooltipLayoutCoordinates: MutableState<SparseArray<LayoutCoordinates>>
) {

    // SpaceBetween combined with the heading's weight pushes the button to the end and gives the
    // heading all the remaining width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes a long heading wrap within the leftover space instead of pushing the
        // button off the row.
        Text(
            modifier = modifier
                .padding(start = 16.dp, top = 24.dp, end = 2.dp, bottom = 0.dp)
                .weight(1f),
            text = stringResource(R.string.plan_overview_questions_and_media_types_section),
            color = MaterialTheme.colors.primary,
            style = appTypography.heading
        )

        // In kids mode the button is left out, and the weighted heading fills the whole row.
        if (!KidsAppConfig.kidsModeEnabled) {
            // The height is passed in pixels: 32 dp is converted through DimensionUtils and then
            // widened to Float.
            MainButton(
                modifier = modifier.padding(start = 2.dp, top = 24.dp, end = 16.dp, bottom = 0.dp),
                height = DimensionUtils.dpToPx(32).toFloat(),
                text = stringResource(R.string.plan_overview_questions_and_media_types_button_text),
                textColor = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Bold,
                letterSpacing = 12.sp,
                backgroundColor = colorResource(R.color.colorButtonDarkGray),
                maxLines = 2,
                onClick =
                remember(onUiEvent) {
                    { QuestionAndMediaTypeClick(onUiEvent) }
                }
            )
        }
    }

    // Questions come first, so their rows appear above the media cards when the caller stacks the
    // siblings vertically.
    QuestionsContent(
        questionEnumList = questionAndMediaTypeData.questionEnumList,
        newFeaturesIncludedInCurrentPlan = newFeaturesIncludedInCurrentPlan,
        starPosition = starPosition,
        featureHelpDataForDialog = featureHelpDataForDialog,
        onlyForDesktopFeatureNameId = onlyForDesktopFeatureNameId,
        onlyForDesktopTooltipLayoutCoordinates = onlyForDesktopTooltipLayoutCoordinates
    )

    // Receives the same state holders as the questions list, so a media click overwrites whatever
    // a question click last set, and the reverse.
    MediaTypesContent(
        mediaTypeEnumList = questionAndMediaTypeData.mediaTypeEnumList,
        newFeaturesIncludedInCurrentPlan = newFeaturesIncludedInCurrentPlan,
        starPosition = starPosition,
        featureHelpDataForDialog = featureHelpDataForDialog,
        onlyForDesktopFeatureNameId = onlyForDesktopFeatureNameId,
        onlyForDesktopTooltipLayoutCoordinates = onlyForDesktopTooltipLayoutCoordinates
    )
}

/**
 * Wraps all question rows in one elevated, rounded Surface. Each row is a ConstraintLayout holding
 * an icon, a title, a new-feature star and, when help text exists, a help or desktop-only button.
 */
@Composable
private fun QuestionsContent(
    modifier: Modifier = Modifier,
    questionEnumList: List<QuameRelFeature>,
    newFeaturesIncludedInCurrentPlan: Set<Feature>,
    starPosition: (x: Float) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData?>,
    onlyForDesktopFeatureNameId: MutableState<Int>,
    onlyForDesktopTooltipLayoutCoordinates: MutableState<SparseArray<LayoutCoordinates>>
) {
    // Remembered once for this section, so every row's help click goes through the same guard
    // instance's processEvent across recompositions.
    val eventGuard = remember { MultipleEventsCutter.get() }
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp
    ) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // Each enum gives one full-width row; an empty list leaves the Surface with no rows.
            questionEnumList.forEach { questionEnum ->

                val featureName = stringResource(questionEnum.featureNameId)
                val description: String = stringResource(questionEnum.descriptionId)
                val isNewFeature = containsFeature(
                    newFeaturesIncludedInCurrentPlan, questionEnum
                )

                // Uses the same desktop-only test as the media cards, so both lists agree on which
                // features skip the help text.
                val onlyForDesktop = questionEnum.descriptionId == R.string.plan_overview_only_desktop

                ConstraintLayout(
                    modifier = modifier.fillMaxWidth()
                ) {
                    // All four references are created for each row, but help is attached only when
                    // the description is non-blank.
                    val (icon, title, newFeatureStar, help) = createRefs()
                    // Purely decorative, hence no content description; the 32 dp icon sits 16 dp
                    // from the start and is centred vertically.
                    Image(
                        painter = painterResource(questionEnum.drawableId),
                        contentDescription = null,
                        modifier = modifier
                            .constrainAs(icon, ConstraintFirstLineStart)
                            .size(32.dp, 32.dp)
                    )
                    // Starts 56 dp in, which leaves an 8 dp gap after the icon (16 + 32 = 48).
                    Text(
                        text = featureName,
                        modifier = modifier.constrainAs(title, ConstraintIconStart),
                        color = MaterialTheme.colors.primary,
                        style = appTypography.body.copy(fontWeight = FontWeight.Normal)
                    )
                    // Always laid out but drawn fully transparent for features that are not new,
                    // so every row keeps the same spacing.
                    Image(
                        painter = painterResource(R.drawable.ic_new_feature),
                        contentDescription = null,
                        modifier = modifier
                            .constrainAs(newFeatureStar) {
                                top.linkTo(parent.top)
                                // The end margin is 54 dp when a help button occupies the row's
                                // end and 14 dp when the row has none.
                                end.linkTo(
                                    parent.end,
                                    if (description.isBlank()) 14.dp else 54.dp
                                )
                                bottom.linkTo(parent.bottom)
                            }
                            .width(20.dp)
                            .height(20.dp)
                            .alpha(if (isNewFeature) 1f else 0f)
                            .onGloballyPositioned(
                                remember(isNewFeature, starPosition) {
                                    { coordinates: LayoutCoordinates ->
                                        if (isNewFeature) {
                                            // Reports the star's x shifted left by three star
                                            // widths. For example, a star at x = 300 px with a
                                            // width of 50 px reports 300 − 150 = 150.
                                            starPosition(
                                                coordinates.positionInRoot().x - coordinates.size.width * 3
                                            )
                                        }
                                    }
                                }
                            )
                    )

                    if (description.isBlank()) {
                        // Without a description there is no help to show, so the dialog state is reset
                        // once, when the row enters the composition
                        LaunchedEffect(Unit) {
                            featureHelpDataForDialog.value = FeatureHelpData()
                            onlyForDesktopFeatureNameId.value = -1
                        }
                    } else {
                        // The click runs through eventGuard and then follows the same two-way
                        // split as onMediaTypeClicked.
                        IconButton(
                            onClick = {
                                eventGuard.processEvent {
                                    // Desktop-only rows record their id, which matches the key
                                    // their coordinates are stored under below.
                                    if (onlyForDesktop) {
                                        featureHelpDataForDialog.value = FeatureHelpData()
                                        onlyForDesktopFeatureNameId.value = questionEnum.featureNameId
                                    } else {
                                        // isAiAssisted is not passed here, so question rows use
                                        // FeatureHelpData's default for it, whereas media cards
                                        // pass the enum's value.
                                        featureHelpDataForDialog.value = FeatureHelpData(
                                            featureName,
                                            questionEnum.drawableId,
                                            description,
                                            questionType = QuestionType.from(questionEnum)
                                        )
                                        onlyForDesktopFeatureNameId.value = -1
                                    }
                                }
                            },
                            modifier = modifier
                                .constrainAs(help, ConstraintIconEnd)
                                .onGloballyPositioned(
                                    remember(onlyForDesktop, onlyForDesktopTooltipLayoutCoordinates, questionEnum) {
                                        { coordinates: LayoutCoordinates ->
                                            if (onlyForDesktop) {
                                                // Shares the key space with the media cards; if an
                                                // id appears in both lists, whichever lays out later
                                                // overwrites the stored coordinates.
                                                onlyForDesktopTooltipLayoutCoordinates.value.put(
                                                    questionEnum.featureNameId,
                                                    coordinates
                                                )
                                            }
                                        }
                                    }
                                )
                        ) {
                            // The icon and its content description follow the same desktop-only
                            // test: the desktop icon with the desktop-only label, or the help icon
                            // with the help description.
                            Icon(
                                painter = painterResource(
                                    if (questionEnum.descriptionId == R.string.plan_overview_only_desktop)
                                        R.drawable.ic_only_desktop else R.drawable.ic_help_icon
                                ),
                                contentDescription = stringResource(
                                    if (questionEnum.descriptionId != R.string.plan_overview_only_desktop)
                                        R.string.plan_overview_help_content_description
                                    else R.string.plan_overview_only_desktop
                                ),
                                modifier = modifier
                                    .width(20.dp)
                                    .height(20.dp),
                                tint = colorResource(R.color.gray4)
                            )
                        }
                    }
                }
            }
        }
    }
}
