package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Model for PageTheme
@Keep
data class PageThemeModel(@SerializedName("coverImageUrl") var coverImageUrl: String?,
                          @SerializedName("coverImage") val coverImage: RenvoriaImageMetadataModel?,
                          @SerializedName("primaryColour") var primaryColor: String?,
                          @SerializedName("secondaryColour") var secondaryColor: String?
)
