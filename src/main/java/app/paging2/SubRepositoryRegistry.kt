/*
 * Groups repositories under keys so that refreshes and item replacements can reach every
 * repository or only one key's group. The map holds repositories as weak keys, so an entry can
 * vanish once a repository is no longer strongly referenced.
 */
package app.paging2

import java.util.WeakHashMap

class SubRepositoryRegistry {

    // Sub-repositories are weak keys, mapped to the key they were registered under
    private val registry: WeakHashMap<EntitiesRepository, Any> = WeakHashMap()

    fun register(key: Any, subRepository: EntitiesRepository) {
        // A repository maps to one key only, so registering it again moves it to the new key.
        registry[subRepository] = key
    }

    fun update(key: Any, refresh: Boolean = false) {
        registry.forEach { if ((it.value == key)) it.key.refresh(refresh) }
    }

    fun updateAll(refresh: Boolean) {
        registry.forEach { it.key.refresh(refresh) }
    }

    fun collectMatching(predicate: (Any) -> Boolean, replaceOperator: (Any) -> Any): Set<Any> {
        // Every repository runs the replacement. The keys of those that changed something are
        // returned, with duplicates removed.
        return registry.filter {
            it.key.replaceItems(predicate, replaceOperator)
        }.map {
            return@map it.value
        }.toSet()
    }

    fun hasMatching(key: Any, predicate: (Any) -> Boolean, replaceOperator: (Any) -> Any): Boolean {
        var hasMatchedAnyEntity = false
        registry.forEach {
            // The key is checked first, so repositories under other keys are left untouched.
            if ((it.value == key && it.key.replaceItems(predicate, replaceOperator))) {
                hasMatchedAnyEntity = true
            }
        }
        return hasMatchedAnyEntity
    }
}
