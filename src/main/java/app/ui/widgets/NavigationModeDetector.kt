package app.ui.widgets

import android.content.Context

/**
 * This class is responsible for detecting the navigation mode applied on the device (3 buttons, 2 buttons or gesture)
 * It uses the configuration resources of the device to do so.
 */
object NavigationModeDetector {

    /**
     * Checks if the device has a gesture navigation mode
     * @param context to use to get access to the resources of the device
     * @return True if the device is in gesture navigation mode.
     */
    fun isGestureNavigation(context: Context): Boolean {
        return resolveNavigationMode(context) == NavigationMode.GESTURE
    }

    /**
     * @return the current [NavigationMode] according to the resource.
     * If no corresponding value can be found, it defaults to [NavigationMode.THREE_BUTTONS]
     */
    private fun resolveNavigationMode(context: Context): NavigationMode {
        // Reads a framework integer resource by name, because it has no public constant.
        with(context.resources) {
            val resourceId = getIdentifier(KEY_NAV_BAR_INTERACTION_MODE, TYPE_INTEGER, ANDROID)
            // getIdentifier returns 0 when the resource does not exist, so that case and any
            // unrecognised code both resolve to three-button mode.
            return if (resourceId > 0) {
                val code = getInteger(resourceId)
                NavigationMode.values().firstOrNull { it.code == code }
                    ?: NavigationMode.THREE_BUTTONS

            } else {
                NavigationMode.THREE_BUTTONS
            }
        }
    }

    /**
     * The three possible modes of navigation available in the Android ecosystem.
     * @property THREE_BUTTONS where the system has a 'back', an 'home' and 'overview' button visible on the screen
     * @property TWO_BUTTONS where the system has only one 'home' button visible and a swipe left/right on this button to display the overview.
     * @property GESTURE where the system has only swipe gestures to go back, to go home or to display the overview.
     */
    private enum class NavigationMode(val code: Int) {
        /**
         * Codes must match the integer values stored in the framework resource.
         */
        THREE_BUTTONS(0),
        TWO_BUTTONS(1),
        GESTURE(2),
    }

    private const val KEY_NAV_BAR_INTERACTION_MODE = "config_navBarInteractionMode"
    private const val TYPE_INTEGER = "integer"
    private const val ANDROID = "android"
}
