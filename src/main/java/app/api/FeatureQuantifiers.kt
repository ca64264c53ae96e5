package app.api

import no.ixbevan.renvoria.android.restapi.models.FeatureModel

/**
 * FeatureModelKt2.splitQuantifiers as its Kotlin callers use it.
 */
@Suppress("UNCHECKED_CAST")
fun FeatureModel?.splitQuantifiers(): List<String> = FeatureModelKt2.splitQuantifiers(this) as List<String>
