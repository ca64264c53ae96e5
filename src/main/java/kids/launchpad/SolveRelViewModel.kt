package kids.launchpad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.AuthSession
import app.collection.StudentPassManager
import app.collection.UserFamilyManager
import app.network2.RenvoriaApi
import auth.AccountAuthenticator
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.profiledata.repository.ProfileDataRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.restapi.models.SolveRelBannersModel
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * The launch pad's state: the family apps carousel (an endless pager over the apps), the banner
 * wheel's banners and the launch pad's analytics. Built by SubscriptionViewModelProvider.
 */
class SolveRelViewModel @Inject constructor(
    val accountManager: AccountManager,
    private val authenticator: AccountAuthenticator,
    private val subscriptionRepository: SubscriptionRepository,
    private val analytics: Analytics,
    private val billingManagerFactory: BillingManagerFactory,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val renvoriaApi: RenvoriaApi,
    private val readAloudRepository: ReadAloudRepository,
    private val userFamilyManager: UserFamilyManager,
    private val profileDataRepository: ProfileDataRepository,
    private val authSession: AuthSession,
    val renvoriaWorkspaceManager: RenvoriaWorkspaceManager,
    private val studentPassManager: StudentPassManager,
    private val userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository,
) : ViewModel() {

    private val _ipmData = MutableLiveData<List<SolveRelBannersModel>?>()

    /** The banners of the launch pad wheel; null or empty keeps the wheel hidden. */
    val ipmData: LiveData<List<SolveRelBannersModel>?> = _ipmData

    private val _uiData = MutableLiveData(LaunchpadUiData(appsCardData = FamilyAppsHelper.getAllApps()))
    val uiData: LiveData<LaunchpadUiData> = _uiData

    /** The student pass that the card tells of; null (as while a kid profile is selected) hides the card. */
    val studentPass: LiveData<StudentPassManager.StudentPassInfo?> = studentPassManager.combinedStudentPassLiveData()

    init {
        viewModelScope.launch { studentPassManager.loadStudentPass() }
    }

    private val currentUiData: LaunchpadUiData
        get() = _uiData.value ?: LaunchpadUiData()

    /** A tap on the background of the carousel dismisses the unlocked app overlay. */
    fun onOverlayClicked() {
        _uiData.value = currentUiData.copy(shouldShowUnlockedApp = false)
    }

    /** The launch pad content hides while the carousel is dragged and shows again when it settles. */
    fun setLaunchpadVisible(visible: Boolean) {
        _uiData.value = currentUiData.copy(isNotScrolling = visible)
    }

    fun selectAppPage(position: Int) {
        val apps = currentUiData.appsCardData
        if (apps.isEmpty()) return
        _uiData.value = currentUiData.copy(selectedApp = apps[position % apps.size])
    }

    fun isAppInCurrentPage(app: LearningApp, currentPage: Int): Boolean {
        val apps = currentUiData.appsCardData
        return apps.isNotEmpty() && apps[currentPage % apps.size] == app
    }

    /**
     * The carousel's pages repeat the apps without end, so the app's page is taken from the
     * middle of the range, leaving room to scroll both ways.
     */
    fun getAppPosition(app: LearningApp): Int {
        val apps = currentUiData.appsCardData
        if (apps.isEmpty()) return 0
        val middle = Int.MAX_VALUE / 2
        return middle - middle % apps.size + apps.indexOf(app).coerceAtLeast(0)
    }

    fun trackIpmClick(banner: SolveRelBannersModel) {
        analytics.renvoriaEvent(
            Analytics.EventType.CLICK_PROMOTION_SCREEN,
            mapOf("ipm" to banner.ipm, "family_app" to banner.familyApp),
        )
    }

    fun trackCtaClick(model: SolveRelBannersModel) {
        analytics.renvoriaEvent(
            Analytics.EventType.CLICK_PROMOTION_SCREEN,
            mapOf("ipm" to model.ipm, "family_app" to model.familyApp, "cta" to model.buttonText),
        )
    }

    fun trackFamilyAppOpen(position: String) {
        analytics.renvoriaEventWithPosition(Analytics.EventType.CLICK_FAMILY_APP, position)
    }
}
