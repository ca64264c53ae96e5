package app.featureflags

/**
 * The split tool's feature toggles. The config content carries no value for them, so both stay
 * off.
 */
object FeatureToggleSplitTest {
    fun isEnabled(): Boolean = false

    fun isSecondaryEnabled(): Boolean = false
}
