/*
 * Describes one row of the settings screen as a single data object. Fields are grouped by kind of
 * control: toggle, spinner, text input, slider, social media links and dropdown. Each group has
 * defaults, so a row sets only the fields of its own kind. explanatoryText and viewTag are var and
 * can change after the row is built.
 */
package no.ixbevan.renvoria.android.profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.ixbevan.renvoria.android.controller.sharingaftergame.SocialMedia

/**
 * In the generated equals and hashCode, the lambdas and spinnerOptions are compared by reference,
 * so two rows built with equal content but new lambdas or arrays are not equal.
 */
data class SettingsItem(
    val type: SettingItemType,
    val name: String = "",
    var explanatoryText: String? = null,
    @StringRes val hintIconText: Int? = null,
    @DrawableRes val icon: Int? = null,
    val flipIconHorizontally: Boolean = false,

    val defaultValue: Boolean = false,
    val clickCallback: (() -> Unit)? = null,
    val toggleCallback: (Boolean) -> Unit = {},

    val spinnerOptions: Array<String> = arrayOf(),
    val spinnerSelectedOption: String? = null,
    val spinnerCallback: (Any) -> Unit = {},

    val hintText: String = "",
    val preFilledText: String = "",
    val textCallback: (String) -> Unit = {},
    val maxTextLength: Int? = null,

    val sliderValue: Int? = null,
    val sliderValueText: String? = null,
    val sliderMinValue: Int? = null,
    val sliderMaxValue: Int? = null,
    val sliderCallback: ((Int) -> Unit)? = null,

    val disabled: Boolean = false,
    val outsideOfCard: Boolean = false,
    val socialMedias: List<SocialMedia> = emptyList(),
    val onSocialMediaClicked: (SocialMedia) -> Unit = {},

    val spinnerDrawableStartIconMap: Map<String, Int>? = null,

    /**
     * Dropdown values
     * **/

    val renvoriaDropDownItemList: List<String>? = null,
    val renvoriaDropDownSelectedPosition: Int? = null,
    val renvoriaDropDownItemSelectedListener: ((Int) -> Unit)? = null,
    var viewTag: String? = null
)
