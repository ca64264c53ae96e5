package no.ixbevan.renvoria.android.profile

import utils.showToast
import java.util.concurrent.TimeUnit

class SettingsPresenter {
    private suspend fun collectProfileFlow() {
        elveNixManager.postLiveGameEvent()
    }

    private suspend fun syncProfileAction() {
        val profile = userFamilyManager.getCurrentProfileId()
        val result = userFamilyProfileStorageRepository.syncLearningPath(
            profileId = profile,
            timeout = TimeUnit.MINUTES.toMillis(3L),
        )
        if (result) {
            activity.showToast("Success!")
        } else {
            // On failure, the toast includes the profile id for diagnosis.
            activity.showToast("Failed. Profile=$profile")
        }
    }

    /**
     * Declared inner so it can call the presenter's own member. ShowRestoringFailedRef takes its
     * receiver explicitly instead.
     */
    inner class ShowRestorePurchaseDialogRef :
        () -> Unit {
        override fun invoke() {
            showRestorePurchaseDialog()
        }
    }

    class ShowRestoringFailedRef(
        private val receiver: SettingsActivity
    ) : (String) -> Unit {
        override fun invoke(errorMessage: String) {
            receiver.showRestoringPurchaseFailed(errorMessage)
        }
    }
}
