/*
 * Converts a configuration model to TeltaLinConfigurationData, mapping each coupon-map value
 * through mapTeltaLin while keeping its key.
 */
package app.teltalin

import app.coupon.TeltaLinConfigurationData
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinConfigurationModel

/**
 * Maps a TeltaLinConfigurationModel to TeltaLinConfigurationData.
 */
fun TeltaLinConfigurationModel.mapConfiguration(): TeltaLinConfigurationData {
    // A null coupon map becomes an empty map; created and modified pass through as they are.
    return TeltaLinConfigurationData(
        featureCouponsMap = featureCouponsMap?.mapValues {
            it.value.mapTeltaLin()
        } ?: emptyMap<String, Any>(),
        type = type.orEmpty(),
        created = created,
        modified = modified
    )
}
