package featureflags

/**
 * Whether the ways-to-play screen shows the weekly kahoots row. The remote config the tree reads has
 * no setting for it, so the row is left out.
 */
object KahootsFlag {
    fun resolve(): Boolean = false
}
