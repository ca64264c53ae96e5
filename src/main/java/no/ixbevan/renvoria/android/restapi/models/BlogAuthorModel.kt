/*
 * Gson-mapped blog author: the JSON display_name key plus a nested avatar object.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BlogAuthorModel(
        @SerializedName("display_name")
        var displayName: String,
        @SerializedName("avatar")
        var avatar: BlogAvatarModel)
