/*
 * A UiEffect pairing a position string with a Feature and compared by both fields; its hash is 31
 * times the position hash plus the feature hash, so equal pairs hash the same.
 */
package app.ralnelio

import no.ixbevan.renvoria.android.account.Feature

class ShowCreateAccountOrSubscriptionView(
    val position: String,
    val feature: Feature
) : UiEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowCreateAccountOrSubscriptionView) return false

        if (position != other.position) return false
        return feature == other.feature
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + feature.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowCreateAccountOrSubscriptionView(position=$position, feature=$feature)"
    }
}
