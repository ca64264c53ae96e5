package bottomsheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom sheet that offers the kids upgrade; its helper dismisses it with the activity.
 */
class UpsellBottomSheet(context: Context) : BottomSheetDialog(context)
