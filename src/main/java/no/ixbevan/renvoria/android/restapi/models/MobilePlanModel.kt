/*
 * Describes one mobile subscription plan and derives values from its raw fields: a flavor-prefixed
 * plan code, a product and user type looked up from stored strings, and period lengths in days or
 * months. The period conversions use fixed approximations (30-day months, 7-day weeks, 4-week
 * months), and a null unit or length yields zero. Bundle validity and analytics properties are
 * recomputed on each call.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.data.model.subscription.plan.MobilePlanSubscriptionBundleModel
import no.ixbevan.renvoria.android.data.model.subscription.plan.PlanIntervalUnit

data class MobilePlanModel(
    private val planCode: String,
    val name: String,
    private val product: String?,
    val platform: String?,
    val stores: List<PlanStoreModel>?,
    val inventoryItemIds: List<String>?,
    val minimumVersion: String?,
    val maximumVersion: String?,
    val planIntervalUnit: PlanIntervalUnit?,
    val planIntervalLength: Int?,
    val trialIntervalUnit: PlanIntervalUnit?,
    val trialIntervalLength: Int?,
    val features: List<FeatureModel>? = null,
    val subscriptionBundles: List<MobilePlanSubscriptionBundleModel>?
) {
    fun getPlanCode(): String {
        val flavorName = KidsAppConfig.flavorName ?: return planCode

        // Only this getter adds the flavor prefix; getSubscriptionUserType and
        // getAnalyticsProperties use the raw planCode. Flavor "a" with code "p" gives "a__p".
        return "${flavorName}__$planCode"
    }

    fun getProduct() = Product.getByProductName(product)

    fun getSubscriptionUserType() = UserType.getByPlanCode(planCode)

    fun getPlanPeriodDays() = getPeriodDays(planIntervalUnit, planIntervalLength)

    fun getPlanPeriodMonths() = getPeriodMonths(planIntervalUnit, planIntervalLength)

    fun getTrialPeriodDays() = getPeriodDays(trialIntervalUnit, trialIntervalLength)

    private fun getPeriodDays(periodIntervalUnit: PlanIntervalUnit?, periodIntervalLength: Int?): Int {
        return when (periodIntervalUnit) {
            // A 3-month plan gives 90 days; a null length gives 0 whatever the unit.
            PlanIntervalUnit.MONTHS -> (periodIntervalLength ?: 0) * 30
            PlanIntervalUnit.WEEKS -> (periodIntervalLength ?: 0) * 7
            PlanIntervalUnit.DAYS -> periodIntervalLength ?: 0
            else -> 0
        }
    }

    private fun getPeriodMonths(periodIntervalUnit: PlanIntervalUnit?, periodIntervalLength: Int?): Int {
        return when (periodIntervalUnit) {
            PlanIntervalUnit.MONTHS -> periodIntervalLength ?: 0
            // Integer division truncates: 6 weeks give 1 month, 3 weeks give 0.
            PlanIntervalUnit.WEEKS -> (periodIntervalLength ?: 0) / 4
            PlanIntervalUnit.DAYS -> (periodIntervalLength ?: 0) / 30
            else -> 0
        }
    }

    /**
     * True only for exactly 12 MONTHS, so a year expressed as 52 WEEKS or 365 DAYS returns false.
     */
    fun isAnnualPlan(): Boolean {
        if (planIntervalUnit == PlanIntervalUnit.MONTHS && planIntervalLength != null) {
            return planIntervalLength == 12
        }
        return false
    }

    fun isBundleValid(): Boolean {
        // True when at least one bundle reports isValid; a null or empty list gives false.
        val validBundles = subscriptionBundles?.filter { it.isValid }
        return !validBundles.isNullOrEmpty()
    }

    fun getAnalyticsProperties() =
        hashMapOf<String, Any?>(
            Pair("subscription_product", getProduct().productName),
            Pair("subscription_plan_code", planCode)
        )
}
