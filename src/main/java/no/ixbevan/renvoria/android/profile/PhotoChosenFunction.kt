/*
 * Passes a chosen photo Uri, which may be null, unchanged to ProfileActivity.handleActivityUri.
 */
package no.ixbevan.renvoria.android.profile

import android.net.Uri

internal class PhotoChosenFunction(private val receiver: ProfileActivity) : Function1<Uri?, Unit> {
    fun onPhotoChosen(uri: Uri?) = receiver.handleActivityUri(uri)

    override fun invoke(uri: Uri?) {
        onPhotoChosen(uri)
    }
}
