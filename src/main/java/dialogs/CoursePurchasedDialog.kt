/*
 * Confirms a completed course purchase with an illustration and two buttons. "View library" hands
 * control to viewLibraryCallback and does not close the dialog, while OK closes it. The dialog's
 * close runnable is routed to close() as well.
 */
package dialogs

import android.view.View
import app.android.DimensionUtils
import app.api.createImageView
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.common.RenvoriaDialog

internal class CoursePurchasedDialog(
    private val view: RenvoriaDialog,
    private val viewLibraryCallback: () -> Unit
) : DialogPresenter(view) {

    private fun closeDialog() {
        view.close()
    }

    /**
     * Leaves the dialog open, so closing it is left to whatever the callback does.
     */
    private fun onViewLibraryClick(view: View) {
        viewLibraryCallback()
    }

    private fun onOkClick(view: View) {
        this.view.close()
    }

    override fun onCreate() {
        super.onCreate()

        view.init(
            view.context.getString(R.string.marketplace_course_purchased_dialog_title),
            view.context.getString(R.string.marketplace_course_purchased_dialog_message),
            RenvoriaDialog.DialogType.COURSE_PURCHASED
        )

        // The 16 dp value is converted to pixels once and shared by the message and button side
        // margins.
        val sideMarginPx = DimensionUtils.dpToPxRounded(16)

        view.apply {
            setMessageViewSideMargin(sideMarginPx)
            setButtonsSideMargin(sideMarginPx)

            // Registers closeDialog as the dialog's close action, so that path also ends in
            // close().
            setOnCloseRunnable(::closeDialog)

            setCloseButtonVisibility(View.GONE)

            addContentView(
                createImageView(
                    context,
                    R.drawable.illustration_course_purchased,
                    72
                ),
                messageViewIndex
            )

            addButton(
                context.getString(R.string.marketplace_course_purchased_dialog_view_library_button),
                R.color.colorText1,
                R.color.colorGrayBackground,
                ::onViewLibraryClick
            )

            addButton(
                context.getString(R.string.marketplace_course_purchased_dialog_ok_button),
                R.color.colorTextLight,
                R.color.blue2,
                ::onOkClick
            )
        }
    }
}
