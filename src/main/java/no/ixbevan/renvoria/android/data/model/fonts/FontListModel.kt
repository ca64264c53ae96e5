/*
 * Wraps the list of FontModel entries that Gson maps to the "fonts" key; the list defaults to
 * null.
 */
package no.ixbevan.renvoria.android.data.model.fonts

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class FontListModel(
    @SerializedName("fonts")
    val fonts: List<FontModel>? = null
)
