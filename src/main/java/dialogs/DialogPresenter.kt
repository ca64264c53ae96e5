/*
 * Base for dialog presenters: onCreate installs a close handler that closes the dialog, and each
 * subclass shown calls it first.
 */
package dialogs

import no.ixbevan.renvoria.android.common.RenvoriaDialog

abstract class DialogPresenter(private val view: RenvoriaDialog) {

    open fun onCreate() {
        view.onCloseRunnable = Runnable { view.close() }
    }

    open fun onDestroy() {
    }

}
