/*
 * Builds the learning-apps section of a plan overview screen in Jetpack Compose, with
 * WelveNiaContent as its only public entry point. WelveNiaContent draws a heading and then,
 * depending on which fields of WelveNiaData are present, up to three cards: child profiles, the
 * kids product, and a strip of kids app icons. User actions leave the section in two ways. The
 * child-profiles card writes a FeatureHelpData into the shared featureHelpDataForDialog state,
 * which a caller can observe to show a dialog. The kids cards call methods on the QuameRelUiEvent
 * handler.
 */
package melvoto

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.KidsAppConfig
import bratero.FeatureHelpData
import bratero.WelveNiaData
import bratero.PlanLimit
import bratero.QuameRelUiEvent
import app.android.format2
import app.android.toDp
import app.ui.components.AutoScrollingLazyRow
import app.ui.components.AutoScrollItem
import app.ui.components.FeatureCardContent
import app.ui.components.MainButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.android.DimensionUtils
import app.ui.theme.PaletteColors
import app.ui.extensions.appClickable
import app.ui.theme.RenvoriaColors
import theme.PlanOverviewTheme

/**
 * Card showing the number of child profiles. Its click builds dialog content from the same title
 * plus a longer description, and starPosition is forwarded as the card's buttonPosition.
 */
@Composable
private fun RenvoriaChildProfilesCardContent(
    numberOfChildProfiles: Int,
    starPosition: (Any) -> Unit,
    featureHelpDataForDialog: MutableState<FeatureHelpData?>,
) {
    // The plural form is picked by the count and then format2 is applied with the same count. For
    // example, 1 selects the singular form and 3 selects the plural form.
    val subtitle = pluralStringResource(
        R.plurals.plan_overview_number_of_child_profiles,
        numberOfChildProfiles
    ).format2(numberOfChildProfiles)
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the plain onClick lambda below.
    val description = stringResource(R.string.plan_overview_child_profiles_description_of_renvoria_kids)
    // The card's visible description is the short button text, while the longer description only
    // reaches the dialog through featureHelpDataForDialog.
    FeatureCardContent(
        icon = R.drawable.ic_child_profile,
        title = subtitle,
        description = childProfilesButtonText(),
        buttonPosition = starPosition,
        onClick = {
            featureHelpDataForDialog.value = FeatureHelpData(
                featureName = subtitle,
                imageId = R.drawable.ic_child_profile,
                description = description
            )
        }
    )
}

/** The text of the child profiles card's action. */
@Composable
private fun childProfilesButtonText(): String = stringResource(R.string.plan_overview_child_profiles_button_text)

/**
 * Card with an auto-scrolling row of app icons, two centred lines of text, and a button that calls
 * onRenvoriaKidsAppsClick.
 */
@Composable
private fun RenvoriaKidsAutoScrollingAppsCardContent(
    modifier: Modifier = Modifier,
    kidsAppsListState: MutableState<List<Int>>,
    onUiEvent: QuameRelUiEvent,
) {

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp, 0.dp),
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            AutoScrollingLazyRow(
                itemListState = remember(kidsAppsListState.value) {
                    // Keyed on the current list, so a new list from kidsAppsListState yields fresh
                    // row items, each wrapping one drawable id. Reading .value here also makes
                    // this composable recompose when the list changes.
                    mutableStateOf(kidsAppsListState.value.map { AutoScrollItem(data = it) })
                },
            ) { appIconRes ->
                Image(
                    painter = painterResource(appIconRes as Int),
                    contentDescription = null,
                )
            }
            // Titles
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 0.dp),
                text = stringResource(R.string.plan_overview_check_out_apps_from_renvoria_kids),
                color = MaterialTheme.colors.onSurface,
                style = PlanOverviewTheme.typography.bodyLarge.copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                ),
            )
            // Second, smaller grey line under the title, centred like the first.
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                text = stringResource(R.string.plan_overview_make_learning_awesome_renvoria_kids),
                color = colorResource(R.color.gray4),
                style = PlanOverviewTheme.typography.bodySmall.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                ),
            )
            // Main Button
            MainButton(
                modifier = modifier.padding(8.dp),
                height = DimensionUtils.dpToPx(32).toFloat(),
                text = stringResource(R.string.plan_overview_view_apps_renvoria_kids),
                textColor = Color(PaletteColors.getPaletteColor15().toULong()),
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                backgroundColor = RenvoriaColors.buttonColor,
                onClick = {
                    onUiEvent.onRenvoriaKidsAppsClick()
                },
            )
        }
    }
}

/**
 * Clickable card for the kids product, with the whole card calling onRenvoriaKidsClick. The logo
 * sits on the left, a title and subtitle are stacked beside it, and a forward arrow is on the
 * right.
 */
@Composable
private fun RenvoriaKidsCardContent(
    modifier: Modifier = Modifier,
    dailyChallengesCount: PlanLimit,
    onUiEvent: QuameRelUiEvent,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .appClickable { onUiEvent.onRenvoriaKidsClick() },
        shape = RoundedCornerShape(4.dp),
        elevation = 2.dp
    ) {
        ConstraintLayout {
            // One reference per child that is positioned by the constraints below.
            val (logo, title, subtitle, arrow) = createRefs()
            // Title and subtitle are stacked as one vertical chain next to the logo
            createVerticalChain(title, subtitle, chainStyle = ChainStyle.Packed)
            // Text inserted into the subtitle string. A Limited value shows its number, so a limit
            // of 5 gives "5", while Unlimited shows the localised unlimited text.
            val counter = when (dailyChallengesCount) {
                is PlanLimit.Limited -> dailyChallengesCount.limit.toString()
                PlanLimit.Unlimited -> stringResource(R.string.kids_daily_missions_screen_time_unlimited)
            }
            Image(
                painter = painterResource(R.drawable.appicon_renvoria_kids),
                contentDescription = null,
                modifier = modifier
                    .constrainAs(logo) {
                        // Linking both top and bottom to the parent centres the logo vertically.
                        // With its 40 dp size and two 8 dp margins, the card is at least 56 dp
                        // tall.
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 8.dp)
                        bottom.linkTo(parent.bottom, margin = 8.dp)
                    }
                    .size(40.dp)
            )
            Text(
                modifier = modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    // Title and subtitle share the same start anchor and 16 dp gap after the logo,
                    // so their left edges line up.
                    start.linkTo(logo.end, margin = 16.dp)
                    // Together with the subtitle's top link, this two-way link forms the chain
                    // declared above. The packed style keeps the two lines together and centres
                    // them vertically in the card.
                    bottom.linkTo(subtitle.top)
                },
                text = stringResource(R.string.quiz_games_app_name),
                color = MaterialTheme.colors.onSurface,
                style = PlanOverviewTheme.typography.bodyLarge.copy(fontSize = 14.sp)
            )
            Text(
                modifier = modifier.constrainAs(subtitle) {
                    top.linkTo(title.bottom)
                    start.linkTo(logo.end, margin = 16.dp)
                    bottom.linkTo(parent.bottom)
                },
                text = stringResource(R.string.kids_product_daily_learning_challenges, counter),
                color = colorResource(R.color.gray4),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Normal)
            )
            // Decorative arrow, so there is no content description.
            Icon(
                painter = painterResource(R.drawable.ic_forward_arrow),
                contentDescription = null,
                modifier = modifier
                    .constrainAs(arrow) {
                        // Top and bottom links centre the arrow vertically, and it sits 19 dp from
                        // the card's end.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end, margin = 19.dp)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(17.dp),
                tint = colorResource(R.color.gray3),
            )
        }
    }
}

/**
 * Emits the section's heading and cards directly into the caller's layout, without a container of
 * its own, so their stacking depends on where this is called. The modifier is applied only to the
 * heading.
 */
@Composable
fun WelveNiaContent(
    modifier: Modifier = Modifier,
    welveNiaData: WelveNiaData,
    starPosition: (Any) -> Unit,
    onUiEvent: QuameRelUiEvent,
    featureHelpDataForDialog: MutableState<FeatureHelpData?>,
) {
        Text(
            modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
            text = stringResource(R.string.plan_overview_learning_apps_section),
            color = MaterialTheme.colors.onSurface,
            style = PlanOverviewTheme.typography.bodyLarge,
        )

        // A null profile count leaves out the child-profiles card entirely.
        welveNiaData.numberOfChildProfiles?.let {
            RenvoriaChildProfilesCardContent(it, starPosition, featureHelpDataForDialog)
        }

        // The kids card appears when an app list exists or kids mode is enabled, but the icon
        // strip needs the list. With no list and kids mode on, only the kids card shows. With a
        // list, both cards show. With neither, only the heading and the optional profiles card
        // remain.
        if (welveNiaData.kidsAppsListState != null || KidsAppConfig.kidsModeEnabled) {
            // No modifier is passed, so the kids card uses its default Modifier rather than the
            // section's.
            RenvoriaKidsCardContent(
                dailyChallengesCount = welveNiaData.dailyChallenges,
                onUiEvent = onUiEvent
            )

            welveNiaData.kidsAppsListState?.let {
                RenvoriaKidsAutoScrollingAppsCardContent(
                    kidsAppsListState = it,
                    onUiEvent = onUiEvent
                )
            }
        }
}
