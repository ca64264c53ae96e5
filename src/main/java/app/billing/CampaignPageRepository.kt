/*
 * Loads a campaign page by id through the course service and turns the response into a
 * CampaignPageData for the UI. fetchAccount rejects a null or blank id up front; otherwise it
 * hands callApi the service request plus a mapper that runs on the default dispatcher. The mapper
 * merges response fields with local state: the user type from the account manager, subscription
 * data from the subscription repository, and gradient colours from the inventory campaign lookup.
 */
package app.billing

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.badges.CampaignPageBundleData
import app.badges.CampaignPageData
import app.badges.CourseTopic
import app.badges.toCampaignPageBundleData
import app.badges.toCampaignPageCourseData
import app.badges.toCampaignPageHeroSectionData
import app.course.CourseService
import app.featureflags.InventoryCampaignLookup
import app.network.result.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType

class CampaignPageRepository @Inject constructor(
    private val campaignService: CourseService,
    private val accountManager: AccountManager,
    private val subscriptionRepository: SubscriptionRepository,
) : ApiRepository(), AccountApi {
    /**
     * The id string goes to the service unchanged, and the mapping work is moved off the caller's
     * dispatcher with withContext(Dispatchers.Default).
     */
    override suspend fun fetchAccount(account: String?): ApiResult<CampaignPageData> {
        if (!account.isNullOrBlank()) {
            return callApi(
                { campaignService.getCampaignPage(account) },
                { response ->
                    withContext(Dispatchers.Default) {
                        // Bundles with a null or empty course list are dropped before mapping, so
                        // three bundles where one has no courses become two, and the featured
                        // bundle inserted below makes three. If response.bundles is null the whole
                        // chain yields null, the insert is skipped and the page gets no bundles.
                        // An untitled bundle is still inserted when featuredCourses is null, just
                        // with no courses.
                        val bundles = response.bundles?.filter { !it.courses.isNullOrEmpty() }?.map { bundle -> bundle.toCampaignPageBundleData() }?.toMutableList()
                        // Featured courses are shown first, as a bundle without headline
                        bundles?.add(
                            0,
                            CampaignPageBundleData(
                                title = "",
                                courses = response.featuredCourses?.map { course -> course.toCampaignPageCourseData() } ?: listOf(),
                            ),
                        )
                        // featuredCourses is mapped a second time here, so this list and the first
                        // bundle's courses are separate lists built from the same source. The
                        // colour lookups get an empty id when inventoryItemId is null, while the
                        // subscription lookup receives the nullable id as it is.
                        CampaignPageData(
                            campaignId = response.campaignId,
                            title = response.title,
                            description = response.description,
                            bundles = bundles ?: listOf(),
                            heroSection = response.heroSection.toCampaignPageHeroSectionData(),
                            inventoryItemId = response.inventoryItemId,
                            inventoryItemType = InventoryItemType.find(response.inventoryItemType),
                            userType = UserType.getByUsage(accountManager),
                            subscriptionData = subscriptionRepository.getSubscriptionDataForInventoryItem(response.inventoryItemId),
                            isPremium = response.isPremium(),
                            topics = response.topics?.map { CourseTopic(it) } ?: listOf(),
                            gradientTopColor = InventoryCampaignLookup.getGradientTopById(response.inventoryItemId ?: ""),
                            gradientBottomColor = InventoryCampaignLookup.getGradientBottomById(response.inventoryItemId ?: ""),
                            backgroundColor = response.bgColor,
                            bannerBgColor = response.bannerBgColor,
                            bannerColorScheme = response.bannerColorScheme,
                            colorScheme = response.colorScheme,
                            courseIds = response.courseIds ?: listOf(),
                            featuredCourses = response.featuredCourses?.map { course -> course.toCampaignPageCourseData() } ?: listOf(),
                        )
                    }
                },
            )
        }
        // Reached only for a null or blank id, so the service is never called in that case.
        return ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "campaignPageId is either null or blank"))
    }
}
