/*
 * Holds a banner's title, text and button strings, each with an optional id. The title, text and
 * button getters first look the id up in the map returned by BannerStringsFlag.INSTANCE.resolve()
 * and otherwise use the inline string.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import app.featureflags.BannerStringsFlag
import com.google.gson.annotations.SerializedName
@Keep
class UpsellBannerTextModel(
    @SerializedName(value = "title") var titleString: String?,
    @SerializedName(value = "text") var textString: String?,
    @SerializedName(value = "button") var buttonString: String?,
    @SerializedName(value = "title-id") var titleId: String?,
    @SerializedName(value = "text-id") var textId: String?,
    @SerializedName(value = "button-id") var buttonId: String?,
) {
    /**
     * resolve() runs again on every read. If the lookup yields null, for example for an unknown
     * buttonId, the getter returns buttonString.
     */
    val button: String? get() = (BannerStringsFlag.INSTANCE.resolve()[buttonId] as String?) ?: buttonString
    val text: String? get() = (BannerStringsFlag.INSTANCE.resolve()[textId] as String?) ?: textString
    val title: String? get() = (BannerStringsFlag.INSTANCE.resolve()[titleId] as String?) ?: titleString

    /**
     * This is true only for the exact id ST_FREE_TRIAL_BUTTON, whatever text the lookup resolves.
     */
    val isFreeTrialButton: Boolean
        get() = buttonId == "ST_FREE_TRIAL_BUTTON"
}
