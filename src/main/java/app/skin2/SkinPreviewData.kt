/*
 * Pairs the phone and tablet preview image strings for a skin.
 */
package app.skin2

data class SkinPreviewData(val phoneImage: String, val tabletImage: String)
