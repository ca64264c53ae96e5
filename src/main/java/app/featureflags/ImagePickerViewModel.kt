package app.featureflags

import abtesting.ConfigValue
import no.ixbevan.renvoria.android.restapi.models.KidsAlviTiaConfigurationModel

/**
 * The AlviTia puzzle configuration (web domain and levels) that AlviTiaManager publishes levels from: the split
 * tool's config content (kidsAlviTiaConfiguration); without it AlviTiaManager keeps its empty level map.
 */
object ImagePickerViewModel : ConfigValue<KidsAlviTiaConfigurationModel?>() {
    val value: KidsAlviTiaConfigurationModel?
        get() = resolve()

    override fun primaryValue(): KidsAlviTiaConfigurationModel? = configContent.kidsAlviTiaConfiguration

    override fun fallbackValue(): KidsAlviTiaConfigurationModel? = null
}
