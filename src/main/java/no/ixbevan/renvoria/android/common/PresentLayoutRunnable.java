/*
 * Posted by PresentLayoutListener to start the dialog's content transition with the arguments that
 * listener captured, after layout has finished.
 */
package no.ixbevan.renvoria.android.common;

class PresentLayoutRunnable implements Runnable {
    final PresentLayoutListener listener;

    PresentLayoutRunnable(PresentLayoutListener presentLayoutListener) {
        this.listener = presentLayoutListener;
    }

    public void run() {
        PresentLayoutListener presentLayoutListener = this.listener;
        // Goes through a package-level static accessor because animateTransition is private.
        RenvoriaDialog.animatePreviousTransition(presentLayoutListener.dialog, presentLayoutListener.animate, presentLayoutListener.previousView, presentLayoutListener.reversed);
    }
}
