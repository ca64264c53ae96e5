package no.ixbevan.renvoria.android.restapi.models

import app.api.toPipeStringOrEmpty

/**
 * The access part of a document's metadata: the features that playing it needs, stored on the
 * Renvoria as one pipe-separated string.
 */
class RenvoriaMetadataAccessModel(val features: List<String>? = null) {
    fun getFeatureString() = toPipeStringOrEmpty(features)
}
