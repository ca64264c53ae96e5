/*
 * Describes the legacy teacher Premium Plus subscription to the shared plan code as fixed string,
 * drawable and asset references plus an ordered list of carousel pages. getCarousel builds the
 * fixed pages, gives the list to addAccessPassFeature, and then hands it to carouselItemsToPages,
 * which produces the returned items. Every other member is a getter with no backing field, so each
 * read rebuilds its value. No state is shared between calls. The class is open, so a subclass can
 * replace any of these values.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

/**
 * Subscription details for the legacy teacher Premium Plus plan, reporting isLegacyPlan as true.
 * It supplies the carousel pages, bullet points, compare texts and product resources that
 * SubscriptionDetailsBase and SubscriptionProductGroupDetails ask for.
 */
open class SubscriptionDetailsPremiumPlusTeacherLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {

    /**
     * Builds the pages in display order and then hands them to carouselItemsToPages, which
     * receives carouselParams.launchPosition so it can pick the starting page by type.
     */
    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> {
        // A new list is made on every call, so calling getCarousel again never piles up pages. It
        // stays mutable because addAccessPassFeature receives it after the fixed pages are added.
        val carousel = mutableListOf<CarouselPage>()
        // The main page is also given challengeLimit, so the same limit value reaches both it and
        // the CHALLENGE_LIMIT page that follows.
        carousel.add(createMainCarouselPage(carouselParams.challengeLimit))
        // The same carouselParams.challengeLimit fills the placeholders in both the title and the body
        // text, so the two numbers shown always agree.
        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .textId(R.string.carousel_page_teacher_premium_plus_playerlimit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_player_limit_title)
                .titleArguments(carouselParams.challengeLimit)
        )
        // Each page pairs a CarouselPage.Type, which is what a launchPosition can point at, with
        // an optional Feature.
        carousel.add(
            CarouselPage(CarouselPage.Type.STUDENT_PASS, Feature.STUDENT_PASS)
                .drawableId(R.drawable.illustration_sub_student_pass)
                .textId(R.string.carousel_page_teacher_premium_plus_student_pass_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_student_pass_title)
        )
        // Unlike its neighbours, this page is built with a Type only and no Feature.
        carousel.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO)
                .drawableId(R.drawable.illustration_creatorpro_carousel_teacher)
                .textId(R.string.carousel_page_teacher_premium_plus_creator_pro_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_creator_pro_title)
        )
        carousel.add(
            CarouselPage(CarouselPage.Type.ADD_PDF, Feature.ADD_PDF_TO_COURSE)
                .drawableId(R.drawable.illustration_collection_pdf)
                .textId(R.string.carousel_page_teacher_premium_plus_lessons_pdf_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_lessons_pdf_title)
        )
        carousel.add(
            CarouselPage(CarouselPage.Type.GROUPS, Feature.CREATE_GROUP)
                .drawableId(R.drawable.illustration_unlimited_groups)
                .textId(R.string.carousel_page_teacher_premium_plus_unlimited_groups_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_unlimited_groups_title)
        )
        // The CHALLENGE_DEADLINE type is paired with Feature.CHALLENGE_DURATION_DAYS.
        carousel.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_DEADLINE, Feature.CHALLENGE_DURATION_DAYS)
                .drawableId(R.drawable.illustration_endless_challenge)
                .textId(R.string.carousel_page_teacher_premium_plus_endless_assigned_renvoria_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_endless_assigned_renvoria_title)
        )
        // This runs after all the fixed pages. Because it receives the list itself, any change it
        // makes is in place before the conversion below.
        addAccessPassFeature(carousel, carouselParams)
        // launchPosition is passed on as received. The Pro teacher legacy class, by contrast, may
        // rewrite it first.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carousel, carouselParams.launchPosition)
    }

    /**
     * Because this is a getter, each read creates a new IntArray of four string ids, so a caller
     * that changes one array does not affect later reads.
     */
    override val bulletPoints get() = intArrayOf(
        R.string.carousel_page_teacher_premium_plus_bullet_1,
        R.string.carousel_page_teacher_premium_plus_bullet_2,
        R.string.carousel_page_teacher_premium_plus_bullet_3,
        R.string.carousel_page_teacher_premium_plus_bullet_4,
    )

    /**
     * Each of the four compare rows is built with true as its second argument, and the list is
     * rebuilt on every read.
     */
    override val compareBulletPoints: List<CompareBulletPoint> get() =
        listOf(
            R.string.compare_plans_teacher_premium_plus_bullet_1,
            R.string.compare_plans_teacher_premium_plus_bullet_2,
            R.string.compare_plans_teacher_premium_plus_bullet_3,
            R.string.compare_plans_teacher_premium_plus_bullet_4,
        ).map { CompareBulletPoint(it, true) }

    override val compareContinueButtonTextId: Int get() = R.string.continue_with_premium_plus

    /**
     * Together with userType TEACHER, this value identifies the plan. The Premium teacher legacy
     * class differs here only by PREMIUM.
     */
    override val product: Product get() = Product.PREMIUMPLUS

    override val userType: UserType get() = UserType.TEACHER

    /**
     * userCanSeeBasicFeatures is ignored; the text is always "maybe later".
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int = R.string.maybe_later

    /**
     * productStringId holds the full product name, and productShortStringId below holds the short
     * form.
     */
    override val productStringId: Int get() = R.string.renvoria_premium_plus

    override val productShortStringId: Int get() = R.string.premium_plus

    override val productLogo: Int get() = R.drawable.ic_k_premium_plus

    /**
     * This is a plain asset file name, not a resource id like the other members.
     */
    override val productLottie: String get() = "compare_teacher_premium_plus.json"

    /**
     * It is declared Int?, but this getter always returns a non-null id.
     */
    override val subscriptionSubtitle: Int? get() = R.string.for_schools

    override val profileCardTitle: Int get() = R.string.profile_premium_plus_teacher_title

    override val profileCardText: Int get() = R.string.profile_premium_plus_teacher_text

    /**
     * It is true on every read.
     */
    override val isLegacyPlan: Boolean get() = true
}
