/*
 * Keeps locally created notification-center entries in memory, saves them as one JSON map in a
 * preferences DataStore, and publishes them through LiveData. On construction it subscribes to the
 * event bus and starts collecting the stored JSON. Each emission drops entries older than about
 * two months, replaces the in-memory map and LiveData value, and writes back if anything was
 * removed. New entries, arriving by event or by direct call, are stored under their id, then
 * saved, the onboarding hint manager is told notifications were seen, and LiveData is refreshed.
 */
package no.ixbevan.renvoria.android.notifications.center

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.setMutableValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import events.DidPostLocalNotificationEvent
import app.hints.OnboardingHintManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.notifications.center.model.NotificationAction
import no.ixbevan.renvoria.android.notifications.center.model.NotificationBase
import no.ixbevan.renvoria.android.notifications.center.model.NotificationDto
import no.ixbevan.renvoria.android.notifications.center.model.NotificationEnrichment
import app.notifications.NotificationState
import app.notifications.NotificationType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NotificationCenterLocalRepository(
    private val onboardingManager: OnboardingHintManager,
    private val gson: Gson
) {

    companion object {
        private const val LOCAL_NOTIFICATIONS_STORAGE_KEY = "LocalNotifications"
        private const val LOCAL_NOTIFICATIONS_KEY = "notifications"
    }

    /**
     * The whole map lives in this preferences file under the single string key declared below.
     */
    private val Context.dataStore by preferencesDataStore(LOCAL_NOTIFICATIONS_STORAGE_KEY)
    private val storeKey = stringPreferencesKey(LOCAL_NOTIFICATIONS_KEY)

    /**
     * Coroutines start on the main dispatcher, so map and LiveData updates happen there; only the
     * DataStore write moves to IO.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private val notificationsLiveData: LiveData<MutableMap<Int, NotificationDto>> = MutableLiveData<MutableMap<Int, NotificationDto>>(
        linkedMapOf()
    )
    /**
     * Keyed by notificationId; replaced wholesale by each DataStore emission and changed in place
     * by addLocalNotification.
     */
    private var notifications = mutableMapOf<Int, NotificationDto>()

    init {
        EventBus.getDefault().register(this)

        // Registration happens before loading, so events can be received while the first read is
        // still running.
        loadNotifications()
    }

    private fun isExpired(dto: NotificationDto): Boolean {
        // Equals 5,184,000,000 ms, i.e. 60 days.
        val validityMillis = 2 * 30 * 24 * 60 * 60 * 1000L // 2 months

        // Stored timestamps are epoch seconds, so they are scaled to milliseconds; a missing
        // notification or timestamp becomes 0 and so always counts as expired.
        val timestamp = (dto.notification?.timestamp ?: 0L) * 1000
        return timestamp < (System.currentTimeMillis() - validityMillis)
    }

    private fun loadNotifications() {
        val notificationsFlow = RenvoriaApplication.getInstance().dataStore.data.map { preferences ->
            val json = preferences[storeKey] ?: "[]"
            // JSON object keys are strings; the type token makes Gson read them back as Int keys.
            val listType = object : TypeToken<HashMap<Int, NotificationDto>>() {}.type
            gson.fromJson<Any>(json, listType) as Map<Int, NotificationDto>
        }

        scope.launch {
            // This collection keeps running, so every later write, including those made here,
            // triggers another pruning pass.
            notificationsFlow.collect { notifications ->
                pruneExpired(notifications)
            }
        }
    }

    private fun pruneExpired(map: Map<Int, NotificationDto>) {
        val filtered = map.filterNot { isExpired(it.value) }
        notifications = filtered.toMutableMap()
        notificationsLiveData.setMutableValue(notifications)

        // Writes back only when something was dropped; the resulting emission has nothing left to
        // prune, so it does not write again.
        if (map.size != notifications.size) { // Prune old
            scope.launch {
                saveNotifications()
            }
        }
    }

    private suspend fun saveNotifications() {
        // Copies the map before switching threads, so Gson serializes a fixed snapshot.
        val immutableMap = notifications.toMutableMap()
        withContext(Dispatchers.IO) {
            RenvoriaApplication
                .getInstance()
                .dataStore
                .edit {
                    val json = gson.toJson(immutableMap)
                    it[storeKey] = json
                }
        }
    }

    private fun toNotificationDto(localNotificationData: LocalNotificationCenterData): NotificationDto {
        return NotificationDto(
            notification = NotificationBase(
                id = localNotificationData.notificationId.toString(),
                timestamp = System.currentTimeMillis() / 1000,
                type = NotificationType.LOCAL_NOTIFICATION,
                state = NotificationState.NEW,
                attributes = localNotificationData.notificationAttributes
            ),
            enrichment = NotificationEnrichment(
                message = localNotificationData.notificationMessage,
                imageUrl = localNotificationData.imageUrl,
                category = NotificationCategory.LOCAL.category,
                minimumVersion = null,
                action = listOf(NotificationAction(
                    url = localNotificationData.actionUrl,
                    type = "default"
                )),
                avatar = null,
                customMessageIdName = localNotificationData.customMessageIdName,
                customMessageArguments = localNotificationData.customMessageArguments,
                imageBackground = localNotificationData.imageBackground,
                fallbackImage = localNotificationData.fallbackImage,
                fallbackImageSeed = localNotificationData.fallbackImageSeed
            )
        )
    }

    /**
     * Invoked by the EventBus whenever a DidPostLocalNotificationEvent is posted.
     */
    @Subscribe
    fun didPostLocalNotification(event: DidPostLocalNotificationEvent) {
        addLocalNotification(event.localNotificationData)
    }

    fun getNotificationsLiveData() = notificationsLiveData

    /**
     * Returns the map's live values view, so later changes to the map show through.
     */
    fun getAllNotifications(): MutableCollection<NotificationDto> = notifications.values

    fun getSortedNotifications(): List<NotificationDto> {
        // Arguments are swapped to sort newest first; a null timestamp compares lowest and lands
        // last.
        return notifications.values.sortedWith { o1, o2 ->
            compareValues(o2.notification?.timestamp, o1.notification?.timestamp)
        }
    }

    fun addLocalNotification(localNotificationData: LocalNotificationCenterData) {
        // A repeated id replaces the earlier entry, including its timestamp.
        notifications[localNotificationData.notificationId] =
            toNotificationDto(localNotificationData)

        scope.launch {
            saveNotifications()

            onboardingManager.markNotificationsSeen()

            // LiveData receives the map only after the save has finished.
            getNotificationsLiveData().setMutableValue(notifications)
        }
    }
}
