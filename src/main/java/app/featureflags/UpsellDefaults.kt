package app.featureflags

/** Defaults for upsell banners whose config leaves a field out. */
object UpsellDefaults {
    const val defaultLayoutStyle = "default"
}
