/*
 * Describes the school Bronze plan for the TEACHER user type, with SubscriptionPlanInfo.BRONZE as
 * its plan info and a bronze product colour. Like Basic, it returns no carousel pages and no
 * bullet points. Its compare screen shows three rows, each with a title, an icon and a
 * description, and each linked by name to a Feature. Its values are constants, apart from arrays
 * and lists that the functions and getters build again on every call.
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
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselParams
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionPlanInfo
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

class SubscriptionDetailsSchoolBronze : SubscriptionDetailsBase() {

    override val userType: UserType
        get() = UserType.TEACHER

    override val product: Product
        get() = Product.SCHOOL_BRONZE

    /**
     * Nothing? allows only null, narrowing the inherited type.
     */
    override val productLottie: Nothing? = null

    @StringRes
    override val productStringId: Int = R.string.renvoria_schools_bronze

    @StringRes
    override val subscriptionSubtitle: Int? = R.string.renvoria_plus_teacher_plan_subscription_sub_title

    @StringRes
    override val upgradeCardTitle: Int? = R.string.compare_plans_school_bronze_title

    @StringRes
    override val upgradeCardMessage: Int? = R.string.compare_plans_school_bronze_punchline

    /**
     * userCanSeeBasicFeatures has no effect on the returned ID.
     */
    @StringRes
    override fun getDismissText(userCanSeeBasicFeatures: Boolean) = R.string.maybe_later

    /**
     * Profile and upgrade cards share the same title and punchline IDs.
     */
    @StringRes
    override val profileCardTitle: Int = R.string.compare_plans_school_bronze_title

    @StringRes
    override val profileCardText: Int = R.string.compare_plans_school_bronze_punchline

    @ColorRes
    override val productColorId: Int? = R.color.compare_plans_bronze1

    override val subscriptionPlanInfo: SubscriptionPlanInfo = SubscriptionPlanInfo.BRONZE

    /**
     * Ignores every argument and returns an empty list.
     */
    override fun getCarousel(context: Context, accountManager: AccountManager, subscriptionRepository: SubscriptionRepository, carouselParams: CarouselParams): List<CarouselItem> {
        return emptyList()
    }

    /**
     * usersCount is ignored; each row links a Feature so the row can be tied to that capability.
     */
    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem> {
        // Each row passes three positional arguments and then names its feature parameter. The
        // links are GETTY_IMAGES_PREMIUM, MORE_THAN_FOUR_ANSWER and CREATE_STUDY_GROUP, in that
        // order.
        return listOf(
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_create_memorable_lessons_title,
                R.drawable.ic_school_feat_engaging_lessons,
                R.string.compare_plans_school_overview_create_memorable_lessons_description,
                feature = Feature.GETTY_IMAGES_PREMIUM
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_eliminate_barriers_title,
                R.drawable.ic_school_feat_eliminate_barriers,
                R.string.compare_plans_school_overview_eliminate_barriers_description,
                feature = Feature.MORE_THAN_FOUR_ANSWER
            ),
            ComparePlansFeatureItem(
                R.string.compare_plans_school_overview_engaging_tools_title,
                R.drawable.ic_school_feat_engaging_tools,
                R.string.compare_plans_school_overview_engaging_tools_description,
                feature = Feature.CREATE_STUDY_GROUP
            )
        )
    }

    /**
     * Button text for staying on Bronze in the compare screen.
     */
    @StringRes
    override val compareContinueButtonTextId: Int = R.string.continue_with_bronze

    /**
     * Returns a new empty array on each access.
     */
    override val bulletPoints: IntArray
        get() = intArrayOf()

    override val compareBulletPoints = listOf<CompareBulletPoint>()

    /**
     * Set to true, matching Basic and Gold.
     */
    override val isUsingNewCompareDesign = true
}
