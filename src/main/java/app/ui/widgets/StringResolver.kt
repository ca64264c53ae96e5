/*
 * Turns a string resource or a plurals resource into text for a count, so callers can hold either
 * kind and resolve it the same way.
 */
package app.ui.widgets

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed class StringResolver {
    abstract fun resolve(resources: Resources, count: Int): String

    data class Plural(@PluralsRes val pluralResId: Int) : StringResolver() {
        override fun resolve(resources: Resources, count: Int): String {
            // count both selects the plural form and fills the format argument. Regular ignores
            // count.
            return resources.getQuantityString(pluralResId, count, count)
        }
    }

    data class Regular(@StringRes val stringResId: Int) : StringResolver() {
        override fun resolve(resources: Resources, count: Int): String {
            return resources.getString(stringResId)
        }
    }
}
