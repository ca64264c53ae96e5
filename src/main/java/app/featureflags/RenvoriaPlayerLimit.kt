package app.featureflags

import abtesting.ConfigValue
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.model.config.RenvoriaPlayerLimitConfigModel

/**
 * The player limit for the renvorias on its list. The config content carries no such value, so
 * the fallback applies: no limit and no renvorias.
 */
class RenvoriaPlayerLimit @Inject constructor() : ConfigValue<RenvoriaPlayerLimitConfigModel>() {
    override fun primaryValue(): RenvoriaPlayerLimitConfigModel? = null

    override fun fallbackValue() = RenvoriaPlayerLimitConfigModel(null, null)
}
