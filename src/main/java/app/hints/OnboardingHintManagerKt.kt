/*
 * Lets a view call OnboardingHintManager.animateHintView on itself.
 */
package app.hints

import android.view.View

fun View.animateHintView(shifted: Boolean) = OnboardingHintManager.animateHintView(this, shifted)
