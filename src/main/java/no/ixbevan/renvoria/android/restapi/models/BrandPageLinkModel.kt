package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Both url and text are nullable, so callers must handle a missing link.
 */
@Keep
data class BrandPageLinkModel(
        @c_2("url") var url: String?,
        @c_2("text") var text: String?
)
