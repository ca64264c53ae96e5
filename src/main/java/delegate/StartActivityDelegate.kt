package delegate

import android.content.Intent

/**
 * Starts an activity for a result on behalf of a handler that holds no activity of its own.
 */
interface StartActivityDelegate {
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
