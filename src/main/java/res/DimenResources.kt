/*
 * Holds dimension resource ids by role. The ruler's width, padding and top and bottom margins each
 * come as a normal id and a Compact id. Callers resolve them to pixels against a context.
 */
package res

import com.renvoria.kids.R

/** The dimension resources that the ui components read by role. */
object DimenResources {
    val bulletGapWidth = R.dimen.bullet_point_gap
    val defaultStrokeWidth = R.dimen.background_shape_stroke_width_medium
    val rulerMarkWidth = R.dimen.ruler_mark_width
    val rulerMarkWidthCompact = R.dimen.ruler_mark_width_compact
    val rulerMarkPadding = R.dimen.ruler_mark_padding
    val rulerMarkPaddingCompact = R.dimen.ruler_mark_padding_compact
    val rulerMarkMarginTop = R.dimen.ruler_mark_margin_top
    val rulerMarkMarginTopCompact = R.dimen.ruler_mark_margin_top_compact
    val rulerMarkMarginBottom = R.dimen.ruler_mark_margin_bottom
    val rulerMarkMarginBottomCompact = R.dimen.ruler_mark_margin_bottom_compact
}
