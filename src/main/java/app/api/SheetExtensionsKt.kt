package app.api

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Settles the sheet fully open, with no collapsed stop between open and hidden. Does nothing before
 * the dialog exists.
 */
fun BottomSheetDialogFragment.closeSheet() {
    (dialog as? BottomSheetDialog)?.behavior?.apply {
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}
