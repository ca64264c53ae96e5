/*
 * Renders the body of a help dialog for one feature from a shared MutableState<FeatureHelpData>: a
 * title, an optional image, an optional AI-assisted badge, a description, then buttons. The title
 * comes from a Ref.ObjectRef read on each composition, and everything else comes from the state,
 * so writing a new FeatureHelpData recomposes the content. With no question type, no action text
 * and a feature other than the AI generator, only Close is offered. Otherwise Close sits next to
 * an action that sends a deep link or an open-in-creator request to QuameRelUiEvent. Every button
 * click ends by resetting the state to a default FeatureHelpData.
 */
package melvoto

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvoria.kids.R
import app.ui.components.MainButton
import app.android.DimensionUtils.dpToPx
import kotlin.jvm.internal.Ref
import bratero.FeatureHelpData
import bratero.QuameRelUiEvent
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature
import app.ui.theme.RenvoriaColors
import app.ui.theme.TypographyDefaults

/**
 * featureHelpDataForDialog is both read for display and overwritten by the click handlers, so the
 * caller and this class share it and must keep the same MutableState instance.
 */
@Suppress("FunctionNaming")
internal class HelpDialogContent(
    private val titleRef: Ref.ObjectRef<String>,
    private val featureHelpDataForDialog: MutableState<FeatureHelpData>,
    private val context: Context,
    private val onUiEvent: QuameRelUiEvent
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // titleRef is a plain Kotlin holder, not Compose state, so changing its element alone
            // does not recompose this text; the new title shows only when something else triggers
            // recomposition.
            Text(
                text = titleRef.element,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = TypographyDefaults.getTypography().h6.copy(fontSize = 20.sp)
            )

            // An imageId of -1 skips the image; any other value goes to painterResource, so it
            // must be a valid drawable resource id or loading throws.
            if (featureHelpDataForDialog.value.imageId != -1) {
                // padding is applied after height, so the 16 dp top gap is taken out of the 126 dp
                // box and the picture is scaled to fill the remaining 110 dp.
                Image(
                    painter = painterResource(featureHelpDataForDialog.value.imageId),
                    contentDescription = null,
                    modifier = Modifier
                        .height(126.dp)
                        .padding(top = 16.dp),
                    contentScale = ContentScale.FillHeight
                )
            }

            // The badge appears only for AI-assisted features and, like the other optional blocks,
            // brings its own 16 dp top gap.
            if (featureHelpDataForDialog.value.isAiAssisted) {
                Box(
                    modifier = Modifier.padding(top = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // padding comes before background and border in the chain, so both are drawn
                    // inside a 3 dp inset around the icon and label.
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .padding(3.dp)
                            .background(colorResource(R.color.colorBackground))
                            .border(1.dp, RenvoriaColors.borderColor, RoundedCornerShape(4.dp)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_label_ai_creator),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 6.dp)
                        )
                        Text(
                            text = stringResource(R.string.ai_assisted),
                            modifier = Modifier.padding(horizontal = 6.dp),
                            color = colorResource(R.color.colorText3),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }

            // The description is always shown, even when empty.
            Text(
                text = featureHelpDataForDialog.value.description,
                modifier = Modifier.padding(top = 16.dp),
                color = colorResource(R.color.gray4),
                textAlign = TextAlign.Center,
                style = TypographyDefaults.getTypography().body1.copy(fontWeight = FontWeight.Normal)
            )

            // Only the Close text button is shown when all three conditions hold, for example
            // questionType null, positiveButtonText "  " and a featureName other than the AI
            // generator title. If any one fails, such as a non-null questionType, the two-button
            // row is shown instead.
            val shouldDismissOnly = featureHelpDataForDialog.value.questionType == null &&
                    featureHelpDataForDialog.value.positiveButtonText.isNullOrBlank() &&
                    !isAiGeneratorFeature(featureHelpDataForDialog, context)

            if (shouldDismissOnly) {
                TextButton(
                    onClick = {
                        clearHelpData(featureHelpDataForDialog)
                    },
                    modifier = Modifier.padding(top = 16.dp)
                ) {
                    Text(text = stringResource(R.string.close))
                }
            } else {
                // Null text and link become empty strings, so the blank checks here and in
                // handleHelpAction treat null, empty and whitespace the same. Both are captured at
                // composition, so a click uses the values that were on screen.
                val buttonText = featureHelpDataForDialog.value.positiveButtonText ?: ""
                val deepLink = featureHelpDataForDialog.value.positiveButtonActionDeepLink ?: ""

                // Both buttons use weight(1f), so together they split the row equally, with 8 dp
                // between them from the 4 dp end padding plus the 4 dp start padding.
                Row(modifier = Modifier.padding(top = 16.dp)) {
                    MainButton(
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .weight(1f),
                        text = stringResource(R.string.close),
                        textColor = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        height = dpToPx(40),
                        backgroundColor = colorResource(R.color.colorButtonDarkGray),
                        onClick = {
                            clearHelpDataOnClose(featureHelpDataForDialog)
                        }

                    )

                    // In kids mode the action button is left out and the row holds only Close, so
                    // this dialog cannot send a deep link or creator request.
                    if (!KidsAppConfig.isKidsModeEnabled) {
                        MainButton(
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .weight(1f),
                            text = if (buttonText.isBlank()) {
                                // Reached when positiveButtonText was null or blank, for example
                                // when the row appeared only because questionType was set.
                                stringResource(R.string.plan_overview_open_in_creator)
                            } else {
                                buttonText
                            },
                            textColor = RenvoriaColors.buttonTextColor,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            height = dpToPx(40),
                            backgroundColor = RenvoriaColors.buttonColor,
                            onClick = {
                                handleHelpAction(
                                    deepLink = deepLink,
                                    onUiEvent = onUiEvent,
                                    featureHelpDataForDialog = featureHelpDataForDialog,
                                    context = context
                                )
                            }
                        )
                    }
                }
            }
        }
    }
    /**
     * Writing a default FeatureHelpData into the MutableState recomposes every reader of that
     * state, including this content.
     */
    private fun clearHelpData(
        featureHelpDataForDialog: MutableState<FeatureHelpData>,
    ) {
        featureHelpDataForDialog.value = FeatureHelpData()
    }

    /**
     * Handler for the Close MainButton; it performs the same reset as clearHelpData.
     */
    private fun clearHelpDataOnClose(
        featureHelpDataForDialog: MutableState<FeatureHelpData>,
    ) {
        featureHelpDataForDialog.value = FeatureHelpData()
    }

    // The AI generator is recognised by its feature name, the title that the plan overview shows for it
    private fun isAiGeneratorFeature(
        featureHelpDataForDialog: MutableState<FeatureHelpData>,
        context: Context
    ): Boolean = featureHelpDataForDialog.value.featureName ==
            context.getString(QuameRelFeature.AI_GENERATOR.featureNameId)

    /**
     * Action-button handler: a non-blank deep link takes priority over opening the feature in the
     * creator, and the shared state is reset afterwards in both cases.
     */
    private fun handleHelpAction(
        deepLink: String,
        onUiEvent: QuameRelUiEvent,
        featureHelpDataForDialog: MutableState<FeatureHelpData>,
        context: Context
    ) {
        // Whitespace-only links count as blank, so " " goes to the creator branch.
        if (!deepLink.isBlank()) {
            onUiEvent.onDialogPositiveButtonClickedListener.invoke(deepLink)
        } else {
            // Passes the current questionType, which may be null, together with whether the
            // feature name matches the AI generator title.
            onUiEvent.onOpenFeatureInCreator.invoke(
                featureHelpDataForDialog.value.questionType,
                isAiGeneratorFeature(featureHelpDataForDialog, context)
            )
        }
        // The reset comes after the callback, so the callback runs while the state still holds
        // this feature's data.
        featureHelpDataForDialog.value = FeatureHelpData()
    }
}
