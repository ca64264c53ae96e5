package app.ui

import android.content.Context
import android.content.res.Configuration
import android.view.ViewConfiguration

/**
 * Screen-class checks by the current configuration (sizes in dp).
 */
object DeviceUtils {
    private const val TABLET_MIN_WIDTH_DP = 600
    private const val LARGE_TABLET_MIN_WIDTH_DP = 720
    private const val SMALL_SCREEN_MAX_WIDTH_DP = 360

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    @JvmStatic
    fun isLargeTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= LARGE_TABLET_MIN_WIDTH_DP

    @JvmStatic
    fun isPhone(context: Context): Boolean = !isTablet(context)

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * The window (not the device) is narrower than a tablet's.
     */
    @JvmStatic
    fun isCompact(context: Context): Boolean =
        context.resources.configuration.screenWidthDp < TABLET_MIN_WIDTH_DP

    /**
     * A tablet whose window is wide enough for the tablet layout.
     */
    @JvmStatic
    fun isTabletLayout(context: Context): Boolean = isTablet(context) && !isCompact(context)

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean = !isCompact(context)

    @JvmStatic
    fun isSmallScreen(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp <= SMALL_SCREEN_MAX_WIDTH_DP

    /**
     * How far a touch may move and still count as a tap, in pixels.
     */
    /**
     * A tablet lays a background image out at its own ratio, so only smaller screens ask the image
     * CDN for a crop at the screen's ratio.
     */
    @JvmStatic
    fun supportsCropRatio(context: Context): Boolean = isTablet(context)

    /**
     * Skin colours are not drawn over the system's dark theme.
     */
    @JvmStatic
    fun isSkinSuppressed(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun getClickTolerance(context: Context): Int = ViewConfiguration.get(context).scaledTouchSlop
}
