/*
 * A singleton that decides whether read-aloud can run and fetches audio items for a card.
 * Availability combines the ReadAloudFlag feature flag, a private SharedPreferences boolean that
 * defaults to false, kids mode, the showAlways argument and the document's language support.
 * buildState packs these into a ReadAloudStatus, and getReadAloudState maps them to an analytics
 * value. fetchAudioItems tries the AudioItemsRepository cache first and goes to the network only
 * when the cache is empty and the device is connected.
 */
package no.ixbevan.renvoria.android.readaloud

import javax.inject.Singleton
import javax.inject.Inject
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import readaloud.cache.AudioItemsRepository
import app.featureflags.ReadAloudFlag
import featureflags.ReadAloudLanguagesFlag
import app.network.result.NetworkCaller
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.readaloud.model.AudioItems
import no.ixbevan.renvoria.android.readaloud.model.LanguageInputBody
import app.readaloud2.ApiResult
import app.readaloud2.ReadAloudStatus
import app.readaloud2.ReadAloudUnavailableReason
import app.text.StringUtils

@Singleton
class ReadAloudRepository @Inject constructor(private val readAloudBackendAdapter: AudioItemsRepository) {

    /**
     * All three conditions must hold, and a null document counts as supported.
     */
    private fun isReadAloudAllowed(renvoriaDocument: DocumentEntity?, showAlways: Boolean): Boolean {
        return isReadAloudPrefEnabled()
                && isAllowedForSession(showAlways)
                && (renvoriaDocument?.isReadAloudSupported() ?: true)
    }

    private fun isReadAloudPrefEnabled(): Boolean {
        // The preference is read through the application context on every call, so a changed value
        // takes effect at once.
        val prefs: SharedPreferences = RenvoriaApplication.Companion.getAppContext()
            .getSharedPreferences(SHARED_PREFS_READ_ALOUD, Context.MODE_PRIVATE)
        return prefs.getBoolean(READ_ALOUD_PREFS_KEY, false)
    }

    private fun isReadAloudFeatureEnabled(): Boolean {
        return ReadAloudFlag.INSTANCE.resolve()
    }

    private fun isAllowedForSession(showAlways: Boolean): Boolean {
        // Returns true only when not in kids mode and showAlways is false, so showAlways true
        // makes this false everywhere it is used.
        return !RenvoriaApplication.Companion.isKidsMode() && !showAlways
    }

    // Serves cached audio when present, otherwise loads it only while the device is online.
    suspend fun fetchAudioItems(
        renvoriaId: String?,
        challengeKey: String?,
        cardIndex: Int,
        lastModified: Long?
    ): ApiResult {
        // A null or empty id returns Empty before any cache lookup or request object is created.
        if (renvoriaId.isNullOrEmpty()) return ApiResult.Empty

        val readAloudRequestData = ReadAloudRequestData(
            renvoriaId = renvoriaId,
            challengeId = challengeKey,
            questionIndex = cardIndex,
            lastModified = lastModified
        )

        val cachedAudioItems = readAloudBackendAdapter.getCachedAudioItems(readAloudRequestData)
        // A null cache result and an empty one are treated alike.
        if (cachedAudioItems.isNullOrEmpty()) {
            // When there is no cache and no connection, the result is Idle and no load is
            // attempted.
            if (!RenvoriaApplication.Companion.isNetworkConnected()) return ApiResult.Idle
            return readAloudBackendAdapter.loadAudioItems(readAloudRequestData)
        } else {
            return ApiResult.Data(cachedAudioItems)
        }
    }

    fun buildAudioUrl(audioItems: AudioItems): String? {
        // A null url gives null; otherwise primaryUsage=kids is appended, after any query the url
        // already has.
        return audioItems.url?.let { questionUrl ->
            Uri.parse(questionUrl).buildUpon()
                .appendQueryParameter("primaryUsage", "kids")
                .toString()
        }
    }

    suspend fun updateLanguageInput(languageInputBody: LanguageInputBody) =
        NetworkCaller.safeCall {
            readAloudBackendAdapter.loadLanguageAudio(languageInputBody)
        }

    fun getSupportedLanguages() = ReadAloudLanguagesFlag.resolve()

    /**
     * When the flag is off the result is DISABLED whatever the preference says; when it is on, the
     * preference picks TRUE or FALSE.
     */
    fun getReadAloudState() : Analytics.ReadAloudState {
        val featureFlag = isReadAloudFeatureEnabled()
        return if(featureFlag) {
            val isFeatureEnabled = isReadAloudPrefEnabled()
            val readAloud = when(isFeatureEnabled) {
                true -> Analytics.ReadAloudState.READ_ALOUD_TRUE
                false -> Analytics.ReadAloudState.READ_ALOUD_FALSE
            }
            readAloud
        } else {
            Analytics.ReadAloudState.READ_ALOUD_DISABLED
        }
    }

    /**
     * With the flag on, alternateMode false, no kids mode, showAlways false, a supported document
     * and the preference on, this returns (true, true, TALK_BACK_ENABLED, true), because the
     * reason is computed even when read-aloud is allowed.
     */
    fun buildState(
        renvoriaDocument: DocumentEntity?,
        showAlways: Boolean,
        alternateMode: Boolean,
    ): ReadAloudStatus {
        val supportedLanguage = renvoriaDocument?.isReadAloudSupported() ?: true
        val enabledByFeatureFlag = isReadAloudFeatureEnabled()
        // alternateMode forces featureEnabled to false even when the flag is on.
        val featureEnabled = enabledByFeatureFlag && !alternateMode
        val sessionLevel = isAllowedForSession(showAlways)
        val isSupported = sessionLevel && supportedLanguage
        val reason = getUnavailableReason(renvoriaDocument, showAlways)
        val allowed = isReadAloudAllowed(renvoriaDocument, showAlways) && supportedLanguage
        return ReadAloudStatus(featureEnabled, isSupported, reason, allowed)
    }

    fun getUnavailableReason(renvoriaDocument: DocumentEntity?, showAlways: Boolean): ReadAloudUnavailableReason {
        // Language takes precedence; showAlways maps to RENVORIA_IS_OUTDATED, and anything else to
        // TALK_BACK_ENABLED.
        return if (renvoriaDocument?.isReadAloudSupported() == false) {
            ReadAloudUnavailableReason.LANGUAGE_NOT_SUPPORTED
        } else if (showAlways) {
            ReadAloudUnavailableReason.RENVORIA_IS_OUTDATED
        } else {
            ReadAloudUnavailableReason.TALK_BACK_ENABLED
        }
    }

    companion object {
        /**
         * These name the preferences file and the boolean key read by isReadAloudPrefEnabled.
         */
        private const val SHARED_PREFS_READ_ALOUD = "SHARED_PREFS_READ_ALOUD"
        private const val READ_ALOUD_PREFS_KEY = "READ_ALOUD_PREFS_KEY"
    }
}
