package no.ixbevan.renvoria.android.profile

import featureflags.CharacterData
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.SplitToolMobilePromotionScreenModel
import promotion.canShowPromotion

/**
 * Fields are filled by injection when the presenter is built, so they are set before loadPlans
 * runs.
 */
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

        // The promotion row is added first, so it always sits at index 0, ahead of every plan.
        if (canShowPromotion(subscriptionRepository)) {
            models.add(
                SubscriptionPlanViewHolderData(
                    subscriptionProduct = null,
                    challengeLimit = null,
                    promotionData = CharacterData.loadPromotionModel() as SplitToolMobilePromotionScreenModel?
                )
            )
        }

        models.addAll(
            subscriptionRepository
                .getAvailableStandardSubscriptionUpgradePlans()
                .distinctBy { it.product }
                .map {
                    SubscriptionPlanViewHolderData(
                        subscriptionProduct = subscriptionRepository.getSubscriptionProduct(it.product),
                        challengeLimit = subscriptionRepository.getChallengeLimit(it.product)
                    )
                }
        )

        // An empty result clears existing plan views instead of passing an empty list to setPlans.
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
