/*
 * A mutable, serializable record of an editor's id, username and edit timestamp. The timestamp
 * defaults to 0 rather than null, and @Keep protects the class from shrinking.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LastEditModel(
        var editorUserId: String? = null,
        var editorUsername: String? = null,
        var editTimestamp: Long? = 0L
) : Serializable
