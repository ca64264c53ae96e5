/*
 * Holds one named feature with an optional quantifier string, which may be the word "free" or a
 * number, and checks a collection for a feature by name. The numeric helpers all parse through
 * numericQuantifier, so a quantifier that is not a number gives null, or -1 from
 * getNumericQuantifier.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.account.Feature

class FeatureModel(
        var name: String?,
        var quantifier: String? = null,
        var description: String? = null,
        var weight: Int = 0,
        var studentPrivacy: Boolean = true,
        val applyToPersonalWorkspace: Boolean? = false) {

    /**
     * Only the name is set, from feature.toString(); all other fields keep their defaults.
     */
    constructor(feature: Feature) : this(feature.toString())

    fun numericQuantifier(): Int? {
        return try {
            quantifier?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }

    // -1 when the quantifier is not a number
    fun getNumericQuantifier(): Int {
        return numericQuantifier() ?: -1
    }

    fun isFreeQuantifier(): Boolean {
        return quantifier == "free"
    }

    fun isNumericQuantifier(): Boolean {
        return numericQuantifier() != null
    }

    fun isQuantifierEqual(quantifier: String?): Boolean {
        return quantifier != null && quantifier == this.quantifier
    }
}

/**
 * A null or empty collection gives false; names are compared with feature.toString(), so a null
 * feature matches the name "null".
 */
fun Collection<FeatureModel>?.hasFeature(feature: Feature?): Boolean =
        this?.let { list -> list.isNotEmpty() && list.any { it.name == feature.toString() } } == true
