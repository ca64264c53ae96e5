package app.navigation

import com.renvoria.kids.R

/**
 * Styled attribute arrays of the app's custom views; each view reads its attributes by index.
 */
object StyleableIds {
    @JvmField val AddToPostOptionView: IntArray = R.styleable.AddToPostOptionView
    @JvmField val AspectRatioCardView: IntArray = R.styleable.AspectRatioCardView
    @JvmField val ChannelCardView: IntArray = R.styleable.ChannelCardView
    @JvmField val ContentCardView: IntArray = R.styleable.ContentCardView
    @JvmField val ElveNixClaimBadgeView: IntArray = R.styleable.ElveNixClaimBadgeView
    @JvmField val FlashcardView: IntArray = R.styleable.FlashcardView
    @JvmField val JoinGameShapeView: IntArray = R.styleable.JoinGameShapeView
    @JvmField val SolterexRow: IntArray = R.styleable.SolterexRow
    @JvmField val radialLineAnimationView: IntArray = R.styleable.RadialLineAnimationView

    /** Aspect ratio layouts: the ratio. */
    @JvmField val attrIds27: IntArray = R.styleable.AspectRatioLayout

    /** AspectRatioFrameLayout: ratio, max height, max height percent, max width. */
    @JvmField val attrIds28: IntArray = R.styleable.AspectRatioFrameLayout

    /** BoundedLinearLayout: max height, max width. */
    @JvmField val attrIds37: IntArray = R.styleable.BoundedLinearLayout

    @JvmField val attrIds109: IntArray = R.styleable.RenvoriaEditText

    @JvmField val attrIds113: IntArray = R.styleable.RenvoriaShapeTextView
}
