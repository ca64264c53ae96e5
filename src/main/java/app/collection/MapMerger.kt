package app.collection

/**
 * For the same key, the value from overrides is kept.
 */
class MapMerger {
    // Entries of overrides replace those of base with the same key.
    fun <K, V> invokeWith(
        overrides: Map<K, V>,
        base: Map<K, V>,
    ): Map<K, V> = base + overrides
}
