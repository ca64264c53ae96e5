package no.ixbevan.renvoria.android.common

import com.renvoria.kids.R

/**
 * The named colours that cards and dialog texts pick from; colorId is the colour resource.
 */
enum class ColorScheme2(val colorId: Int) {
    BACKGROUND(R.color.colorBackground),
    BLUE2(R.color.blue2),
    GREEN2(R.color.green2)
}
