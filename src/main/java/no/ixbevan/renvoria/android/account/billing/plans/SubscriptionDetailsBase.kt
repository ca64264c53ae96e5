/*
 * Supplies shared defaults for a subscription product's details and turns a list of CarouselPage
 * descriptors into CarouselItem objects for display. Subclasses build a mutable page list, often
 * with createMainCarouselPage and addAccessPassFeature, then pass it to carouselItemsToPages. That
 * method reorders the list through sortCarousel and drops pages that fail feature, build and
 * account checks. For each remaining page it resolves the title through getTitle and the text
 * through getText, which falls back to a bullet list built by getBulletPointText. productLogo
 * needs either a non-null subscriptionPlanInfo or an override.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.DynamicDrawableSpan.ALIGN_BASELINE
import android.text.style.ImageSpan
import com.renvoria.kids.R
import app.billing.state.ComparePlansFeatureItem
import app.android.appendWithSpans
import app.android.format2
import app.android.isNotBlank
import app.android.unboxOrZero
import app.grid.ImageEffectType
import app.reaction.KidsSettingsNavigator
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.plans.CarouselPage.Type
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.CarouselItem
import no.ixbevan.renvoria.android.data.entities.ImageEffect

abstract class SubscriptionDetailsBase : SubscriptionProductGroupDetails {
    override val productColorId: Int? get() = null

    override val productLogoTitle: Int? get() = null

    override val productShortStringId: Int? get() = null

    override val subscriptionSubtitle: Int? get() = null

    /**
     * Integer arguments win over string arguments; string arguments are used only when the integer
     * list is empty. The same arguments fill every bullet of the page.
     */
    private fun getBulletPointString(context: Context, bulletPoint: Int, page: CarouselPage): String {
        return if (page.textArguments.isNotEmpty()) {
            context.getString(bulletPoint).format2(*page.textArguments.toTypedArray())
        } else if (page.textArgumentsString.isNotEmpty()) {
            context.getString(bulletPoint).format2(*page.textArgumentsString.toTypedArray())
        } else {
            context.getString(bulletPoint)
        }
    }

    @Suppress("ComplexMethod")
    private fun getBulletPointText(context: Context, page: CarouselPage): CharSequence {
        val spannable: SpannableStringBuilder = SpannableStringBuilder()
        for (bulletPoint in page.bulletArray) {
            spannable.appendWithSpans(" ", ImageSpan(context, R.drawable.correct_bullet_point, ALIGN_BASELINE))
            spannable.appendWithSpans(
                "  " + getBulletPointString(context, bulletPoint, page),
                AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.pricing_page_text_size), false)
            )
            // This keeps a trailing newline off the final bullet.
            if (page.bulletArray.last() != bulletPoint) {
                spannable.append("\n")
            }
        }

        return spannable
    }

    /**
     * Precedence is a textId resource (formatted like bullets), then literal text if it is not
     * blank, then the bullet list.
     */
    private fun getText(context: Context, page: CarouselPage): CharSequence {
        return if (page.textId != null) {
            if (page.textArguments.isNotEmpty()) {
                context.getString(page.textId!!).format2(*page.textArguments.toTypedArray())
            } else if (page.textArgumentsString.isNotEmpty()) {
                context.getString(page.textId!!).format2(*page.textArgumentsString.toTypedArray())
            } else {
                context.getString(page.textId!!)
            }
        } else {
            if (page.text.isNotBlank()) {
                page.text ?: ""
            } else {
                getBulletPointText(context, page)
            }
        }
    }

    @Suppress("ReturnCount")
    private fun shouldShowCarouselPageWithFeature(
        feature: Feature?,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository
    ): Boolean {
        // A page with no feature is not gated and is always shown.
        if (feature == null) {
            return true
        }

        // The page is hidden when this product does not unlock the feature.
        val featureModel = subscriptionRepository.unlockableFeatureInProduct(feature, product) ?: return false

        // These three limit features are only worth advertising with a numeric quantifier, so the
        // page is hidden without one.
        if ((feature == Feature.CREATE_CHALLENGE_PLAYER_LIMIT ||
                feature == Feature.CREATE_STUDY_GROUP ||
                feature == Feature.TEAM_MODE_COLLABORATION_LIMIT) &&
            featureModel.numericQuantifier() == null
        ) {
            return false
        }

        // A user without an active standard subscription who already has the feature sees the page
        // only if this product's quantifier or weight is higher. Every other user sees it.
        return if (!accountManager.hasActiveStandardSubscription() && accountManager.hasFeature(feature)) {
            accountManager.featureHasHigherNumericQuantifierOrWeight(featureModel)
        } else {
            true
        }
    }

    @Suppress("LongMethod", "ComplexMethod")
    fun carouselItemsToPages(
        context: Context,
        accountManager: AccountManager,
        subscriptionRepository: SubscriptionRepository,
        carouselItems: MutableList<CarouselPage>,
        launchPosition: Type?
    ): List<CarouselItem> {
        // Sorting mutates the caller's list before filtering, so a page of the launch type comes
        // first when it survives the checks.
        sortCarousel(carouselItems, launchPosition)

        val items: List<CarouselItem> = mutableListOf<CarouselItem>().apply {
            carouselItems.forEach { page ->
                if (page.feature == Feature.FOLDERS_MYKAHOOTS && !accountManager.isUserOrStubUserAuthenticated) {
                    return@forEach
                }

                // Family-apps feature pages appear only in Play Store builds. Pages with no
                // feature pass this check, because the null-safe call gives null, which is not
                // true.
                if (page.feature?.isFamilyAppsFeature() != true || KidsSettingsNavigator.isPlayStoreBuild()) {
                    // A feature page is shown if the user already has the feature or if
                    // shouldShowCarouselPageWithFeature allows it.
                    if (page.isNotFeature() ||
                        accountManager.hasFeature(page.feature) ||
                        shouldShowCarouselPageWithFeature(page.feature, accountManager, subscriptionRepository)
                    ) {
                        // A missing drawable is passed as 0.
                        val carouselItem = CarouselItem(
                            getText(context, page),
                            page.drawableId ?: 0,
                            getTitle(context, page),
                            page.lottie,
                            isLocalizedImage = page.isLocalizedImage,
                            showComingSoon = page.showComingSoon,
                        )
                        // Pages whose text came only from bullets are marked text-not-visible,
                        // although getText still built the bullet text for them.
                        carouselItem.setTextVisible(page.textId != null || page.text.isNotBlank())

                        // Only these four features carry feature images and a selected image.
                        if (Feature.GETTY_IMAGES_PREMIUM == page.feature ||
                            Feature.IMAGE_REVEAL == page.feature ||
                            Feature.THEME_PACKS == page.feature ||
                            Feature.QUICK_CREATE == page.feature
                        ) {
                            carouselItem.setFeatureImages(page.feature, page.imageUrls, page.selectedImage)
                        }

                        carouselItem.setImageEffect(page.imageEffect)

                        add(carouselItem)
                    }
                }
            }
        }

        return items
    }

    /**
     * A titleId of 0 means the page has no title, and the method returns null.
     */
    fun getTitle(context: Context, item: CarouselPage): String? =
        when {
            item.titleId != 0 && item.titleArguments.isNotEmpty() ->
                context.getString(item.titleId).format2(*item.titleArguments.toTypedArray())
            item.titleId != 0 -> context.getString(item.titleId)
            else -> null
        }

    fun isCreateRenvoriaFeature(feature: Feature?): Boolean {
        return feature == Feature.CREATE_RENVORIA
    }

    fun isImageLibraryFeature(feature: Feature?): Boolean {
        return feature == Feature.GETTY_IMAGES_PREMIUM
    }

    fun isImageRevealFeature(feature: Feature?): Boolean {
        return feature == Feature.IMAGE_REVEAL
    }

    /**
     * Every bullet of the product is formatted with the one integer argument. An explicit drawable
     * takes precedence over productLottie. If both are absent, the page has no visual.
     */
    fun createMainCarouselPage(textArgument: Int, drawableId: Int? = null, titleId: Int = 0): CarouselPage {
        return CarouselPage(Type.MAIN)
            .bulletArray(bulletPoints)
            .titleId(titleId)
            .textArguments(textArgument).also {
                if (drawableId != null) {
                    it.drawableId(drawableId)
                } else {
                    productLottie?.let { lottie ->
                        it.lottie(lottie)
                    }
                }
            }
    }

    /**
     * The page is added only when the bundle is renewable or its interval in months, through
     * unboxOrZero, is positive. For example, a non-renewable 6-month bundle uses the plural text
     * for quantity 6 formatted with 6. A renewable bundle uses the fixed renewable string whatever
     * its interval. Strings come from the application context, not from a caller's context.
     */
    fun addAccessPassFeature(list: MutableList<CarouselPage>, params: CarouselParams) {
        if (!params.renewableBundle && params.subscriptionBundleIntervalMonths.unboxOrZero() <= 0) {
            return
        }
        val accessPassText = if (!params.renewableBundle) {
            RenvoriaApplication.getAppContext().resources
                .getQuantityText(
                    R.plurals.carousel_page_access_pass_text,
                    params.subscriptionBundleIntervalMonths.unboxOrZero()
                ).toString()
                .format2(params.subscriptionBundleIntervalMonths)
        } else {
            RenvoriaApplication.getAppContext().resources.getString(
                R.string.subscription_access_pass_renewable_text
            )
        }
        list.add(
            CarouselPage(Type.ACCESS_PASS, Feature.FREE_FEATURE)
                .drawableId(R.drawable.illustration_sub_access_pass)
                .text(accessPassText)
                .titleId(R.string.carousel_page_access_pass_title)
        )
    }

    // Moves pages of the given type to the front of the carousel
    fun sortCarousel(carouselItems: MutableList<CarouselPage>, launchPosition: Type?) {
        launchPosition?.let {
            // Pages matching the launch type compare as smaller. Two non-matching pages compare
            // equal, so the stable sort keeps their order. A null launchPosition leaves the list
            // untouched.
            carouselItems.sortWith { firstPage, secondPage ->
                if (firstPage.type === it) -1 else if (secondPage.type === it) 1 else 0
            }
        }
    }

    override val positionSubtitleBelow: Boolean get() = true

    /**
     * This item is non-null, although the property type allows null.
     */
    override val compareAiFeatureItem: ComparePlansFeatureItem? get() =
        ComparePlansFeatureItem(R.string.compare_plans_school_overview_generate_kahoots_title, R.drawable.ic_ai_robot, R.string.compare_plans_school_overview_generate_kahoots_description)

    override val alsoIncludedPlans: SubscriptionProductGroupDetails.AlsoIncluded? get() = null

    override fun getCompareFeatureList(usersCount: Int): List<ComparePlansFeatureItem>? = null

    override val compareContinueButtonTextId: Int get() = R.string.learn_more

    override val comparePlansProductLogo: Int? get() = subscriptionPlanInfo?.logoId

    override val productBadgeLogo: Int? get() = subscriptionPlanInfo?.badgeImageId

    /**
     * This throws NotImplementedError when subscriptionPlanInfo is null, which is the default
     * here. Subclasses must either override this property or supply plan info.
     */
    override val productLogo: Int get() {
        val subscriptionPlanInfo = subscriptionPlanInfo
            ?: throw NotImplementedError("Subclass that doesn't return non-null from subscriptionPlanInfo must override this and return proper logo ID")
        return subscriptionPlanInfo.logoId
    }

    override val subscriptionPlanInfo: SubscriptionPlanInfo? get() = null

    override val isLegacyPlan: Boolean get() = false

    override val isUsingNewCompareDesign: Boolean get() = false

    /**
     * This is a 3 by 3 grid-reveal effect listing all cell indices: (0 until 9).joinToString(",")
     * gives "0,1,2,3,4,5,6,7,8".
     */
    val defaultImageEffect: ImageEffect
        get() = ImageEffect(ImageEffectType.GRID_REVEAL.value, 3, 3, (0 until 3 * 3).joinToString(","))
}
