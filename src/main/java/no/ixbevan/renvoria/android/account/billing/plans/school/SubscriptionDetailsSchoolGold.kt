/*
 * Describes the school Gold plan for the TEACHER user type, with SubscriptionPlanInfo.GOLD as its
 * plan info and a gold product colour. It returns no carousel pages. Its compare screen shows five
 * overview rows, each linked to a feature value. It also names the lower plans that Gold includes:
 * alsoIncludedPlans builds a SubscriptionProductGroupDetails.AlsoIncluded holding a section title
 * and new Silver and Bronze detail objects. That property and the row list are rebuilt on each
 * access, while the other values are constants set at construction or returned by getters.
 */
package no.ixbevan.renvoria.android.account.billing.plans.school

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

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

class SubscriptionDetailsSchoolGold : SubscriptionDetailsBase() {

    override val userType: UserType
        get() = UserType.TEACHER

    override val product: Product
        get() = Product.SCHOOL_GOLD

    /**
     * Nothing? means this override can only be null.
     */
    override val productLottie: Nothing? = null

    @StringRes
    override val productStringId: Int = R.string.renvoria_schools_gold

    @StringRes
    override val subscriptionSubtitle: Int? = R.string.renvoria_plus_teacher_plan_subscription_sub_title

    @StringRes
    override val upgradeCardTitle: Int? = R.string.compare_plans_school_gold_title

    @StringRes
    override val upgradeCardMessage: Int? = R.string.compare_plans_school_gold_punchline

    /**
     * The flag is ignored, so the result is always the same string.
     */
    @StringRes
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Reuses the upgrade card strings for the profile card.
     */
    @StringRes
    override val profileCardTitle: Int = R.string.compare_plans_school_gold_title

    @StringRes
    override val profileCardText: Int = R.string.compare_plans_school_gold_punchline

    /**
     * Gold colour ID; Bronze sets its own colour here and Basic sets none.
     */
    @ColorRes
    override val productColorId: Int? = R.color.compare_plans_gold1

    override val subscriptionPlanInfo: SubscriptionPlanInfo = SubscriptionPlanInfo.GOLD

    /**
     * No carousel for this plan; every argument is unused.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * usersCount is ignored; five rows, each linked to a feature.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // The first row's feature is a ValuePropHelper.ValuePropType value, while the other four
        // pass Feature values: PIN_ANSWER_BLOCK, COMBINED_REPORT, CUSTOM_THEMING and QUICK_CREATE,
        // in row order.
        return listOf(
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_premium_kahoots_title,
                R.drawable.ic_school_feat_premium_kahoots,
                R.string.compare_plans_school_overview_premium_kahoots_description,
                feature = ValuePropHelper.ValuePropType.TEACHER_PREMIUM_KAHOOTS
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_eliminate_guesswork_title,
                R.drawable.ic_school_feat_eliminate_guesswork,
                R.string.compare_plans_school_overview_eliminate_guesswork_description,
                feature = Feature.PIN_ANSWER_BLOCK
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_assess_progress_title,
                R.drawable.ic_school_feat_assess_progress,
                R.string.compare_plans_school_overview_assess_progress_description,
                feature = Feature.COMBINED_REPORT
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_foster_culture_title,
                R.drawable.ic_school_feat_foster_culture,
                R.string.compare_plans_school_overview_foster_culture_description,
                feature = Feature.CUSTOM_THEMING
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_instant_content_title,
                R.drawable.ic_school_feat_instant_content,
                R.string.compare_plans_school_overview_instant_content_description,
                feature = Feature.QUICK_CREATE
            )
        )
    }

    /**
     * Continue-button text for the Gold compare screen.
     */
    @StringRes
    override val compareContinueButtonTextId: Int = R.string.continue_with_gold

    /**
     * New empty array per read.
     */
    override val bulletPoints: IntArray
        get() = intArrayOf()

    /**
     * A getter, so every read creates a new AlsoIncluded with new SubscriptionDetailsSchoolSilver
     * and SubscriptionDetailsSchoolBronze instances, listed Silver first and then Bronze. The list
     * is typed as SubscriptionDetailsBase, so the entries are handled only through the base type.
     */
    override val alsoIncludedPlans: SubscriptionProductGroupDetails.AlsoIncluded
        get() = SubscriptionProductGroupDetails.AlsoIncluded(
            R.string.compare_plans_section_title_also_included_in_gold,
            listOf<SubscriptionDetailsBase>(
                SubscriptionDetailsSchoolSilver(),
                SubscriptionDetailsSchoolBronze()
            )
        )

    /**
     * Empty, created once at construction.
     */
    override val compareBulletPoints = listOf<CompareBulletPoint>()

    /**
     * True here as in the other two school plans.
     */
    override val isUsingNewCompareDesign = true
}
