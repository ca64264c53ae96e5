/*
 * Screen-class checks on a Context. isTablet and isCompactScreen compare dp widths, while
 * isLargeScreen and isSmallScreen compare the screenLayout size bucket.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import android.view.View

// Screen classes: a tablet has a smallest width of at least 600dp.

fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/**
 * The renamed JVM name avoids a clash with the extension isTablet, which also compiles to a static
 * isTablet(Context).
 */
@JvmName("isTabletOf")
fun isTablet(context: Context): Boolean = context.isTablet()

val Context.isTablet: Boolean
    /**
     * Without this, the getter would also compile to isTablet(Context) and clash with the
     * extension.
     */
    @JvmName("getIsTablet") get() = isTablet()

fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Large and xlarge size buckets both count.
 */
fun Context.isLargeScreen(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

/**
 * Narrower than 600dp, the compact window width.
 */
fun Context.isCompactScreen(): Boolean = resources.configuration.screenWidthDp < 600

/**
 * Start follows the layout direction, so it is the right edge in right-to-left layouts. The other
 * three paddings are kept.
 */
fun setPaddingStart(view: View, start: Int) =
    view.setPaddingRelative(start, view.paddingTop, view.paddingEnd, view.paddingBottom)

/**
 * An undefined size bucket (0) also counts, because it is below small.
 */
fun Context.isSmallScreen(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_SMALL

/**
 * True for a tablet in portrait orientation.
 */
fun Context.isTabletPortraitLayout(): Boolean = isTablet() && !isLandscape()
