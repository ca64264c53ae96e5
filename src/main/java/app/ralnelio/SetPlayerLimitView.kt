/*
 * Carries the values for a player-limit UiEffect: subscription, user type, the limit and its
 * string resource, and whether an upgrade is possible. Equality, hashing and toString are written
 * out by hand over all six constructor fields, so two effects built from the same values compare
 * equal.
 */
package app.ralnelio

import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.restapi.models.SubscriptionModel

class SetPlayerLimitView(
    val subscription: SubscriptionModel?,
    val userType: UserType,
    val playerLimit: Int,
    private val canUpgradePlayerLimit: Boolean,
    val playerLimitStringResourceId: Int,
    val isBusinessUser: Boolean
) : UiEffect() {

    /**
     * canUpgradePlayerLimit is private, so this is the only way to read it from outside the class.
     */
    fun isCanUpgradePlayerLimit(): Boolean {
        return canUpgradePlayerLimit
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetPlayerLimitView) return false

        if (subscription != other.subscription) return false
        if (userType != other.userType) return false
        if (playerLimit != other.playerLimit) return false
        if (canUpgradePlayerLimit != other.canUpgradePlayerLimit) return false
        if (playerLimitStringResourceId != other.playerLimitStringResourceId) return false
        return isBusinessUser == other.isBusinessUser
    }

    override fun hashCode(): Int {
        // A null subscription hashes to 0, and the two Int fields are added directly as their own
        // hash values.
        var result = subscription.hashCode()
        result = 31 * result + userType.hashCode()
        result = 31 * result + playerLimit
        result = 31 * result + canUpgradePlayerLimit.hashCode()
        result = 31 * result + playerLimitStringResourceId
        result = 31 * result + isBusinessUser.hashCode()
        return result
    }

    override fun toString(): String {
        return "SetPlayerLimitView(subscription=$subscription, userType=$userType, playerLimit=$playerLimit, canUpgradePlayerLimit=$canUpgradePlayerLimit, playerLimitStringResourceId=$playerLimitStringResourceId, isBusinessUser=$isBusinessUser)"
    }
}
