package training

import androidx.fragment.app.FragmentActivity
import app.challenge.ChallengeManager
import app.course2.CourseInstanceActivity
import game.launch.FeedSection
import javax.inject.Inject
import sectionlist2.ContentCardAction
import training2.TrainingData

/**
 * Kids content repository. Its injection sites (BaseSectionListPresenter) hold it without calling
 * any member yet; TrainingContentFragment hands it the actions on its content cards.
 */
class KidsRepository @Inject constructor(
    private val challengeManager: ChallengeManager,
) {

    /**
     * VIEW opens the training: a challenge through the challenge manager (onLoading until it has
     * loaded or failed), a course in its course instance screen.
     */
    fun performAction(
        action: ContentCardAction,
        training: TrainingData,
        activity: FragmentActivity,
        onLoading: () -> Unit,
        onLoaded: () -> Unit,
        onError: () -> Unit,
    ) {
        when (action) {
            ContentCardAction.VIEW -> when (training) {
                is TrainingData.ChallengeTrainingData -> {
                    onLoading()
                    challengeManager.openChallenge(
                        activity = activity,
                        challengeIdOrPin = training.challengeId,
                        skipJoinDialog = false,
                        position = FeedSection.CORPORATE_AREA.toString(),
                        launchReason = FeedSection.CORPORATE_AREA,
                        onLoaded = onLoaded,
                        onError = onError,
                    )
                }
                is TrainingData.CourseTrainingData ->
                    CourseInstanceActivity.startCourseInstance(activity, training.courseInstanceId, null)
            }
        }
    }
}
