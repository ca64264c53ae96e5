package featureflags

/**
 * Whether the puzzle levels run their tutorial before the daily mission counts the level. The remote config the tree
 * reads has no setting for it, so it is off.
 */
object TutorialFeatureFlag {
    fun get(): Boolean = false
}
