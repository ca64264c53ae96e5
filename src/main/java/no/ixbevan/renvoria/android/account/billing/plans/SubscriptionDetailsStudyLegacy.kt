/*
 * Builds the legacy study plan description, mainly its feature carousel. getCarousel adds eight
 * pages to a mutable list in a fixed order and passes that same list to addAccessPassFeature. It
 * may then rewrite carouselParams.launchPosition before it hands the pages and that position to
 * carouselItemsToPages. Limits in carouselParams fill text and title arguments, so one class
 * serves any limit values. The other members are getters that return fixed resource ids or build
 * new lists on each read.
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

class SubscriptionDetailsStudyLegacy : SubscriptionDetailsBase(), SubscriptionProductGroupDetails {
    override val product get() = Product.STUDY

    override val productLogo get() = R.drawable.ic_k_study

    override val productLottie get() = "compare_study.json"

    override val productStringId get() = R.string.renvoria_study

    override val profileCardTitle get() = R.string.profile_study_title
    override val profileCardText get() = R.string.profile_study_text

    override val positionSubtitleBelow get() = false

    override fun getCarousel(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselParams: CarouselParams,
    ): List<CarouselItem> {
        // The list starts empty and is filled in a fixed order, main page first, before anything
        // else reads it.
        val carouselPages = mutableListOf<CarouselPage>()

        // The main page takes challengeLimit, the same value that later fills the player limit
        // page.
        carouselPages.add(createMainCarouselPage(carouselParams.challengeLimit))

        // Only this study plan adds a question bank page; the premium study plan leaves it out.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.QUESTION_BANK, Feature.QUESTION_BANK)
                .drawableId(R.drawable.illustration_question_bank)
                .textId(R.string.carousel_page_study_question_bank_text)
                .titleId(R.string.carousel_page_study_question_bank_title),
        )

        // studyGroupLimit is passed as the text arguments; the title gets no arguments.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATE_STUDY_GROUP, Feature.CREATE_STUDY_GROUP)
                .drawableId(R.drawable.illustration_study_groups)
                .textId(R.string.carousel_page_study_create_study_group_text)
                .textArguments(carouselParams.studyGroupLimit)
                .titleId(R.string.carousel_page_study_create_study_group_title),
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.TEAM_MODE, Feature.TEAM_MODE_COLLABORATION_LIMIT)
                .drawableId(R.drawable.illustration_team_mode)
                .textId(R.string.carousel_page_study_team_mode_text)
                .textArguments(carouselParams.teamModeLimit)
                .titleId(R.string.carousel_page_study_team_mode_title),
        )

        // challengeLimit is passed to both textArguments and titleArguments, so a limit of 50 goes
        // into both the text and the title.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CHALLENGE_LIMIT, Feature.CREATE_CHALLENGE_PLAYER_LIMIT)
                .drawableId(R.drawable.illustration_study_player_limit)
                .textId(R.string.carousel_page_study_player_limit_text)
                .textArguments(carouselParams.challengeLimit)
                .titleId(R.string.carousel_page_study_player_limit_title)
                .titleArguments(carouselParams.challengeLimit),
        )

        // The CREATOR_PRO page is tied to Feature.JUMBLE_BLOCK and is the target of the launch
        // position rewrite below; without it, redirected launches would point at a type that none
        // of the pages added here has.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.CREATOR_PRO, Feature.JUMBLE_BLOCK)
                .drawableId(R.drawable.illustration_study_creator_pro)
                .textId(R.string.carousel_page_study_creator_pro_text)
                .titleId(R.string.carousel_page_study_creator_pro_title),
        )

        carouselPages.add(
            CarouselPage(CarouselPage.Type.SLIDES, Feature.SLIDE_BLOCK)
                .drawableId(R.drawable.illustration_study_presentation)
                .textId(R.string.carousel_page_study_slides_text)
                .titleId(R.string.carousel_page_study_slides_title),
        )

        // Unlike the other pages, this one takes its images and the preselected index from
        // carouselParams.themeImageUrlData instead of a drawable.
        carouselPages.add(
            CarouselPage(CarouselPage.Type.THEME_PACKS, Feature.THEME_PACKS)
                .imageLibraryData(carouselParams.themeImageUrlData.imageUrls, carouselParams.themeImageUrlData.selectedImageIndex)
                .textId(R.string.carousel_page_theme_packs_text)
                .titleId(R.string.carousel_page_theme_packs_title),
        )

        // Runs after all eight pages are added and before the launch position check, and gets the
        // same list and params; anything it appends comes after the theme packs page.
        addAccessPassFeature(carouselPages, carouselParams)

        // These launch positions open on the creator pro page instead
        if (carouselParams.launchPosition in listOf(
                CarouselPage.Type.SLIDES,
                CarouselPage.Type.POLLS,
                CarouselPage.Type.PUZZLE,
            )
        ) {
            // This writes back into carouselParams, so the caller's object keeps CREATOR_PRO after this
            // call returns.
            carouselParams.launchPosition = CarouselPage.Type.CREATOR_PRO
        }

        // launchPosition is read after the possible rewrite. For example, POLLS has no page among
        // those added above, so it arrives here as CREATOR_PRO, while TEAM_MODE passes through
        // unchanged.
        return carouselItemsToPages(
            context,
            accountManager,
            subscriptionRepository,
            carouselPages,
            carouselParams.launchPosition,
        )
    }

    /**
     * Three bullet string ids, built into a new IntArray on each read.
     */
    override val bulletPoints: IntArray get() = intArrayOf(
        R.string.carousel_page_study_bullet_1,
        R.string.carousel_page_study_bullet_2,
        R.string.carousel_page_study_bullet_3,
    )

    /**
     * The premium study plan uses this same continue text id.
     */
    override val compareContinueButtonTextId get() = R.string.continue_with_premium_study
    override val comparePlansProductLogo: Int? get() = R.drawable.ic_k_study
    /**
     * Four compare bullet ids, each wrapped with true as its second argument; the list is rebuilt
     * on every read.
     */
    override val compareBulletPoints get() = listOf(
        R.string.compare_plans_study_bullet_1,
        R.string.compare_plans_study_bullet_2,
        R.string.compare_plans_study_bullet_3,
        R.string.compare_plans_study_bullet_4,
    ).map { CompareBulletPoint(it, true) }

    override val isLegacyPlan: Boolean
        get() = true

    override val userType: UserType
        get() = UserType.STUDENT

    /**
     * Returns maybe_later whatever the flag.
     */
    override fun getDismissText(userCanSeeBasicFeatures: Boolean): Int {
        return R.string.maybe_later
    }
}
