/*
 * Holds user icon appearance settings: an animation name, three integer layer colours, and an
 * optional audio file and app icon.
 */
package no.ixbevan.renvoria.android.data

data class UserIconSettings(
    val backgroundAnimation: String,
    val skyLayerTopColor: Int,
    val skyLayerBottomColor: Int,
    val seaLayerColor: Int,
    val audioFile: String?,
    val appIcon: String?
)
