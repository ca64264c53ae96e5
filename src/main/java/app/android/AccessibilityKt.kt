/*
 * Reports whether touch exploration is on, giving false when the accessibility service is
 * unavailable.
 */
package app.android

import android.content.Context
import android.view.accessibility.AccessibilityManager

fun Context.isTouchExplorationEnabled() =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?)?.isTouchExplorationEnabled ?: false
