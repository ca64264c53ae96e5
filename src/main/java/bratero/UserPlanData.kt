/*
 * Carries plan display data: logo id, upgrade and workspace flags, current and next products, and
 * a test-drive label that is off by default.
 */
package bratero

import no.ixbevan.renvoria.android.account.billing.Product

data class UserPlanData(
    val productLogoId: Int,
    val isPlanUpgradable: Boolean,
    val isAWorkSpaceSelected: Boolean,
    val currentProduct: Product?,
    val nextProduct: Product?,
    val showTestDriveLabel: Boolean = false
)
