/*
 * Builds the list shown by SubscriptionPlansView: a promotion entry first when PromotionScreenUtil
 * allows one, then one entry per distinct upgrade product with its product details and challenge
 * limit from SubscriptionRepository. The view receives the list only when it has at least one
 * entry and is told to clear its plans otherwise. Plan banner clicks are forwarded to analytics
 * with the product name.
 */
package no.ixbevan.renvoria.android.profile

import app.featureflags.CharacterData
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import promotion.PromotionScreenUtil

class SubscriptionPlansPresenter(private var view: SubscriptionPlansView) {

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var analytics: Analytics

    init {
        RenvoriaApplication.getComponent(view.context).inject(this)
    }

    fun loadPlans() {
        val models = mutableListOf<SubscriptionPlanViewHolderData>()

        if (PromotionScreenUtil.canOfferPromotionPlan(subscriptionRepository)) {
            models.add(
                SubscriptionPlanViewHolderData(
                    subscriptionProduct = null,
                    challengeLimit = null,
                    promotionData = CharacterData.CLUBGEN_SPLIT_TOOL_MOBILE_PROMOTION_SCREEN_MODEL.resolve()
                )
            )
        }

        models.addAll(
            subscriptionRepository
                .getAvailableStandardSubscriptionUpgradePlans()
                .distinctBy { it.getProduct() }
                .map {
                    SubscriptionPlanViewHolderData(
                        subscriptionProduct = subscriptionRepository.getSubscriptionProduct(it.getProduct()),
                        challengeLimit = subscriptionRepository.getChallengeLimit(it.getProduct())
                    )
                }
        )

        // With no promotion and no upgrade plans the list is empty, which clears the view instead
        // of passing it an empty list.
        if (models.isNotEmpty()) {
            view.setPlans(models)
        } else {
            view.clearPlanViews()
        }
    }

    fun onPlanBannerClicked(product: SubscriptionProduct) {
        analytics.sendClickPlanBanner(product.details.product.productName)
    }
}
