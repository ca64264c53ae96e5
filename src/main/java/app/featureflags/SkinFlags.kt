package app.featureflags

/**
 * The skins that remote config names for download. The config of this version carries no skin list, so
 * none are named.
 */
object SkinFlags {
    fun getSkins(): List<String> = emptyList()
}
