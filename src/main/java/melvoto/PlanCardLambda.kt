/*
 * Lays out the "your plan" card inside a caller's `ConstraintLayoutScope`: a title tag, the
 * product logo, an optional test-drive label under the logo, and a forward arrow on the right. The
 * suppression lets the code reach scope members such as `helpersHashCode` and `reset` that Kotlin
 * visibility would otherwise hide. Each invocation records the helpers hash, resets the scope,
 * builds the constraints afresh and calls `onChanged` if the hash moved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package melvoto

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.renvoria.kids.R
import app.ui.components.RoundedCornerText
import bratero.UserPlanData
import theme.appTypography
import theme.logoTint

class PlanCardLambda(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onChanged: () -> Unit,
    private val userPlanData: UserPlanData,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The hash is taken before `reset()`, so the check at the end compares this pass's helpers
        // with the previous pass's.
        val id = scope.helpersHashCode
        scope.reset()

        with(scope) {
            // All four references are always created, even when the test-drive label is not drawn;
            // `testDrive` is only linked to while the label exists.
            val (title, image, detail, testDrive) = createRefs()

            Text(
                text = stringResource(R.string.plan_overview_your_plan_tag),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                color = MaterialTheme.colors.onSurface,
                style = appTypography.label.copy(fontWeight = FontWeight.Bold),
            )

            Icon(
                painter = painterResource(userPlanData.productLogoId),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(image) {
                        start.linkTo(parent.start)
                        end.linkTo(detail.start)
                        // With the label shown, the logo's bottom sits on the label's top, and the
                        // label's top in turn sits on the logo's bottom, stacking them. Without
                        // it, the logo anchors to the parent bottom.
                        if (userPlanData.showTestDriveLabel) {
                            bottom.linkTo(testDrive.top)
                        } else {
                            bottom.linkTo(parent.bottom)
                        }
                    }
                    .size(width = 80.dp, height = 25.dp),
                // The full-colour logo is drawn untinted
                tint = if (userPlanData.productLogoId == R.drawable.ic_k_360spirit_dark) Color.Unspecified else logoTint,
            )

            if (userPlanData.showTestDriveLabel) {
                RoundedCornerText(
                    modifier = Modifier.constrainAs(testDrive) {
                        top.linkTo(image.bottom)
                        start.linkTo(image.start)
                    },
                    text = stringResource(R.string.plan_overview_pro_360_test_drive_label_text),
                    backgroundColor = colorResource(R.color.gray_light_shade),
                    textColor = colorResource(R.color.colorBrandPurple2),
                    cornerRadius = 4.dp,
                    textStyle = appTypography.heading.copy(fontSize = 11.sp),
                    horizontalPadding = 4.dp,
                    verticalPadding = 2.dp,
                )
            }

            // The logo's end is linked to this arrow's start, so the arrow must be laid out even
            // when the plan is not upgradable.
            Icon(
                painter = painterResource(R.drawable.ic_forward_arrow),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(detail) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(16.dp)
                    .alpha(if (userPlanData.isPlanUpgradable) 1.0f else 0.0f),
                tint = colorResource(R.color.gray3),
            )
        }

        // Tell the layout when the helper constraints changed during this pass
        if (scope.helpersHashCode != id) {
            // Lets the owning layout know that its constraint set must be rebuilt.
            onChanged()
        }
    }
}
