/*
 * Describes the higher-ed Gold plan with fixed values: a teacher user type,
 * Product.HIGHER_ED_GOLD, SubscriptionPlanInfo.GOLD, a gold colour, and matching strings for cards
 * and buttons. Beyond what the lower tiers provide, it fills alsoIncludedPlans, which names the
 * Silver and Bronze tier objects whose content counts as part of Gold. Carousel, bullet points and
 * animation stay empty. Each of its five compare items carries the feature or value prop it stands
 * for.
 */
package no.ixbevan.renvoria.android.account.billing.plans.highered

import android.content.Context
import app.billing.state.ComparePlansFeatureItem
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper
import no.ixbevan.renvoria.android.common.CarouselItem
import comparebullets.CompareBulletPoint

class SubscriptionDetailsHigherEdGold : SubscriptionDetailsBase() {

    override val bulletPoints: IntArray get() = intArrayOf()

    /**
     * The flag is unused, so every user sees the same dismiss text.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    /**
     * Profile card and upgrade card use the same punchline, and likewise the same title further
     * down.
     */
    override val profileCardText: Int get() = R.string.compare_plans_highered_gold_punchline

    override val profileCardTitle: Int get() = R.string.compare_plans_highered_gold_title

    override val product: Product get() = Product.HIGHER_ED_GOLD

    override val isUsingNewCompareDesign get() = true

    /**
     * No compare bullets; the feature list below fills the compare view.
     */
    override val compareBulletPoints get() = emptyList<CompareBulletPoint>()

    /**
     * Gold colour for this tier, set the same way as Bronze's bronze colour.
     */
    override val productColorId get() = R.color.compare_plans_gold1

    /**
     * Built anew on each read: every access constructs fresh Silver and Bronze objects, listed
     * Silver first. Bronze holds no state, so its copy only supplies constant values. The string
     * ID is the heading for the included-plans section.
     */
    override val alsoIncludedPlans get() = SubscriptionProductGroupDetails.AlsoIncluded(
        R.string.compare_plans_section_title_also_included_in_gold,
        listOf<SubscriptionDetailsBase>(
            SubscriptionDetailsHigherEdSilver(),
            SubscriptionDetailsHigherEdBronze()
        )
    )

    override val compareContinueButtonTextId get() = R.string.continue_with_gold

    override val productStringId get() = R.string.renvoria_schools_gold

    /**
     * Typed Nothing?, so the getter can return nothing but null.
     */
    override val productLottie: Nothing? get() = null

    /**
     * Empty for every input; Gold shows no carousel pages.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> = emptyList()

    override val upgradeCardMessage: Int get() = R.string.compare_plans_highered_gold_punchline

    override val userType get() = UserType.TEACHER

    override val upgradeCardTitle get() = R.string.compare_plans_highered_gold_title

    override val subscriptionPlanInfo get() = SubscriptionPlanInfo.GOLD

    override val subscriptionSubtitle get() = R.string.renvoria_plus_for_higher_ed_subscription_sub_title

    /**
     * Five items, always all returned because usersCount is ignored. The first is gated by a
     * ValuePropType rather than a Feature, so feature must accept both kinds.
     * The icons are raw resource IDs.
     */
    override fun getCompareFeatureList(usersCount: Int) = listOf(
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_premium_kahoots_title,
            2131231502,
            R.string.compare_plans_highered_overview_premium_kahoots_description,
            feature = ValuePropHelper.ValuePropType.TEACHER_PREMIUM_KAHOOTS,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_eliminate_guesswork_title,
            2131231491,
            R.string.compare_plans_school_overview_eliminate_guesswork_description,
            feature = Feature.PIN_ANSWER_BLOCK,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_school_overview_assess_progress_title,
            2131231485,
            R.string.compare_plans_school_overview_assess_progress_description,
            feature = Feature.COMBINED_REPORT,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_highered_overview_give_students_voice_title,
            2131231496,
            R.string.compare_plans_highered_overview_give_students_voice_description,
            feature = Feature.FEEDBACK_BLOCK,
        ),
        ComparePlansFeatureItem(
            R.string.compare_plans_highered_overview_instant_content_title,
            2131231388,
            R.string.compare_plans_highered_overview_instant_content_description,
            feature = Feature.QUICK_CREATE,
        )
    )
}
