/*
 * Gives each ui role a colour resource id, so components ask for a role and a palette change is
 * made in one place. The values are resource ids, not colours, so callers resolve them against a
 * context.
 */
package res

import com.renvoria.kids.R

/** The colour resources that the ui components read by role. */
object ColorResources {
    val background = R.color.colorBackground
    val surface = R.color.colorSurface
    val divider = R.color.colorDivider
    val tooltipBackground = R.color.dark_slate_gray
    val tooltipText = R.color.white
    val closeButtonBackground = R.color.transparentBlack35
    val textOnLight = R.color.colorTextDark
    val textOnDark = R.color.colorTextLight
    val labelText = R.color.colorText
    val inner_button_text = R.color.colorText
    val focused_background = R.color.colorGray240
    val choice_border = R.color.stroke_gray
    val choice_accent = R.color.colorPrimary
    val on_accent_text = R.color.white
    val idle_text = R.color.colorText2
    val dimmedBackground = R.color.transparentBlack60
    val profileFallbackText = R.color.white
    val overlay = R.color.gameplay_blur_overlay_color
    /**
     * green1 also backs rulerTolerance, rulerCorrect and confettiQuaternary, so editing that
     * colour resource changes all four roles. To change just one role, point its val at a
     * different resource.
     */
    val CORRECT_MARK = R.color.green1
    val HIGHLIGHTED_MARK = R.color.blue2
    val DEFAULT_MARK = R.color.gray3
    val CORRECT_TEXT = R.color.white
    val HIGHLIGHTED_TEXT = R.color.white
    val DEFAULT_TEXT = R.color.colorText
    val tabText = R.color.colorText2
    /**
     * All three default stroke roles resolve to black, while labelText, inner_button_text,
     * DEFAULT_TEXT and rulerEndpoint all share colorText.
     */
    val defaultStrokeNormalText = R.color.black
    val defaultStrokeLargeText = R.color.black
    val defaultStrokeColor = R.color.black
    val defaultButtonColor = R.color.buttonColor
    val flatButtonBackground = R.color.buttonColor
    val defaultBodyColor = R.color.kids_purple
    val cardBackground = R.color.white
    val cardStroke = R.color.stroke_gray
    val confettiPrimary = R.color.red1
    val confettiSecondary = R.color.yellow1
    val confettiTertiary = R.color.blue1
    val confettiQuaternary = R.color.green1
    val badgeBackground = R.color.colorBackground
    val rulerMark = R.color.gray3
    val rulerEndpoint = R.color.colorText
    val rulerTolerance = R.color.green1
    val rulerToleranceSelected = R.color.green2
    val rulerCorrect = R.color.green1
    val rulerSelected = R.color.blue2
}
