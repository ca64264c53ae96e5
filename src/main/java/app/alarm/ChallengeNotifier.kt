/*
 * Schedules and shows end-of-challenge reminders for RenvoriaGame items. NotificationScheduler
 * handles the alarm plumbing. The overrides here supply the action, the ChallengeId extra, a
 * request code from the id hash and a trigger time taken from the game's endTime. When the alarm
 * fires, onAlarmReceived reads the id back, loads the game from RenvoriaGameRepository and hands
 * it to showChallengeNotification. That method reschedules still-running games, picks an
 * ending-soon or ended message and posts through postNotification, either directly or after a
 * cache-only Glide image lookup through ChallengeImageTarget.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import app.challenge.ChallengeManager
import cards.RefreshableScreen
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvoria.kids.R
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import links.ChallengeLinks
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.notifications.center.LocalNotificationCenterData
import no.ixbevan.renvoria.android.notifications.center.model.NotificationAttributes

object ChallengeNotifier : NotificationScheduler<RenvoriaGame>() {
    var action = "Challenge"
    private val challengeIdExtra = "ChallengeId"
    private val channelId = "no.ixbevan.renvoria.Challenges"

    /**
     * Without exact-alarm permission on Android 12 or later, only expired games get an inexact
     * alarm; all other games get no alarm at all.
     */
    override fun allowInexactFallback(item: RenvoriaGame): Boolean = item.isExpired

    override fun getAction(item: RenvoriaGame): String = action

    override fun getExtras(item: RenvoriaGame): Bundle {
        val extras = Bundle()
        extras.putString(challengeIdExtra, item.challengeId)
        return extras
    }

    /**
     * Equal challenge ids give equal request codes, so rescheduling a game replaces its pending
     * alarm instead of adding a second one.
     */
    override fun getRequestCode(item: RenvoriaGame): Int =
        item.challengeId.hashCode()

    override fun getTriggerTime(item: RenvoriaGame): Long {
        var triggerTime = getStartTime(item)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = triggerTime
        val hourOfDay = calendar.get(HOUR_OF_DAY)
        // Times between 23:00 and 08:00 are moved to 08:00
        val shouldTriggerNow = hourOfDay < 8 || hourOfDay >= 23
        if (shouldTriggerNow) {
            // Adds whole hours until 08:00 and keeps the minutes: at 23:30, (32 - 23) % 24 = 9
            // hours gives 08:30 the next day; at 03:10, 29 % 24 = 5 hours gives 08:10 the same
            // day.
            triggerTime += (32 - hourOfDay) % 24 * AlarmManager.INTERVAL_HOUR
        }

        // This applies only to times that were not shifted and are more than an hour away, and the
        // alarm moves one hour earlier only when updateGameStatus returns false; e.g. an endTime
        // of 15:00 checked at 10:00 fires at 14:00, otherwise it stays at 15:00.
        if (!shouldTriggerNow && Calendar.getInstance().timeInMillis < triggerTime - AlarmManager.INTERVAL_HOUR) {
            if (!RenvoriaGameRepository.updateGameStatus(item)) {
                triggerTime -= AlarmManager.INTERVAL_HOUR
            }
        }

        return triggerTime
    }

    /**
     * The trigger is derived from the game's end time, not its start time.
     */
    private fun getStartTime(item: RenvoriaGame): Long = item.endTime

    fun onAlarmReceived(context: Context, intent: Intent) {
        // Alarms that carry no id extra are ignored.
        val challengeId = intent.getCharSequenceExtra(challengeIdExtra)?.toString() ?: return
        // The game arrives in a callback; a null result is passed on and then dropped by the
        // document check.
        RenvoriaGameRepository.loadGameByKey(challengeId) { challenge ->
            showChallengeNotification(context, challengeId, challenge as RenvoriaGame?)
        }
    }

    fun rescheduleAllChallenges(context: Context) {
        RenvoriaGameRepository.loadAllGames { games -> rescheduleEach(games as List<RenvoriaGame>) }
    }

    /**
     * This calls the one-argument form, so the override's answered/deleted gate applies and the
     * application context from the base default is used.
     */
    private fun rescheduleEach(games: List<RenvoriaGame>) {
        games.forEach { scheduleNotification(it) }
    }

    override fun scheduleNotification(item: RenvoriaGame, context: Context) {
        // Games that are all answered or deleted get no alarm.
        if (!item.isAllAnswered && !item.isDeleted) {
            super.scheduleNotification(item, context)
        }
    }

    private fun showChallengeNotification(context: Context, challengeId: String, challenge: RenvoriaGame?) {
        // Games without a document return silently; from here on the document is treated as
        // non-null, which the image lookup below relies on.
        if (challenge?.document == null) return

        val hasChallengeToShow = !challenge.isExpired
        val challengeName = challenge.document?.getTitle()
            ?: context.resources.getText(R.string.notification_assign_default_title).toString()
        // Keywords hold the title only when the document has one; otherwise they are null.
        val keywords = challenge.document?.getTitle()?.let { listOf(it) }
        val messageRes: Int
        val localNotificationKey: String
        if (hasChallengeToShow) {
            // A game that is still running queues its next alarm first, because each exact alarm
            // fires only once.
            scheduleNotification(challenge)

            // An ending-soon notice is shown only when updateGameStatus returns false; when it
            // returns true, nothing is posted.
            if (!RenvoriaGameRepository.updateGameStatus(challenge)) {
                messageRes = R.string.notification_assignment_end_soon
                localNotificationKey = "notification_center_assignment_ending_soon"
            } else {
                return
            }
        } else {
            messageRes = R.string.notification_assignment_ended
            localNotificationKey = "notification_center_assignment_ended"
        }

        val challengeImageUrl = challenge.document.imageUrl
        if (challengeImageUrl.isNullOrEmpty()) {
            postNotification(context, challengeId, challengeName, messageRes, localNotificationKey, keywords, challenge = challenge)
        } else {
            // The load is cache-only: an uncached image goes to onLoadFailed, so the notice is
            // posted without an icon instead of waiting on the network.
            val options = RequestOptions().onlyRetrieveFromCache(true)
            Glide.with(context).asBitmap().load(challengeImageUrl).apply(options).into(
                ChallengeImageTarget(context, challengeId, challengeName, messageRes, localNotificationKey, keywords, challenge)
            )
        }
    }

    private fun createContentIntent(context: Context, challenge: RenvoriaGame): PendingIntent {
        val intent = Intent(context, RefreshableScreen::class.java)
        // The challenge URL set as intent data makes each game's PendingIntent distinct, even
        // though all of them use request code 0.
        intent.data = Uri.parse(ChallengeManager.getChallengeUrl(challenge.challengeId))
        return PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun postNotification(context: Context, challengeId: String, title: String, messageRes: Int, analyticsTemplate: String? = null, keywords: List<String>? = null, bitmap: Bitmap? = null, challenge: RenvoriaGame) {
        // This uses the same hash as the alarm request code, so a later notice for the same game
        // replaces the earlier one in the tray.
        val notificationId = challengeId.hashCode()

        val message = context.resources.getText(messageRes).toString()

        // The challenge name goes into the body text and the resource message becomes the title.
        val notification = NotificationBuilder(context)
            .setNotificationId(notificationId)
            .setChannelId(channelId)
            .setChannelName(context.resources.getString(R.string.assigned_renvoria_notification_name))
            .setContentText(title)
            .setTitle(message)
            .setContentIntent(createContentIntent(context, challenge))
            .setLargeIcon(bitmap)
            .build()

        val attributes = NotificationAttributes(
            challengeId,
            challenge.endTime,
            challenge.startTime,
            workspaceId = challenge.hostOrganisationId,
            initiatorUserName = challenge.quizMasterUsername
        )

        val imageUrl = challenge.document.imageUrl
        // The notification-center entry gets its own deep link from ChallengeLinks, separate from
        // the URL in the content intent.
        val deepLinkData = ChallengeLinks.buildChallengeUri(challenge.challengeId, null).toString()
        showNotification(
            context,
            notificationId,
            notification,
            LocalNotificationCenterData(
                notificationId,
                attributes,
                message,
                analyticsTemplate,
                keywords,
                imageUrl,
                deepLinkData
            )
        )
    }

    /**
     * Glide target that posts exactly one notification once the cache lookup settles: with the
     * bitmap as large icon on success, and without an icon on failure or when cleared.
     */
    private class ChallengeImageTarget(
        private val context: Context,
        private val challengeId: String,
        private val title: String,
        private val messageRes: Int,
        private val analyticsTemplate: String,
        private val keywords: List<String>?,
        private val challenge: RenvoriaGame
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            postNotification(context, challengeId, title, messageRes, analyticsTemplate, keywords, resource, challenge)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            postNotification(context, challengeId, title, messageRes, analyticsTemplate, keywords, challenge = challenge)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            postNotification(context, challengeId, title, messageRes, analyticsTemplate, keywords, challenge = challenge)
        }
    }
}
