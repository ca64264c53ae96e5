/*
 * Groups the colour resources and the floating and blur flags that style a floating upsell card.
 */
package upsell

import androidx.annotation.ColorRes

/**
 * The three nullable colour fields default to null and isBlur defaults to false.
 */
data class ContentUpsellFloatingCardPropertyData(
    @ColorRes
    val backgroundColor: Int,
    @ColorRes
    val borderColor: Int,
    @ColorRes
    val buttonColor: Int,
    val isFloating: Boolean,
    @ColorRes
    val backgroundColorInt: Int? = null,
    @ColorRes
    val borderColorInt: Int? = null,
    @ColorRes
    val buttonColorInt: Int? = null,
    val isBlur: Boolean = false,
)
