/*
 * Waits until newly presented dialog content has been laid out, because the transition needs its
 * real height. It then starts that transition on a later message-loop turn and unregisters itself
 * so it fires only once.
 */
package no.ixbevan.renvoria.android.common;

import android.view.View;

class PresentLayoutListener implements View.OnLayoutChangeListener {
    final RenvoriaDialog dialog;
    final boolean animate;
    final View previousView;
    final boolean reversed;

    PresentLayoutListener(RenvoriaDialog dialog, boolean animate, View previousView, boolean reversed) {
        this.dialog = dialog;
        this.animate = animate;
        this.previousView = previousView;
        this.reversed = reversed;
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posting defers the transition until this layout callback has returned, so the new
        // measurements are final.
        this.dialog.dialogView.postDelayed(new PresentLayoutRunnable(this), 0);
        RenvoriaDialog renvoriaDialog = this.dialog;
        // This removes the listener stored on the dialog, which is this instance when present()
        // registered it.
        renvoriaDialog.dialogView.removeOnLayoutChangeListener(RenvoriaDialog.layoutChangeListenerOf(renvoriaDialog));
    }
}
