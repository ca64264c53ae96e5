/*
 * Publishes the notification center's list state, rebuilding it each time the local repository's
 * notifications LiveData emits. Eligible accounts see stored notifications merged with
 * remoteNotifications, newest first, with hasMore set while a paging cursor is held. Other
 * accounts see only the repository's own sorted list, with hasMore false. The cursor and
 * remoteNotifications fields are shared state that updateState reads on every rebuild.
 */
package no.ixbevan.renvoria.android.notifications.center

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.setMutableValue
import app.featureflags.NotificationsPollIntervalFlag
import app.hints.OnboardingHintManager
import app.network2.NotificationCenterService
import app.notifications.NotificationListDto
import auth.AccountAuthenticator
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.notifications.center.model.NotificationDto

class NotificationCenterViewModel(
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val onboardingManager: OnboardingHintManager,
    private val localRepository: NotificationCenterLocalRepository,
    notificationCenterService: NotificationCenterService
) {
    companion object

    /**
     * A non-null cursor means more pages remain, and for eligible accounts it alone decides
     * hasMore.
     */
    private var cursor: String? = null
    private val remoteNotifications = mutableListOf<NotificationDto>()
    /**
     * Starts as an empty list with hasMore false until the first rebuild.
     */
    private val stateLiveData: LiveData<NotificationListDto> = MutableLiveData(NotificationListDto(listOf(), false))

    init {
        // Rebuild the state whenever the stored notifications change
        localRepository.getNotificationsLiveData().observeForever {
            updateState()
        }
    }

    /**
     * All three checks must pass: a uuid is present, the user is not a young student, and polling
     * is enabled; any failure selects the fallback list.
     */
    private fun isEligibleForNotifications() =
        accountManager.uuid != null && !accountManager.isUserYoungStudent() && NotificationsPollIntervalFlag.INSTANCE.isPollingEnabled()

    private fun getMergedNotifications(): List<NotificationDto> {
        // Plain concatenation keeps duplicates, so an entry held both locally and remotely appears
        // twice.
        return (localRepository.getAllNotifications() + remoteNotifications)
            .sortedWith(NotificationTimestampComparator())
    }

    private fun getFallbackNotifications(): List<NotificationDto> {
        return localRepository.getSortedNotifications()
    }

    private fun updateState() {
        if (!isEligibleForNotifications()) {
            setState(getFallbackNotifications(), false)
        } else {
            setState(getMergedNotifications(), cursor != null)
        }
    }

    private fun setState(notifications: List<NotificationDto>, hasMore: Boolean) {
        stateLiveData.setMutableValue(NotificationListDto(notifications, hasMore))
    }

    // Orders notifications by timestamp, newest first
    class NotificationTimestampComparator : Comparator<Any> {
        /**
         * The parameters are swapped (the first is named B), so compareValues(a, b) sorts newest
         * first. For example, timestamps 5 and 9 give compareValues(9, 5) > 0, placing 9 before 5.
         * Null timestamps rank lowest and sort last, and a non-NotificationDto argument throws
         * ClassCastException.
         */
        override fun compare(notificationDtoB: Any, notificationDtoA: Any): Int {
            val a = (notificationDtoA as NotificationDto).notification?.timestamp
            val b = (notificationDtoB as NotificationDto).notification?.timestamp
            return compareValues(a, b)
        }
    }
}
