/*
 * Runs when a content transition ends and puts the dialog container back to wrapping its content,
 * using the layout params captured in the listener.
 */
package no.ixbevan.renvoria.android.common;

class HeightResetRunnable implements Runnable {
    final TransitionEndRunnable listener;

    HeightResetRunnable(TransitionEndRunnable transitionEndRunnable) {
        this.listener = transitionEndRunnable;
    }

    public void run() {
        TransitionEndRunnable transitionEndRunnable = this.listener;
        // -2 is WRAP_CONTENT, which undoes the fixed pixel height that animateHeight wrote during
        // the transition.
        transitionEndRunnable.params.height = -2;
        RenvoriaDialog.dialogContainerOf(transitionEndRunnable.dialog).setLayoutParams(this.listener.params);
    }
}
