/*
 * Getty premium flags, whether adding is allowed and a product string resource.
 */
package bn

import androidx.annotation.StringRes

data class UserInfo(
    val hasGettyPremium: Boolean?,
    val canUnlockGettyPremium: Boolean?,
    val canAddGettyImage: Boolean,
    @StringRes val productStringId: Int
)
