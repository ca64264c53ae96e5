/*
 * Describes the legacy higher education Premium Plus plan as a variant of
 * SubscriptionDetailsPremiumPlusTeacherLegacy. It overrides the subtitle, lottie file, bullets,
 * carousel and compare list, and takes the rest from the teacher class. getCarousel adds pages in
 * display order, starting with the main page and the player limit page, both built from
 * challengeLimit, followed by feature pages such as brainstorm, student pass, PDF, groups and
 * challenge deadline. It then lets addAccessPassFeature add to the list and converts it with
 * carouselItemsToPages, using the launch position unchanged.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.common.CarouselItem

import comparebullets.CompareBulletPoint

/**
 * Any member not overridden below comes from the teacher Premium Plus class, so changes there also
 * reach this plan.
 */
class SubscriptionDetailsPremiumPlusHigherEdLegacy : SubscriptionDetailsPremiumPlusTeacherLegacy(), SubscriptionProductGroupDetails {
    override val subscriptionSubtitle: Int? = R.string.for_higher_ed
    override val productLottie = "compare_highered_premium_plus.json"

    /**
     * The same four ids, in the same order, as compareBulletPoints at the end of the class.
     */
    override val bulletPoints: IntArray = intArrayOf(
        R.string.compare_plans_highered_premium_plus_bullet_1,
        R.string.compare_plans_highered_premium_plus_bullet_2,
        R.string.compare_plans_highered_premium_plus_bullet_3,
        R.string.compare_plans_highered_premium_plus_bullet_4,
    )

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams
    ): List<CarouselItem> {
        val carouselPages = mutableListOf<CarouselPage>()
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))
        // Title and text both take challengeLimit as their format argument; a limit of 2000
        // appears in both.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_playerlimit_high_carousel)
                .textId(R.string.carousel_page_teacher_premium_plus_playerlimit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_player_limit_title)
                .titleArguments(carouselParams.challengeLimit)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.BRAINSTORM, Feature.BRAINSTORM_BLOCK)
                .drawableId(R.drawable.illustration_brainstorm_carousel)
                .textId(R.string.carousel_page_highered_premium_plus_brainstorm_text)
                .titleId(R.string.carousel_page_highered_premium_plus_brainstorm_title)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.STUDENT_PASS, Feature.STUDENT_PASS)
                .drawableId(R.drawable.illustration_sub_student_pass)
                .textId(R.string.carousel_page_teacher_premium_plus_student_pass_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_student_pass_title)
        )
        // The only page in this list built without a Feature argument.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO)
                .drawableId(R.drawable.illustration_creatorpro_carousel_teacher)
                .textId(R.string.carousel_page_highered_premium_plus_creator_pro_text)
                .titleId(R.string.carousel_page_highered_premium_plus_creator_pro_title)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.ADD_PDF, Feature.ADD_PDF_TO_COURSE)
                .drawableId(R.drawable.illustration_collection_pdf)
                .textId(R.string.carousel_page_teacher_premium_plus_lessons_pdf_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_lessons_pdf_title)
        )
        carouselPages.add(
            CarouselPage(CarouselPage.Type.GROUPS, Feature.CREATE_GROUP)
                .drawableId(R.drawable.illustration_unlimited_groups)
                .textId(R.string.carousel_page_teacher_premium_plus_unlimited_groups_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_unlimited_groups_title)
        )
        // Keyed to Feature.CHALLENGE_DURATION_DAYS, the feature that governs how long assigned
        // challenges last.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_DEADLINE, Feature.CHALLENGE_DURATION_DAYS)
                .drawableId(R.drawable.illustration_endless_challenge)
                .textId(R.string.carousel_page_teacher_premium_plus_endless_assigned_renvoria_text)
                .titleId(R.string.carousel_page_teacher_premium_plus_endless_assigned_renvoria_title)
        )

        // Runs after every fixed page is in place, on the same mutable list.
        addAccessPassFeature(carouselPages, carouselParams)

        // The launch position is passed as the caller set it, with no remapping in this class.
        return carouselItemsToPages(context, accountManager, subscriptionRepository, carouselPages, carouselParams.launchPosition)
    }

    override val isLegacyPlan = true
    /**
     * Uses the Premium Plus continue text, unlike the Premium plans that use
     * continue_with_premium.
     */
    override val compareContinueButtonTextId = R.string.continue_with_premium_plus
    /**
     * Each of the four bullets is built with isSelected set to true, once, when the object is
     * constructed.
     */
    override val compareBulletPoints =
        listOf(
            R.string.compare_plans_highered_premium_plus_bullet_1,
            R.string.compare_plans_highered_premium_plus_bullet_2,
            R.string.compare_plans_highered_premium_plus_bullet_3,
            R.string.compare_plans_highered_premium_plus_bullet_4
        ).map { CompareBulletPoint(stringResId = it, isSelected = true) }
}
