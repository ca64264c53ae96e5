package app.home.state

import androidx.lifecycle.ViewModel
import app.avatar.PlaylistRepository
import app.collection.AuthSession
import app.collection.TaskRepository
import app.collection.UserFamilyManager
import app.family2.FeedbackView
import app.kids.KidsRenvoriaSelector
import app.media.NavigationGlobalStorage
import app.network2.RenvoriaApi
import app.workspace.CourseInstanceRepository
import auth.AccountAuthenticator
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository

/**
 * The quiz games home's view model, built by KidsFactory from its nineteen dependencies, in KidsFactory.newInstance's
 * order.
 */
class QuizGamesHomeViewModel @Inject constructor(
    private val userFamilyManager: UserFamilyManager,
    private val kidsRenvoriaCollection: KidsRenvoriaCollection,
    private val accountManager: AccountManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val accountAuthenticator: AccountAuthenticator,
    private val subscriptionRepository: SubscriptionRepository,
    private val billingManagerFactory: BillingManagerFactory,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val analytics: Analytics,
    private val renvoriaApi: RenvoriaApi,
    private val readAloudRepository: ReadAloudRepository,
    private val authSession: AuthSession,
    private val taskRepository: TaskRepository,
    private val playlistRepository: PlaylistRepository,
    private val feedbackView: FeedbackView,
    private val navigationGlobalStorage: NavigationGlobalStorage,
    private val courseInstanceRepository: CourseInstanceRepository,
    private val kidsRenvoriaSelector: KidsRenvoriaSelector,
    private val mathMiniGameRepository: MathMiniGameRepository
) : ViewModel()
