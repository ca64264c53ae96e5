/*
 * Builds a one-button error dialog with a localized title, an HTML message carrying a numeric
 * error code and an added image view, with the close button hidden. Both the OK button and the
 * close callback only call close() on the dialog.
 */
package app.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvoria.kids.R;

import app.android.TextKtKt;

import no.ixbevan.renvoria.android.common.RenvoriaDialog;

public class MovingRenvoriaErrorDialog extends RenvoriaDialog {

    public MovingRenvoriaErrorDialog(Activity aActivity) {
        super(aActivity);
    }

    private static void closeDialog(RenvoriaDialog dialog) {
        dialog.close();
    }

    public static RenvoriaDialog createMovingRenvoriaErrorDialog(final Activity activity, int error) {
        final RenvoriaDialog dialog = new MovingRenvoriaErrorDialog(activity);
        // The error number becomes decimal text, so 42 becomes "42", and is passed with the
        // localized message template to TextKtKt.fillPlaceholder.
        String errorText = TextKtKt.fillPlaceholder(activity.getResources().getString(R.string.moving_renvoria_error), String.valueOf(error));

        dialog.init(activity.getResources().getText(R.string.moving_renvoria_error_title), null, RenvoriaDialog.DialogType.MOVING_RENVORIA_ERROR);
        dialog.setMessageTextHtml(errorText);
        dialog.setMessageTextFont(R.string.renvoriaFont);

        ImageView image = new ImageView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 10 dp to pixels: density 2.0 gives 20 px, and the int cast truncates, so
        // density 1.75 gives 17 rather than 17.5.
        int margins = (int) (10 * activity.getResources().getDisplayMetrics().density);
        layoutParams.setMargins(margins, margins, margins, margins);
        image.setLayoutParams(layoutParams);

        dialog.addContentView(image);
        dialog.addButton(activity.getResources().getString(R.string.ok), R.color.colorTextLight, R.color.blue2, v -> MovingRenvoriaErrorDialog.onOkClicked(dialog, v));
        dialog.setOnCloseRunnable(() -> MovingRenvoriaErrorDialog.closeDialog(dialog));
        dialog.setCloseButtonVisibility(View.GONE);
        return dialog;
    }

    private static void onOkClicked(RenvoriaDialog dialog, View v) {
        dialog.close();
    }
}
