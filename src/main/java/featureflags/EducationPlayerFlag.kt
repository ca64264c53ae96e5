package featureflags

/**
 * Whether YouTube videos open in the education player. The remote config the tree reads has no
 * setting for it, so the standard player is used.
 */
object EducationPlayerFlag {
    fun value(): Boolean = false
}
