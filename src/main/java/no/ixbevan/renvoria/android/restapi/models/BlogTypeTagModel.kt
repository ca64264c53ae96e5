/*
 * Gson-mapped type tag for a blog post that carries only its name.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class BlogTypeTagModel(
        @SerializedName("name")
        var name: String)
