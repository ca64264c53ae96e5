/*
 * Maps each mode to two Android color resources, a base color and a darker companion, plus an
 * optional string resource that names the color. Entries hold only these three ids.
 */
package no.ixbevan.renvoria.android.common

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.renvoria.kids.R

enum class CreatorMode(
    @ColorRes val colorId: Int,
    @ColorRes val darkColorId: Int,
    @StringRes val colorNameId: Int = 0,
) {
    GRAY1(R.color.colorGray1, R.color.gray2, R.string.background_color_light_gray),
    YELLOW1(R.color.yellow1, R.color.yellow2, R.string.background_color_yellow),
    RED1(R.color.red1, R.color.red3, R.string.background_color_red),
    RED2(R.color.red2, R.color.red3),
    GREEN1(R.color.green1, R.color.green2, R.string.background_color_green),
    /**
     * Shares its name string with GREEN1, so a name does not identify a single entry; GRAY4 and
     * GRAY5 likewise share the dark gray name.
     */
    GREEN2(R.color.green2, R.color.green3, R.string.background_color_green),
    GRAY5(R.color.colorGray5, R.color.black, R.string.background_color_dark_gray),
    GRAY4(R.color.colorGray4, R.color.colorGray5, R.string.background_color_dark_gray),
    ORANGE1(R.color.orange1, R.color.orange2, R.string.background_color_orange),
    ORANGE2(R.color.orange2, R.color.orange3),
    PURPLE1(R.color.colorBrandPurple1, R.color.colorBrandPurple2, R.string.background_color_purple),
    PURPLE2(R.color.colorBrandPurple2, R.color.colorBrandPurple3),
    BLUE1(R.color.blue1, R.color.blue2, R.string.background_color_blue),
    BLUE2(R.color.blue2, R.color.blue3),
    TEAL1(R.color.teal1, R.color.teal3),
    TEAL2(R.color.teal2, R.color.teal3),
    BACKGROUND(R.color.colorBackground, R.color.colorGrayBackground),
    WHITE(R.color.white, R.color.white),
}
