/*
 * Waits for a layout pass, then unregisters itself, keeps the sharing root invisible at zero alpha
 * and hands it to the activity as viewToBeCaptured.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import android.view.View

import app.android.makeVisible

class ViewCaptureLayoutListener(
    private val viewBinding: SharingGameScreenViewHolder,
    private val activity: SharingAfterGameActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means later layout passes never run this again.
        view.removeOnLayoutChangeListener(this)
        // Keep the laid-out root hidden; it is only kept for capturing
        viewBinding.root.makeVisible().setAlpha(.0f)
        activity.viewToBeCaptured = viewBinding.root
    }
}
