package app.ui.components

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class SheetStateCollector(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val group: ViewGroup,
    private val view: ComposeView,
    private val onClose: () -> Unit,
    private val onModalClosed: () -> Unit,
    private val opened: MutableState<Boolean>
) : FlowCollector<ModalBottomSheetValue> {

    override suspend fun emit(value: ModalBottomSheetValue) {
        when (value) {
            ModalBottomSheetValue.Hidden -> {
                // Removing the view before calling the callbacks means that onClose and
                // onModalClosed see the sheet already detached. onModalClosed always runs after
                // onClose.
                if (opened.value) {
                    Timber.e("Bottom sheet ${modalBottomSheetState.currentValue} state, closing")
                    group.removeView(view)
                    onClose()
                    onModalClosed()
                } else {
                    // Hidden before it was ever shown: show it once
                    Timber.e("Bottom sheet ${modalBottomSheetState.currentValue} state, opening")
                    // The flag is set before show() is called. Any later Hidden is then treated as a
                    // close, so this branch runs at most once per collector.
                    opened.value = true
                    modalBottomSheetState.show()
                }
            }
            else -> Timber.e("Bottom sheet ${modalBottomSheetState.currentValue} state")
        }
    }
}
