/*
 * Registers an activity-result launcher on a BaseActivity that sends each result to
 * onResultReceived. It also picks one of five onboarding feedback strings at random from the
 * application's resources.
 */
package onboarding

import androidx.activity.result.ActivityResult
import com.renvoria.kids.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.BaseActivity

object OnboardingFeedbackHelper {
    @JvmStatic
    fun BaseActivity.registerOnboardingResult() =
        registerForActivityResult(StartActivityForResult()) {
            onResultReceived(it)
        }

    private fun onResultReceived(result: ActivityResult) {

    }

    /**
     * Each call loads all five strings through the application context and returns one picked at
     * random.
     */
    fun getRandomFeedbackText(): String {
        return listOf(
            RenvoriaApplication.getContext().resources.getString(R.string.onboarding_feedback_awesome),
            RenvoriaApplication.getContext().resources.getString(R.string.onboarding_feedback_great),
            RenvoriaApplication.getContext().resources.getString(R.string.onboarding_feedback_nice),
            RenvoriaApplication.getContext().resources.getString(R.string.onboarding_feedback_cool),
            RenvoriaApplication.getContext().resources.getString(R.string.onboarding_feedback_good_stuff),
        ).random()
    }
}
