/*
 * Builds a scrollable help screen that explains how to join a game with a PIN or a QR code.
 * HelperScreenContent hides the soft keyboard, then stacks an illustration, a heading, an
 * HTML-styled description, an optional tappable card, a divider and two numbered instruction
 * lists. DoNotHaveGameToJoinSection draws that card only when kids mode is off, and tapping it
 * opens DiscoverActivity with the context the caller passed in. The caller's modifier is applied
 * to several children, not to the outer Column. Both numbered lists are annotated strings that
 * share one hanging-indent paragraph style.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import android.content.Context
import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.renvoria.kids.R
import discover.DiscoverActivity
import app.ui.toStyledText
import no.ixbevan.renvoria.android.application.KidsAppConfig

/**
 * Needs a Context only to launch DiscoverActivity from the card, and the keyboard controller may
 * be null.
 */
@Composable
fun HelperScreenContent(
    modifier: Modifier = Modifier,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
) {
    // This call is not inside an effect, so it runs on every recomposition, not just once. With a
    // null controller it does nothing.
    keyboardController?.hide()
    // The outer Column builds its own Modifier chain, so the modifier parameter has no effect on
    // it. The chain takes 94% of the available height and then pads. Because background comes
    // after padding, the gray fills only the area inside the 16/64/16 dp insets, and that inner
    // area is what scrolls.
    Column(
        modifier = Modifier
            .fillMaxHeight(fraction = 0.94f)
            .padding(start = 16.dp, top = 64.dp, end = 16.dp)
            .background(
                color = colorResource(id = R.color.gray0),
            )
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            Image(
                painter = painterResource(id = R.drawable.help_join_illustration),
                contentDescription = null,
                modifier = modifier.fillMaxWidth(fraction = 0.9f),
                alignment = Alignment.Center
            )
            Text(
                text = stringResource(id = R.string.join_game_helper_screen_find_pin_title),
                modifier = modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                color = colorResource(id = R.color.colorText1),
                style = MaterialTheme.typography.body1.copy(
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Start
                )
            )
            Text(
                text = Html.fromHtml(
                    stringResource(
                        id = R.string.join_game_helper_screen_find_pin_description,
                    )
                ).toStyledText(),
                color = colorResource(id = R.color.colorText2),
                lineHeight = 20.sp,
                style = MaterialTheme.typography.body2
            )
            if (KidsAppConfig.kidsModeEnabled.not()) {
                // The card gets the same caller modifier as the other children, so anything the
                // caller sets there also applies inside the card.
                DoNotHaveGameToJoinSection(
                    modifier = modifier,
                    context = context,
                )
            }
            Divider(
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                color = colorResource(id = R.color.colorDivider),
                thickness = 1.dp,
            )
            Text(
                text = stringResource(id = R.string.join_game_helper_screen_join_via_pin_title),
                modifier = modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                color = colorResource(id = R.color.colorText1),
                lineHeight = 20.sp,
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
            )
            // Ordered list for join via pin
            val pinInstructions = listOf(
                stringResource(id = R.string.join_game_helper_screen_join_via_pin_bullet_1),
                stringResource(id = R.string.join_game_helper_screen_join_via_pin_bullet_2),
                stringResource(id = R.string.join_game_helper_screen_join_via_pin_bullet_3),
            )
            // Hanging indent so wrapped lines of an item align past its number
            val pinNumberStyle = ParagraphStyle(
                textIndent = TextIndent(firstLine = 0.sp, restLine = 20.sp)
            )
            val pinTextContent = buildAnnotatedString {
                // Each item is wrapped in its own ParagraphStyle span, so Compose lays it out as a
                // separate paragraph without any explicit newline. The restLine indent of 20.sp
                // makes wrapped lines start past the number, roughly under the item text.
                pinInstructions.forEachIndexed { index, instruction ->
                    withStyle(pinNumberStyle) {
                        // The label is built from the zero-based index. For example, index 0 gives
                        // "1. " and index 2 gives "3. ", so numbering follows the order of
                        // pinInstructions.
                        append("${index + 1}. ")
                        append(instruction)
                    }
                }
            }
            Text(
                text = pinTextContent,
                color = colorResource(id = R.color.colorText2),
                lineHeight = 20.sp,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.join_game_helper_screen_join_via_qr_title),
                modifier = modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                color = colorResource(id = R.color.colorText1),
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            )
            // Ordered list for join via qr
            val qrInstructions = listOf(
                stringResource(id = R.string.join_game_helper_screen_join_via_qr_bullet_1),
                stringResource(id = R.string.join_game_helper_screen_join_via_qr_bullet_2),
                stringResource(id = R.string.join_game_helper_screen_join_via_qr_bullet_3),
                stringResource(id = R.string.join_game_helper_screen_join_via_qr_bullet_4),
            )
            val qrTextContent = buildAnnotatedString {
                // Uses the same pinNumberStyle as the PIN list, so both lists have identical
                // indentation. The four QR items are numbered 1 to 4.
                qrInstructions.forEachIndexed { index, instruction ->
                    withStyle(pinNumberStyle) {
                        append("${index + 1}. ")
                        append(instruction)
                    }
                }
            }
            Text(
                text = qrTextContent,
                modifier = modifier
                    .padding(bottom = 48.dp),
                color = colorResource(id = R.color.colorText2),
                lineHeight = 20.sp,
                style = MaterialTheme.typography.body2
            )
        }
    )
}

/**
 * Renders a rounded card with an icon, a title and a description that sends the user to the
 * discover screen.
 */
@Composable
private fun DoNotHaveGameToJoinSection(
    modifier: Modifier,
    context: Context,
) {
    // The clickable modifier comes after padding(top = 16.dp), so taps in that 16 dp gap above the
    // card do not open DiscoverActivity. Only the card's own area responds.
    Card(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(top = 16.dp)
            .clickable { DiscoverActivity.startActivity(context) },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(id = R.color.colorBackground),
    ) {
        // The card wraps its content height, so this layout's height is set by the constrained
        // children, not by fillMaxSize.
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            val (icon, title, description) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.bottomnav_discover_inactive),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .constrainAs(icon) {
                        // The icon is linked to both the top and the bottom with 16 dp margins,
                        // which centres it vertically. A 48 dp icon plus 16 + 16 dp gives a card
                        // at least 80 dp tall.
                        start.linkTo(parent.start, 16.dp)
                        top.linkTo(parent.top, 16.dp)
                        bottom.linkTo(parent.bottom, 16.dp)
                    },
                tint = colorResource(id = R.color.gray5)
            )
            Text(
                text = stringResource(id = R.string.join_game_helper_screen_no_game_title),
                modifier = Modifier.constrainAs(title) {
                    // The title's top lines up with the icon's top. It spans from 24 dp past the
                    // icon's end to the parent's end. With fillToConstraints its width is exactly
                    // that span, so long titles wrap instead of running under the icon.
                    top.linkTo(icon.top)
                    linkTo(start = icon.end, end = parent.end, startMargin = 24.dp, endMargin = 0.dp)
                    width = Dimension.fillToConstraints
                },
                color = colorResource(id = R.color.colorText1),
                lineHeight = 22.sp,
                style = MaterialTheme.typography.body1.copy(
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Start
                )
            )
            // fillMaxHeight here works together with the constraints below, and the vertical chain
            // decides where the description finally sits.
            Text(
                text = stringResource(id = R.string.join_game_helper_screen_no_game_description),
                modifier = Modifier
                    .fillMaxHeight()
                    .constrainAs(description) {
                        // The description's top is linked to the title's bottom both here and in
                        // the linkTo call three lines down. The later call also adds a bottom link
                        // to the parent with a 4 dp margin, so the description stays inside the
                        // card.
                        top.linkTo(title.bottom)
                        // Sharing the title's start and end, together with fillToConstraints,
                        // keeps the description's left edge and wrap width the same as the
                        // title's.
                        linkTo(start = title.start, end = title.end)
                        width = Dimension.fillToConstraints
                        linkTo(top = title.bottom, bottom = parent.bottom, bottomMargin = 4.dp)
                    },
                color = colorResource(id = R.color.colorText2),
                lineHeight = 16.sp,
                style = MaterialTheme.typography.body2.copy(
                    fontSize = 12.sp,
                    letterSpacing = 0.sp
                )
            )
            // The packed chain keeps the title and description together as one block with no gap
            // between them. The constraints above only decide where that block is placed.
            createVerticalChain(title, description, chainStyle = ChainStyle.Packed)
        }
    }
}
