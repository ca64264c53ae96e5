/*
 * Builds an onboarding welcome screen in Jetpack Compose with these parts: a full-screen vertical
 * gradient whose two colors can cycle through three shades each, a Lottie animation or image at
 * the top, a title and subtitle with an optional horizontal row of profile avatars, a main button,
 * a login row, and a privacy and terms footer. All content comes from the WelcomeScreen
 * descriptor, the profile list and the ProfileUIEvent passed in. User actions leave only through
 * the callback lambdas. A ConstraintLayout stacks the lower elements from the bottom up: the
 * footer sits above the navigation bar, the login row above it, the button above that, and the
 * text column above the button, while the image is pinned to the top. The showProfileList flag
 * changes the image height, the button's action and enablement, and how the login row behaves.
 */
package onboarding.ui

import android.content.Context
import android.graphics.Shader
import android.webkit.URLUtil
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.renvoria.kids.R
import kotlinx.coroutines.delay
import no.ixbevan.renvoria.android.account.profiledata.data.UserProfileData
import app.hints.ProfileUIEvent
import app.hints.WelcomeScreen
import app.android.DimensionUtils.pxToDp
import app.android.getNavigationBarHeight
import app.ui.isLandscape
import app.ui.isTablet
import app.ui.components.MainButton
import app.ui.theme.defaultButtonColor
import app.ui.theme.firstGradientColor1
import app.ui.theme.firstGradientColor2
import app.ui.theme.firstGradientColor3
import app.ui.theme.secondGradientColor1
import app.ui.theme.secondGradientColor2
import app.ui.theme.secondGradientColor3

/**
 * Renders the screen from welcomeScreenDetails and sends every tap to one of the five click
 * lambdas or to onProfileSelected; which lambda a given control calls depends on
 * welcomeScreenDetails.showProfileList.
 */
@Composable
fun OnBoardingWelcomeScreenContent(
    clickOnNextButton: () -> Unit,
    clickOnContinueButton: () -> Unit,
    clickOnLogin: () -> Unit,
    clickOnPrivacy: () -> Unit,
    clickOnTerms: () -> Unit,
    onProfileSelected: (UserProfileData) -> Unit,
    welcomeScreenDetails: WelcomeScreen,
    profileList: List<UserProfileData>,
    profileUiEvents: ProfileUIEvent,
) {
    val context = LocalContext.current
    val view = LocalView.current
    // Gates both color loops and whether the Lottie animation plays. It is remembered, so it
    // survives recomposition, but the loops read it only between full cycles.
    var showLoop by remember { mutableStateOf(true) }
    val infiniteTransition = rememberInfiniteTransition()
    // Runs linearly from 0 to 3 over 18 s and then restarts. Reading it here makes this composable
    // recompose on each animation frame, and it is the key that rebuilds brushAnimated. The 18 s
    // period equals one full color cycle: 3 × (5 s hold + 1 s fade).
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 18000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    // Remembered without a key, so in-flight color values persist across recompositions. With
    // animateBackground false, the background stays a static gradient of firstGradientColor1 and
    // secondGradientColor1.
    val firstColor = remember { Animatable(firstGradientColor1) }
    val secondColor = remember { Animatable(secondGradientColor1) }

    // The effects live inside this if, so they start only when animateBackground is true on
    // entering composition and are cancelled if it later becomes false; the Unit key means
    // recomposition never restarts them.
    if (welcomeScreenDetails.animateBackground) {
        // Cycles each gradient color through its three shades while the loop is active
        LaunchedEffect(Unit) {
            // One pass takes 18 s: hold 5 s, fade 1 s to shade 2, hold 5 s, fade to shade 3, hold
            // 5 s, fade back to shade 1. animateTo suspends until each fade ends, so the steps run
            // strictly in order.
            while (showLoop) {
                delay(5000)
                firstColor.animateTo(firstGradientColor2, tween(durationMillis = 1000, easing = LinearEasing))
                delay(5000)
                firstColor.animateTo(firstGradientColor3, tween(durationMillis = 1000, easing = LinearEasing))
                delay(5000)
                firstColor.animateTo(firstGradientColor1, tween(durationMillis = 1000, easing = LinearEasing))
            }
        }
        // Runs concurrently with the first loop on identical timings, so both gradient stops
        // change together; for example, both fade toward shade 2 between t = 5 s and t = 6 s.
        LaunchedEffect(Unit) {
            while (showLoop) {
                delay(5000)
                secondColor.animateTo(secondGradientColor2, tween(durationMillis = 1000, easing = LinearEasing))
                delay(5000)
                secondColor.animateTo(secondGradientColor3, tween(durationMillis = 1000, easing = LinearEasing))
                delay(5000)
                secondColor.animateTo(secondGradientColor1, tween(durationMillis = 1000, easing = LinearEasing))
            }
        }
    }

    // Because progress changes every frame, a new brush object is created each frame, and Compose
    // redraws the background. createShader reads the Animatable colors at draw time, which is how
    // the fades become visible.
    val brushAnimated = remember(progress) {
        object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                val width = size.width
                val height = size.height
                // The gradient line runs from the bottom edge (y = height) to y = 2 × height,
                // below the screen, and Mirror reflects it back over the visible area. On a 1000
                // px tall screen, y = 1000 shows secondColor and y = 0 maps to the mirrored far
                // end and shows firstColor, so firstColor is at the top blending into secondColor
                // at the bottom.
                return LinearGradientShader(
                    from = Offset(width, height),
                    to = Offset(width, height + size.height),
                    colors = listOf(secondColor.value, firstColor.value),
                    tileMode = TileMode.Mirror
                )
            }
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(brushAnimated)
    ) {
        val (imageRef, columnRef, buttonRef, loginRowRef, footerRowRef) = createRefs()
        val isTablet = context.isTablet()
        // Share of the height given to the top image: 1.0 on a tablet in landscape, 0.5 on a
        // tablet in portrait, and on phones 0.3 with the profile list or 0.45 without it.
        val heightFraction = if (isTablet) {
            if (context.isLandscape()) 1.0f else 0.5f
        } else if (welcomeScreenDetails.showProfileList) 0.3f else 0.45f

        // The box is half width only on a tablet in landscape and full width otherwise; its Lottie
        // or image is top-centered and cropped to the box.
        Box(
            modifier = Modifier
                .fillMaxHeight(heightFraction)
                .fillMaxWidth(if (!context.isTablet() || !context.isLandscape()) 1.0f else 0.5f)
                .constrainAs(imageRef) {
                    width = Dimension.matchParent
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // On tablets the box spans from the screen top to the text column with bias 0,
                    // so it sits at the top of that gap. On phones it is only pinned to the top,
                    // and its height comes from heightFraction alone.
                    if (isTablet) {
                        linkTo(top = parent.top, bottom = columnRef.top, bias = 0f)
                    } else {
                        top.linkTo(parent.top)
                    }
                }
        ) {
            // A nonzero Lottie resource takes precedence over imageResource. A value of 0 means
            // absent, and when both are 0 the box stays empty.
            if (welcomeScreenDetails.lottieResource != 0) {
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(welcomeScreenDetails.lottieResource)
                )
                // Repeats Int.MAX_VALUE times and pauses whenever showLoop is false.
                val lottieProgress by animateLottieCompositionAsState(
                    composition,
                    isPlaying = showLoop,
                    iterations = Int.MAX_VALUE
                )
                LottieAnimation(
                    composition,
                    lottieProgress,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentScale = ContentScale.Crop
                )
            } else if (welcomeScreenDetails.imageResource != 0) {
                Image(
                    painter = painterResource(id = welcomeScreenDetails.imageResource),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // The column is 60% wide on a tablet in landscape and full width otherwise. Its bottom
        // sits 16 dp above the button, so adding the profile list makes it grow upward rather than
        // push the button down.
        Column(
            modifier = Modifier
                .fillMaxWidth(if (context.isTablet() && context.isLandscape()) 0.6f else 1.0f)
                .constrainAs(columnRef) {
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(buttonRef.top, margin = 16.dp)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = welcomeScreenDetails.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
                color = MaterialTheme.colors.primaryVariant,
                style = MaterialTheme.typography.h2.copy(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
            Text(
                text = welcomeScreenDetails.subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
                color = MaterialTheme.colors.primaryVariant,
                style = MaterialTheme.typography.body2.copy(textAlign = TextAlign.Center)
            )
            // Avatars appear only in the profile-list variant.
            if (welcomeScreenDetails.showProfileList) {
                HorizontalProfileList(context, profileList, onProfileSelected, profileUiEvents)
            }
        }

        // The button is 80% wide, or 40% on a tablet in landscape, and sits 24 dp above the login
        // row. Without the profile list it is always enabled and calls clickOnNextButton. With the
        // list it calls clickOnContinueButton and is enabled only while
        // profileUiEvents.isContinueButtonDisabled is false.
        MainButton(
            modifier = Modifier
                .fillMaxWidth(if (context.isTablet() && context.isLandscape()) 0.4f else 0.8f)
                .height(48.dp)
                .constrainAs(buttonRef) {
                    bottom.linkTo(loginRowRef.top, margin = 24.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = welcomeScreenDetails.buttonTitle,
            textColor = colorResource(R.color.colorGray5),
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            contentDescription = welcomeScreenDetails.buttonTitle,
            disabledBackgroundColor = defaultButtonColor.copy(alpha = 0.5f),
            onClick = {
                if (welcomeScreenDetails.showProfileList) clickOnContinueButton() else clickOnNextButton()
            },
            enabled = !welcomeScreenDetails.showProfileList || !profileUiEvents.isContinueButtonDisabled
        )

        // The login row sits 20 dp above the footer and is centered horizontally.
        Row(
            modifier = Modifier
                .padding(4.dp)
                .constrainAs(loginRowRef) {
                    bottom.linkTo(footerRowRef.top, margin = 20.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // In the profile-list variant this text is underlined and a tap calls
            // clickOnNextButton. Otherwise it is plain text whose tap calls clickOnLogin, followed
            // by a separate login label.
            Text(
                text = welcomeScreenDetails.loginSubtitle,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 0.dp, bottom = 0.dp)
                    .clickable {
                        if (welcomeScreenDetails.showProfileList) clickOnNextButton() else clickOnLogin()
                    },
                color = MaterialTheme.colors.primaryVariant,
                style = MaterialTheme.typography.button.copy(
                    textDecoration = if (welcomeScreenDetails.showProfileList) TextDecoration.Underline else TextDecoration.None
                )
            )
            // This underlined label appears only without the profile list, 4 dp after the
            // subtitle; both texts then lead to clickOnLogin.
            if (!welcomeScreenDetails.showProfileList) {
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.onboarding_login),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(top = 0.dp, bottom = 0.dp)
                        .clickable {
                            clickOnLogin()
                        },
                    color = MaterialTheme.colors.primaryVariant,
                    style = MaterialTheme.typography.button.copy(textDecoration = TextDecoration.Underline)
                )
            }
        }

        // The footer is the bottom anchor of the whole stack: the login row, button and text
        // column each link their bottom to the element below, so moving the footer moves them all.
        Row(
            modifier = Modifier
                .padding(4.dp)
                .constrainAs(footerRowRef) {
                    // Keeps the footer above the navigation bar
                    bottom.linkTo(
                        parent.bottom,
                        margin = 12.dp + pxToDp(getNavigationBarHeight().toFloat()).dp
                    )
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The Privacy and Terms links are centered 24 dp apart and each forwards straight to
            // its own callback.
            Text(
                text = stringResource(R.string.privacy),
                modifier = Modifier
                    .clickable {
                        clickOnPrivacy()
                    }
                    .wrapContentWidth(),
                color = MaterialTheme.colors.primaryVariant,
                style = MaterialTheme.typography.button.copy(
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.width(24.dp))
            Text(
                text = stringResource(R.string.terms),
                modifier = Modifier
                    .clickable {
                        clickOnTerms()
                    }
                    .wrapContentWidth(),
                color = MaterialTheme.colors.primaryVariant,
                style = MaterialTheme.typography.button.copy(
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Shows each profile as a circular avatar with its name below, and puts a checkmark on the profile
 * equal to profileUiEvents.selectedProfile. Tapping an avatar reports that profile through
 * onProfileSelected; the selection shown comes only from profileUiEvents, so the checkmark moves
 * only after the caller updates it.
 */
@Composable
fun HorizontalProfileList(
    context: Context,
    profileList: List<UserProfileData>,
    onProfileSelected: (UserProfileData) -> Unit,
    profileUiEvents: ProfileUIEvent,
) {
    LazyRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each item is at least 68 dp tall with 40 dp of bottom padding, and an empty list renders
        // nothing. Arrangement.Center centers the items when they fit in the row's width.
        itemsIndexed(profileList) { index, profileData ->
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(bottom = 40.dp)
                    .heightIn(min = 68.dp)
            ) {
                val (avatarRef, initialRef, checkmarkRef, nameRef) = createRefs()
                // avatarSpec is loaded as an image through Coil only when URLUtil.isValidUrl
                // accepts it. A null or any other value falls back to the initial letter.
                if (profileData.avatarSpec != null && URLUtil.isValidUrl(profileData.avatarSpec)) {
                    val painter = rememberAsyncImagePainter(profileData.avatarSpec)
                    Image(
                        painter = painter,
                        contentDescription = "",
                        modifier = Modifier
                            .size(56.dp)
                            .constrainAs(avatarRef) {
                                centerHorizontallyTo(parent)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .background(MaterialTheme.colors.onBackground, CircleShape)
                            .clickable { onProfileSelected(profileData) }
                            .clip(CircleShape)
                    )
                } else {
                    // The initial is the first character of userName uppercased, so "emma" gives
                    // "E"; a null or empty name leaves an empty light-gray circle. The 12 dp
                    // bottom padding lifts the 40 sp glyph inside the 56 dp circle.
                    val userName = profileList[index].userName
                    Text(
                        text = userName?.firstOrNull()?.toString()?.uppercase() ?: "",
                        modifier = Modifier
                            .heightIn(48.dp, 56.dp)
                            .width(56.dp)
                            .constrainAs(avatarRef) {
                                centerHorizontallyTo(parent)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                            }
                            .background(Color.LightGray, CircleShape)
                            .clickable { onProfileSelected(profileData) }
                            .padding(start = 5.dp, end = 5.dp, bottom = 12.dp)
                            .clip(CircleShape),
                        color = MaterialTheme.colors.secondary,
                        maxLines = 1,
                        style = MaterialTheme.typography.h1.copy(
                            fontSize = 40.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // The comparison uses equality, not index, so the checkmark follows
                // UserProfileData equality and could mark several items that compare equal.
                if (profileUiEvents.selectedProfile == profileData) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_checkmark_onboarding),
                        contentDescription = "",
                        modifier = Modifier
                            .constrainAs(checkmarkRef) {
                                // The negative 15 dp margin pulls the 27 dp checkmark back over
                                // the avatar's right edge, so it overlaps the avatar's top-right
                                // corner.
                                start.linkTo(avatarRef.end, margin = (-15).dp)
                                top.linkTo(avatarRef.top)
                            }
                            .size(27.dp)
                    )
                }
                // The name is fixed at 88 dp wide, wider than the 56 dp avatar. It wraps to at
                // most two lines and is then ellipsized, and a null name shows nothing.
                // profileList[index] is the same element as profileData.
                Text(
                    text = profileList[index].userName ?: "",
                    modifier = Modifier
                        .width(88.dp)
                        .padding(4.dp, 4.dp, 4.dp, 4.dp)
                        .constrainAs(nameRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(avatarRef.bottom, margin = 4.dp)
                        },
                    color = MaterialTheme.colors.primaryVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.caption.copy(textAlign = TextAlign.Center)
                )
            }
        }
    }
}
