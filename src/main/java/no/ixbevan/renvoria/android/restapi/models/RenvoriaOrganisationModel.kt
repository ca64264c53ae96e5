/*
 * Holds an organisation record in the shape Gson reads from JSON, each field bound to its key by
 * SerializedName. isValid reduces the nested subscription's own check to a plain Boolean.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
import app.android.orFalse
import app.android.BooleanUtils.orFalse

/**
 * brandColors is the only parameter without a default and the only val, so Kotlin callers must
 * pass it, even as null.
 */
data class RenvoriaOrganisationModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("logo")
    var logo: String? = null,
    @SerializedName("logoMetadata")
    var logoMetadata: RenvoriaImageMetadataModel? = null,
    @SerializedName("workspaceLogo")
    var workspaceLogo: RenvoriaImageMetadataModel? = null,
    @SerializedName("monochromeLogo")
    var monochromeLogo: String? = null,
    @SerializedName("createdTimeMs")
    var createdTimeMs: Long = 0,
    @SerializedName("modifiedTimeMs")
    var modifiedTimeMs: Long = 0,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("product")
    var product: String? = null,
    @SerializedName("subscription")
    var subscription: SubscriptionModel? = null,
    @SerializedName("studentPrivacyPolicyAccepted")
    var studentPrivacyPolicyAccepted: Long? = null,
    @SerializedName("personal")
    var personal: Boolean? = null,
    @SerializedName("brandColors")
    val brandColors: BrandColorsModel?
) {
    /**
     * When subscription is null, the safe call yields null before orFalse is applied.
     */
    fun isValid() = subscription?.isValid().orFalse()
}
