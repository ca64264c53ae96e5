package app.ui.components

import a1.e1_2
import a1.f1_2
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import c1.o1_2
import app.report.h_2
import timber.log.Timber

internal class SheetStateCollector(
    private val modalBottomSheetState: e1_2,
    private val group: ViewGroup,
    private val view: ComposeView,
    private val onClose: () -> Unit,
    private val onModalClosed: () -> Unit,
    private val opened: o1_2<Boolean>
) : h_2<f1_2> {

    override suspend fun emit(value: f1_2) {
        when (value) {
            f1_2.Hidden -> {
                // Removing the view before calling the callbacks means that onClose and
                // onModalClosed see the sheet already detached. onModalClosed always runs after
                // onClose.
                if (opened.value) {
                    Timber.e("Bottom sheet ${modalBottomSheetState.f()} state, closing")
                    group.removeView(view)
                    onClose()
                    onModalClosed()
                } else {
                    // Hidden before it was ever shown: show it once
                    Timber.e("Bottom sheet ${modalBottomSheetState.f()} state, opening")
                    // The flag is set before o() is called. Any later Hidden is then treated as a
                    // close, so this branch runs at most once per collector.
                    opened.value = true
                    modalBottomSheetState.o()
                }
            }
            else -> Timber.e("Bottom sheet ${modalBottomSheetState.f()} state")
        }
    }
}
