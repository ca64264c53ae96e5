package no.ixbevan.renvoria.android.application

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/**
 * Firebase backs the in-game reaction chat of the main app (Realtime Database); the kids app never
 * starts it.
 */
object FirebaseConfig {
    @JvmStatic
    fun initFirebase(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }

    /** The root of the Realtime Database. */
    val database: DatabaseReference
        get() = FirebaseDatabase.getInstance().reference
}
