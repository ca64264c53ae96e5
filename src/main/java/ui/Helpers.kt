/*
 * Form-factor checks on a Context, built on the app.ui checks.
 */
package ui

import android.content.Context
import app.ui.isLandscape
import app.ui.isLargeScreen
import app.ui.isTablet

/**
 * A tablet in portrait and a phone in landscape both give false.
 */
fun Context.isLandscapeTablet(): Boolean = isTablet() && isLandscape()

fun Context.isLargeDevice(): Boolean = isLargeScreen()
