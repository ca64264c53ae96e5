package no.ixbevan.renvoria.android.application

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Firebase backs the in-game reaction chat of the main app; the kids app never starts it.
 */
object FirebaseConfig {
    @JvmStatic
    fun initFirebase(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }
}
