/*
 * Dark mode choices, each with a stored integer key and a display name; fromKey maps any unknown
 * key, such as 7, to FOLLOW_SYSTEM.
 */
package app.theme2

enum class DarkModeOption(val key: Int, val optionName: String) {
    FOLLOW_SYSTEM(0, "Follow system"),

    FORCE_ENABLE(1, "Force enable"),

    FORCE_DISABLE(2, "Force disable");

    companion object {
        @JvmStatic
        fun fromKey(key: Int): DarkModeOption {
            DarkModeOption.entries.forEach {
                if (it.key == key) return it
            }

            return FOLLOW_SYSTEM
        }
    }
}
