package no.ixbevan.renvoria.android.ui.core

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import kotlin.random.Random

class ActivityLauncher(key: String, owner: LifecycleOwner, activity: AppCompatActivity) {
    private var resultListener: ((ActivityResult) -> Unit)? = null
    /**
     * A blank key is replaced by a generated one. The default Random is used, so blank keys
     * get different values.
     */
    private val launcher =
        activity.activityResultRegistry.register(
            if (key.isNotBlank()) key else "Key_${Random.nextInt()}",
            owner,
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // Results that arrive before a listener is set are dropped.
            resultListener?.invoke(it)
        }

    fun launch(intent: Intent) {
        launcher.launch(intent)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setResultListener(listener: (ActivityResult) -> Unit) {
        resultListener = listener
    }
}
