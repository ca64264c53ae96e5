package featureflags

/**
 * Whether the ways-to-play screen loads the weekly kahoots. The remote config the tree reads has no
 * setting for it, so they are not loaded.
 */
object WaysToPlayFlag {
    fun resolve(): Boolean = false
}
