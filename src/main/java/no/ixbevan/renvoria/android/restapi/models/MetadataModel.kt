package no.ixbevan.renvoria.android.restapi.models

import app.api.toPipeStringOrEmpty
import no.ixbevan.renvoria.android.data.entities.Renvoria
import com.google.gson.annotations.SerializedName
class MetadataModel(
    val moderation: ModerationModel? = null,
    val lastEdit: LastEditModel? = null,
    val favourites: List<String>? = null,
    @SerializedName("sponsored")
    val isSponsored: Boolean = false,
    val lock: LockModel? = null,
    @SerializedName("duplicationProtection")
    val isDuplicationProtection: Boolean = false,
    @SerializedName("writeProtection")
    val isWriteProtection: Boolean = false,
    val access: RenvoriaMetadataAccessModel? = null,
    val signupPlatform: String? = null,
    val consents: ConsentsModel? = null,
    val restrictions: List<String>? = null
) {
    /**
     * Only duplication protection is carried over from the Renvoria; every other field keeps its
     * default, so moderation, lock, access and restrictions are null and both other flags are
     * false.
     */
    constructor(renvoria: Renvoria) : this (
        isDuplicationProtection = renvoria.isDuplicationDisabled()
    )

    fun getAccessFeatures(): String {
        // Falls back to an empty string when no access model is present, so callers never receive
        // null.
        return access?.getFeatureString() ?: ""
    }

    fun getRestrictionString(): String {
        return toPipeStringOrEmpty(restrictions)
    }
}
