/*
 * Holds one promotion screen's content, styling, button actions and offer timing, read by Gson
 * from snake_case JSON keys through the SerializedName annotations. Every property is nullable
 * with a null default, so a missing key leaves that field null. The class turns the offer end time
 * from seconds into milliseconds and decides whether the screen has enough content to show.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
import app.android.isNotBlank
import app.android.orFalse
import app.android.unboxOrZero

data class SplitToolMobilePromotionScreenModel(
    val id: String? = null,
    val layout: MobilePromotionScreenLayout? = null,
    val banner: MobilePromotionScreenBannerModel? = null,
    val background: MobilePromotionScreenBackgroundModel? = null,
    val media: MobilePromotionScreenMediaModel? = null,
    @SerializedName("close_button_style")
    val closeButtonStyle: MobilePromotionScreenCloseButtonStyle? = null,
    @SerializedName("color_style")
    val colorStyle: MobilePromotionScreenColorStyle? = null,
    val title: String? = null,
    val text: String? = null,
    @SerializedName("banner_text")
    val bannerText: String? = null,
    @SerializedName("bullet_1")
    val bullet1: String? = null,
    @SerializedName("bullet_2")
    val bullet2: String? = null,
    @SerializedName("bullet_3")
    val bullet3: String? = null,
    @SerializedName("bullet_4")
    val bullet4: String? = null,
    @SerializedName("bullet_5")
    val bullet5: String? = null,
    @SerializedName("primary_button_text")
    val primaryButtonText: String? = null,
    @SerializedName("secondary_button_text")
    val secondaryButtonText: String? = null,
    @SerializedName("plan_codes")
    val planCodes: MobilePromotionScreenPlanCodesModel? = null,
    @SerializedName("offer_end_time")
    val offerEndTime: Long? = null,
    @SerializedName("primary_button_theme")
    val primaryButtonTheme: MobilePromotionScreenActionButtonTheme? = null,
    @SerializedName("primary_button_action_url")
    val primaryButtonActionUrl: String? = null,
    @SerializedName("secondary_button_theme")
    val secondaryButtonTheme: MobilePromotionScreenActionButtonTheme? = null,
    @SerializedName("secondary_button_action_url")
    val secondaryButtonActionUrl: String? = null,
    val frequency: String? = null,
    @SerializedName("analytics_id")
    val analyticsId: String? = null,
    @SerializedName("primary_button_is_upgrade")
    val primaryButtonIsUpgrade: Boolean? = null,
) {
    // offerEndTime is given in seconds
    fun getOfferEndTimeInMilliseconds(): Long {
        // Scales seconds to milliseconds after unboxOrZero handles a missing value, so an
        // offerEndTime of 90 gives 90000.
        return offerEndTime.unboxOrZero() * 1000
    }

    // Checks that layout is present and that id, title and primaryButtonText pass isNotBlank. At
    // least one of text or the five bullets must also pass. The media must report isValid too. A
    // null media yields null from the safe call, which then goes through orFalse.
    fun isValid(): Boolean {
        with (this) {
            // The conditions are joined with &&, so checking stops at the first one that fails.
            return layout != null
                && id.isNotBlank()
                && title.isNotBlank()
                && (text.isNotBlank() || bullet1.isNotBlank() || bullet2.isNotBlank() || bullet3.isNotBlank() || bullet4.isNotBlank() || bullet5.isNotBlank())
                && primaryButtonText.isNotBlank()
                && media?.isValid().orFalse()
        }
    }
}
