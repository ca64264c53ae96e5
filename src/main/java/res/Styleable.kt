/*
 * Exposes each component's styleable attribute array and the index constants into it. A view
 * passes the array to obtainStyledAttributes and reads each value at its index. An index only has
 * meaning in a TypedArray obtained from its own array. Read from another array's TypedArray, the
 * same index reads a different slot.
 */
package res

import com.renvoria.kids.R

/** The attribute arrays of the ui components and the indexes read from them. */
object Styleable {
    val customDialog = R.styleable.CustomDialogNavigator
    /**
     * Index of android:name within the customDialog array.
     */
    val customDialogClassName = R.styleable.CustomDialogNavigator_android_name
    val BaseRenvoriaButton = R.styleable.BaseRenvoriaButton
    val BaseRenvoriaButton_sizeParams = R.styleable.BaseRenvoriaButton_sizeParams
    val BaseRenvoriaButton_sizeLocked = R.styleable.BaseRenvoriaButton_sizeLocked
    val BlurView = R.styleable.BlurView
    val BlurView_cornerRadius = R.styleable.BlurView_cornerRadius
    val BlurView_overlayColor = R.styleable.BlurView_overlayColor
    val BlurView_blurEnabled = R.styleable.BlurView_blurEnabled
    val BlurView_realTimeRender = R.styleable.BlurView_realTimeRender
    val BlurView_blurRadius = R.styleable.BlurView_blurRadius
    val BlurView_backgroundColor = R.styleable.BlurView_backgroundColor
    val RenvoriaButtonWithProgressIndicator = R.styleable.RenvoriaButtonWithProgressIndicator
    /**
     * buttonColor, buttonSize and buttonText have no prefix but index only
     * RenvoriaButtonWithProgressIndicator. RenvoriaFlatButton has its own
     * RenvoriaFlatButton_buttonColor.
     */
    val buttonColor = R.styleable.RenvoriaButtonWithProgressIndicator_buttonColor
    val buttonSize = R.styleable.RenvoriaButtonWithProgressIndicator_buttonSize
    val buttonText = R.styleable.RenvoriaButtonWithProgressIndicator_buttonText
    val RenvoriaButtonWrapper = R.styleable.RenvoriaButtonWrapper
    /**
     * Like src and strokeColor below, this has no prefix, so its owning array is known only from
     * the resource it points at.
     */
    val buttonType = R.styleable.RenvoriaButtonWrapper_buttonType
    val RenvoriaCircularLottieView = R.styleable.RenvoriaCircularLottieView
    /**
     * fillColor and borderColor here index RenvoriaCircularLottieView. RenvoriaProfileView has
     * separately prefixed entries for the same attribute names, and those can sit at other
     * positions.
     */
    val fillColor = R.styleable.RenvoriaCircularLottieView_fillColor
    val borderColor = R.styleable.RenvoriaCircularLottieView_borderColor
    val RenvoriaCompatImageView = R.styleable.RenvoriaCompatImageView
    val src = R.styleable.RenvoriaCompatImageView_src
    val RenvoriaFlatButton = R.styleable.RenvoriaFlatButton
    val RenvoriaFlatButton_buttonColor = R.styleable.RenvoriaFlatButton_buttonColor
    val RenvoriaLogoTitleView = R.styleable.RenvoriaLogoTitleView
    val RenvoriaLogoTitleView_title = R.styleable.RenvoriaLogoTitleView_title
    val RenvoriaLogoTitleView_logo = R.styleable.RenvoriaLogoTitleView_logo
    val RenvoriaLogoTitleView_logoColor = R.styleable.RenvoriaLogoTitleView_logoColor
    val RenvoriaProfileView = R.styleable.RenvoriaProfileView
    val RenvoriaProfileView_fillColor = R.styleable.RenvoriaProfileView_fillColor
    val RenvoriaProfileView_borderColor = R.styleable.RenvoriaProfileView_borderColor
    val RenvoriaProfileView_fallbackViewFillColor = R.styleable.RenvoriaProfileView_fallbackViewFillColor
    val RenvoriaProfileView_textColor = R.styleable.RenvoriaProfileView_textColor
    val RenvoriaShapeView = R.styleable.RenvoriaShapeView
    val RenvoriaShapeView_shapeType = R.styleable.RenvoriaShapeView_shapeType
    val RenvoriaShapeView_shapeColor = R.styleable.RenvoriaShapeView_shapeColor
    val RenvoriaStrokeButton = R.styleable.RenvoriaStrokeButton
    /**
     * strokeColor indexes RenvoriaStrokeButton. The stroke text view uses its own
     * strokeColorNormal and strokeColorLarge instead.
     */
    val strokeColor = R.styleable.RenvoriaStrokeButton_strokeColor
    val RenvoriaStrokeTextView = R.styleable.RenvoriaStrokeTextView
    val RenvoriaStrokeTextView_strokeWidth = R.styleable.RenvoriaStrokeTextView_strokeWidth
    val RenvoriaStrokeTextView_shadowOffset = R.styleable.RenvoriaStrokeTextView_shadowOffset
    val RenvoriaStrokeTextView_strokeColorNormal = R.styleable.RenvoriaStrokeTextView_strokeColorNormal
    val RenvoriaStrokeTextView_strokeColorLarge = R.styleable.RenvoriaStrokeTextView_strokeColorLarge
    val RenvoriaStrokeTextView_enableStroke = R.styleable.RenvoriaStrokeTextView_enableStroke
    val RenvoriaTextButton = R.styleable.RenvoriaTextButton
    val RenvoriaTextButton_textMinSize = R.styleable.RenvoriaTextButton_textMinSize
    val RulerView = R.styleable.RulerView
    val RulerView_correctColor = R.styleable.RulerView_correctColor
    val ThreeButtonLayout = R.styleable.ThreeButtonLayout
    val ThreeButtonLayout_mainButtonText = R.styleable.ThreeButtonLayout_mainButtonText
    val ThreeButtonLayout_firstInnerButtonText = R.styleable.ThreeButtonLayout_firstInnerButtonText
    val ThreeButtonLayout_secondInnerButtonText = R.styleable.ThreeButtonLayout_secondInnerButtonText
    val ThreeButtonLayout_secondInnerButtonIcon = R.styleable.ThreeButtonLayout_secondInnerButtonIcon
    val ThreeButtonLayout_image = R.styleable.ThreeButtonLayout_image
}
