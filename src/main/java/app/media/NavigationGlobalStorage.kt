/*
 * Keeps arbitrary objects under increasing integer ids: addItem stores one and returns its id,
 * removeItem takes it back out.
 */
package app.media

import app.crashreporting.CrashReporter

class NavigationGlobalStorage {

    private val items = mutableMapOf<Int, Any>()
    private var nextId = 1

    fun removeItem(id: Int): Any? {
        return items.remove(id)
    }

    fun addItem(item: Any): Int {
        return nextId++.also {
            items[it] = item
            // Past ten items only a message is reported; nothing is evicted.
            if (items.size > MAX_ITEMS) {
                CrashReporter.captureMessage("NavigationGlobalStorage is storing too many items. Storage size=${items.size}")
            }
        }
    }

    private companion object {
        private const val MAX_ITEMS = 10
    }
}
