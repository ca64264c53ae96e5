package app.featureflags

import no.ixbevan.renvoria.android.restapi.models.KidsAlviTiaConfigurationModel

/**
 * The AlviTia puzzle configuration (web domain and levels) that AlviTiaManager publishes levels from.
 * The config content (ConfigContentModel) carries no such setting, so there is none: AlviTiaManager then
 * keeps its empty level map.
 */
object ImagePickerViewModel {
    val value: KidsAlviTiaConfigurationModel?
        get() = null
}
