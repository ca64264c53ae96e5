/*
 * Shared skin data: logo, primary colour int, thumbnail and previews.
 */
package app.skin2

import androidx.annotation.ColorInt

data class CommonSkinData(
    val logo: String,
    @ColorInt val primaryColor: Int,
    val thumbnail: String,
    val previews: List<SkinPreviewData>
)
