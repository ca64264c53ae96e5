/*
 * Converts a seasonality API model into UserIconSettings, copying the animation, audio and icon
 * fields and parsing the three colour strings; any colour for which parseColorOrNull returns null
 * throws NullPointerException through the !! operator.
 */
package app.launchpad2

import app.ui.parseColorOrNull
import no.ixbevan.renvoria.android.data.UserIconSettings
import no.ixbevan.renvoria.android.restapi.models.SplitToolSolveRelSeasonalityModel

fun SplitToolSolveRelSeasonalityModel.toLaunchpadSeasonality() = UserIconSettings(
    backgroundAnimation = this.backgroundAnimation,
    skyLayerTopColor = this.skyLayerTopColor.parseColorOrNull()!!,
    skyLayerBottomColor = this.skyLayerBottomColor.parseColorOrNull()!!,
    seaLayerColor = this.seaLayerColor.parseColorOrNull()!!,
    audioFile = this.audioFile,
    appIcon = this.appIcon
)
