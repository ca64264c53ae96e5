/*
 * Holds the story screen's state: it turns the UriConfig variant into the story URL and exposes
 * the initial UiState as a read-only StateFlow. Its eventBus and accountManager fields are filled
 * by the application injector during init.
 */
package no.ixbevan.renvoria.android.courses.story

import android.net.Uri
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.links.LearnerUrls
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.courses.story.CourseStoryActivity.UriConfig
import app.workspace.CourseInstanceRepository

class CourseStoryViewModel(
    private val uriConfig: UriConfig,
    private val contentIndex: Int,
    private val canBeCompleted: Boolean,
    isPreview: Boolean,
    storyTitle: String,
) : ViewModel() {
    @Inject
    lateinit var eventBus: CourseInstanceRepository

    @Inject
    lateinit var accountManager: AccountManager

    private val completeEnabled: Boolean = canBeCompleted

    /**
     * Example: isPreview=true and canBeCompleted=false give a hidden button, enabled=true, and
     * storyTitle shown; outside preview the title is "".
     */
    private val mutableUiState = MutableStateFlow(
        UiState(
            !isPreview,
            !canBeCompleted,
            if (isPreview) storyTitle else "",
        ),
    )

    val uiState = mutableUiState.asStateFlow()

    /**
     * Runs before the init block, so it must not touch the injected fields.
     */
    private val storyUri: Uri = when (uriConfig) {
        is UriConfig.Default -> LearnerUrls.buildStoryUrl(
            uriConfig.storyId,
            uriConfig.courseInstanceId,
            uriConfig.storyCourseId,
            uriConfig.courseId,
        )
        is UriConfig.Learner -> LearnerUrls.buildEmbeddedStoryUrl(
            uriConfig.participantId,
            uriConfig.courseInstanceId,
        )
    }

    init {
        // Fills the lateinit fields; reading them earlier throws
        // UninitializedPropertyAccessException.
        RenvoriaApplication.getInjector(RenvoriaApplication.getAppContext()).inject(this)
    }
}
