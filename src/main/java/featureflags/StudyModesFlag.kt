package featureflags

/**
 * Whether the ways-to-play screen shows the study modes row. The remote config the tree reads has no
 * setting for it; the modes need no download, so the row is shown.
 */
object StudyModesFlag {
    fun resolve(): Boolean = true
}
