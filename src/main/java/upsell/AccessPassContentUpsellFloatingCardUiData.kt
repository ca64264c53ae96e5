/*
 * Holds an access-pass upsell card's title and button string resources, plus an optional click
 * callback.
 */
package upsell

import androidx.annotation.StringRes
import callbacks.VoidCallback

data class AccessPassContentUpsellFloatingCardUiData(
    @StringRes
    val title: Int,
    @StringRes
    val buttonText: Int,
    val onAccessPassButtonClickedListener: VoidCallback?,
)
