/*
 * Login browser modes with integer keys; fromKey returns null when no mode has the given key.
 */
package auth

enum class LoginBrowserMode(val key: Int) {
    DEFAULT(0),
    EXTERNAL_BROWSER(1);

    companion object {
        @JvmStatic
        fun fromKey(key: Int) = values().find { it.key.equals(key) }
    }
}
