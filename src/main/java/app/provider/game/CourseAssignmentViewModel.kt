/*
 * Keeps course-assignment state for a screen and reacts to login events posted on the default
 * EventBus. It registers with the bus when it is built and unregisters in onCleared, so didLogin
 * can only be called while the ViewModel is alive. Courses go out read-only as a StateFlow of
 * instances keyed by id, loading goes out as LiveData, and login state is a StateFlow that starts
 * at LoginState. When a login event arrives while the state is LoginState, it passes the current
 * instance's id to cancelCourseInstance, which looks the instance up in the local instance map.
 */
package app.provider.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.RemoteLookup
import app.courses.CourseLauncher
import app.network2.RenvoriaApi
import app.playerid.PlayerIdService
import app.session2.GroupFeedManager
import app.training.AssignmentSeenStatusRepository
import app.workspace.CourseInstanceRepository
import auth.AccountAuthenticator
import game.launch.GameLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.restapi.models.RenvoriaOrganisationModel

class CourseAssignmentViewModel @Inject constructor(
    private val courseRepository: CourseInstanceRepository,
    renvoriaService: RenvoriaApi,
    private val accountManager: AccountManager,
    private val courseAssignToMeRepo: RemoteLookup,
    private val authenticationManager: AccountAuthenticator,
    private val assignmentSeenRepo: AssignmentSeenStatusRepository,
    private val groupsRepository: GroupFeedManager,
    private val gameState: GameState,
    private val coursePreviewHelper: CourseLauncher,
    private val renvoriaGameLauncher: GameLauncher,
) : ViewModel() {
    /**
     * Holds the instance a login event acts on; didLogin does nothing while this is null.
     */
    private var currentInstance: CourseInstance? = null

    /**
     * Built here from the injected API, account manager and authenticator rather than being
     * injected itself.
     */
    private val playerIdService = PlayerIdService(
        renvoriaService = renvoriaService,
        accountManager = accountManager,
        authenticationManager = authenticationManager,
    )

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Keyed by course instance id, which is how cancelCourseInstance looks instances up;
     * LinkedHashMap keeps insertion order.
     */
    private val _instances = LinkedHashMap<String, CourseInstance>()

    /**
     * Starts empty and goes out through asStateFlow, so collectors cannot write to it.
     */
    private val _courses = MutableStateFlow<Map<String, CourseInstance>>(emptyMap())
    val courses: StateFlow<Map<String, CourseInstance>> = _courses.asStateFlow()

    private val _loginState = MutableStateFlow<CourseAssignmentState>(CourseAssignmentState.LoginState)
    val loginState: StateFlow<CourseAssignmentState> = _loginState.asStateFlow()

    init {
        // Registering in init means events can arrive as soon as the ViewModel is built, and the
        // matching unregister in onCleared stops the bus from holding a reference to it after it
        // is cleared.
        EventBus.getDefault().register(this)
    }

    /**
     * Read once while the ViewModel is being built, so later changes to the selected organisation
     * are not reflected here.
     */
    private val selectedOrganisation: RenvoriaOrganisationModel? = accountManager.selectedOrganizationModel

    fun cancelCourseInstance(courseInstanceId: String, callback: (() -> Unit)? = null) {
        val instance = _instances[courseInstanceId]
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun didLogin(event: DidLoginEvent) {
        when (_loginState.value) {
            CourseAssignmentState.LoginState -> {
                currentInstance?.let { cancelCourseInstance(it.id) }
            }
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }
}
