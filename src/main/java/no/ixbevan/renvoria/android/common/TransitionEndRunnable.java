/*
 * End action of the outgoing content's animator after a dialog content transition. It detaches the
 * old view from the container, schedules the container height back to wrap content, and clears the
 * bottom margin that animateHeight gave the moving view. Then it makes sure the new content holds
 * focus.
 */
package no.ixbevan.renvoria.android.common;

import android.view.View;
import android.widget.RelativeLayout;

class TransitionEndRunnable implements Runnable {
    final RenvoriaDialog dialog;
    final View previousView;
    final RelativeLayout.LayoutParams params;
    final View marginTarget;

    TransitionEndRunnable(RenvoriaDialog renvoriaDialog, View view, RelativeLayout.LayoutParams layoutParams, View view2) {
        this.dialog = renvoriaDialog;
        this.previousView = view;
        this.params = layoutParams;
        this.marginTarget = view2;
    }

    public void run() {
        // The parent check skips removal when a later init has already taken this view out of the
        // container.
        if (this.previousView.getParent() == RenvoriaDialog.dialogContainerOf(this.dialog)) {
            RenvoriaDialog.dialogContainerOf(this.dialog).removeView(this.previousView);
        }
        // Posted so the reset runs on a later message-loop turn instead of inside this animation
        // callback.
        RenvoriaDialog.dialogContainerOf(this.dialog).postDelayed(new HeightResetRunnable(this), 0);
        // A null target means heights were equal or the transition was a fade, so there is no
        // margin to clear.
        if (this.marginTarget != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.marginTarget.getLayoutParams();
            layoutParams.bottomMargin = 0;
            this.marginTarget.setLayoutParams(layoutParams);
        }
        // Requests focus only when nothing inside the new content already has it.
        if (this.dialog.dialogView.findFocus() == null) {
            this.dialog.dialogView.requestFocus();
        }
    }
}
