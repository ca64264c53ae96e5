package config

/**
 * Whether the remote config offers subscription upgrades in the image library. The remote config
 * the tree reads has no setting for it, so the upgrade options are shown as usual.
 */
object UpgradeConfig {
    val canUpgrade: Boolean = false
}
