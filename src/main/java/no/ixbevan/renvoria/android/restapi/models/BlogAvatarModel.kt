/*
 * Gson-mapped avatar that holds only the image URL under key url.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BlogAvatarModel(
        @SerializedName("url")
        var url: String)
