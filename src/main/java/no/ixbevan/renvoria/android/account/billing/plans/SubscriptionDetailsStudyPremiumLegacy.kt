/*
 * Builds the legacy study premium plan description. It mirrors the study plan but uses premium
 * drawables and texts and has a shorter carousel. getCarousel adds five pages in order and passes
 * the list to addAccessPassFeature. It may then redirect carouselParams.launchPosition to
 * CREATOR_PRO and hands the pages and that position to carouselItemsToPages. Limits from
 * carouselParams fill the page arguments. The other members return fixed ids or new lists on each
 * read.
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

class SubscriptionDetailsStudyPremiumLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    override val product get() = Product.STUDY_PREMIUM

    override val productLogo get() = R.drawable.ic_k_study_premium

    override val productLottie get() = "compare_study_premium.json"

    override val productStringId get() = R.string.renvoria_study_premium

    override val profileCardTitle get() = R.string.profile_study_premium_title
    override val profileCardText get() = R.string.profile_study_premium_text

    override val positionSubtitleBelow get() = false

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> {
        // Filled in a fixed order, starting with the main page; unlike the study plan, there is no
        // question bank, slides or theme packs page.
        val carouselPages = mutableListOf<CarouselPage>()

        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))

        // Reuses the study plan's text and title ids with a premium drawable; studyGroupLimit is
        // passed as the text arguments.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATE_STUDY_GROUP, Feature.CREATE_STUDY_GROUP)
                .drawableId(R.drawable.illustration_study_groups_premium)
                .textId(R.string.carousel_page_study_create_study_group_text)
                .textArguments(carouselParams.studyGroupLimit)
                .titleId(R.string.carousel_page_study_create_study_group_title),
        )

        // The same as the study plan's team mode page, drawable included.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.TEAM_MODE, Feature.TEAM_MODE_COLLABORATION_LIMIT)
                .drawableId(R.drawable.illustration_team_mode)
                .textId(R.string.carousel_page_study_team_mode_text)
                .textArguments(carouselParams.teamModeLimit)
                .titleId(R.string.carousel_page_study_team_mode_title),
        )

        // Premium text and title ids, both given challengeLimit, the same value the main page
        // received.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_study_premium_player_limit)
                .textId(R.string.carousel_page_study_premium_player_limit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_study_premium_player_limit_title)
                .titleArguments(carouselParams.challengeLimit),
        )

        // This page is the redirect target for SLIDES, POLLS and PUZZLE launches; none of those
        // three types has a page among the ones added above.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.JUMBLE_BLOCK)
                .drawableId(R.drawable.illustration_study_premium_creator_pro)
                .textId(R.string.carousel_page_study_premium_creator_pro_text)
                .titleId(R.string.carousel_page_study_premium_creator_pro_title),
        )

        // Called after the creator pro page and before the launch check, so anything it appends
        // comes after the creator pro page.
        addAccessPassFeature(carouselPages, carouselParams)

        // These launch positions open on the creator pro page instead
        if (carouselParams.launchPosition in listOf(
                CarouselPage.Type.SLIDES,
                CarouselPage.Type.POLLS,
                CarouselPage.Type.PUZZLE,
            )
        ) {
            // Writes back into carouselParams, so the caller's object keeps CREATOR_PRO after this call.
            carouselParams.launchPosition = CarouselPage.Type.CREATOR_PRO
        }

        // The position is read after the rewrite: SLIDES arrives as CREATOR_PRO, and
        // CHALLENGE_LIMIT is left as it is.
        return carouselItemsToPages(
            context,
            accountManager,
            subscriptionRepository,
            carouselPages,
            carouselParams.launchPosition,
        )
    }

    /**
     * Premium bullet ids, in a new IntArray on each read.
     */
    override val bulletPoints: IntArray get() = intArrayOf(
        R.string.carousel_page_study_premium_bullet_1,
        R.string.carousel_page_study_premium_bullet_2,
        R.string.carousel_page_study_premium_bullet_3,
    )

    /**
     * The study plan uses this same continue text id.
     */
    override val compareContinueButtonTextId get() = R.string.continue_with_premium_study
    override val comparePlansProductLogo: Int? get() = R.drawable.ic_k_study_premium
    /**
     * Four premium compare bullets, each flagged true, rebuilt on every read.
     */
    override val compareBulletPoints get() = listOf(
        R.string.compare_plans_study_premium_bullet_1,
        R.string.compare_plans_study_premium_bullet_2,
        R.string.compare_plans_study_premium_bullet_3,
        R.string.compare_plans_study_premium_bullet_4,
    ).map { CompareBulletPoint(it, true) }

    override val isLegacyPlan: Boolean
        get() = true

    override val userType: UserType
        get() = UserType.STUDENT

    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }
}
