package featureflags

/**
 * The lowest WebView major version that the web screens take without asking for an update. The
 * tree sets no minimum, so every installed version passes.
 */
object MinWebViewVersion {
    fun minVersion(): Int = 0
}
