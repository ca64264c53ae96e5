/*
 * Realm-persisted record pairing an image id with a stored Int color.
 */
package no.ixbevan.renvoria.android.data.entities

import androidx.annotation.Keep
import io.realm.RealmObject

@Keep
data class ImageAverageColorEntity(
    var imageId: String = "",
    var color: Int = 0
) : RealmObject()
