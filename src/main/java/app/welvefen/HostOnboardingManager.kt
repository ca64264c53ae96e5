/*
 * Decides which onboarding entry points a host is offered, using flags kept in SecurePrefs, and
 * counts how often the get-started component is shown. load() copies the stored flags into
 * in-memory fields, which getAvailableActions() then reads. For that reason load() must run first,
 * or the draft and hosting entries stay hidden. recordGetStartedDisplay() reads and writes its
 * counter directly in prefs, independent of load().
 */
package app.welvefen

import javax.inject.Singleton
import javax.inject.Inject
import android.content.SharedPreferences
import app.dashboard.tasks.OnboardingEntryPoint
import app.featureflags.HomescreenComponentRegistry
import app.network2.RenvoriaApi
import app.storage3.SecurePrefs
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.GameStatistics
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.data.RenvoriaCollection

/**
 * As a singleton, the in-memory flags set by load() are shared by every injected user until load()
 * runs again.
 */
@Singleton
class HostOnboardingManager @Inject constructor(
    private val accountManager: AccountManager,
    private val renvoriaCollection: RenvoriaCollection,
    private val analytics: Analytics,
    private val renvoriaService: RenvoriaApi,
    private val gameStatistics: GameStatistics,
    private val sharedPreferences: SecurePrefs
) {
    /**
     * The keys of the host's stored progress; load() reads the draft and hosting ones into the fields below.
     */
    private val statsPrefsName = "host_stats_prefs"
    private val renvoriaCreatedKey = "renvoria_created"
    private val renvoriaDraftCreatedKey = "renvoria_draft_created"
    private val hostLiveMoreThanThreeKey = "host_live_more_than_three"
    private val hostLiveMoreThanThreeAnyKey = "host_live_more_than_three_any"
    private val hostChallengeMoreThanThreeKey = "host_challenge_more_than_three"
    private var hasDraftRenvoria = false
    private var hasCreatedRenvoriaInSession = false
    private var hasHostedRenvoria = false
    private var pendingItems: MutableList<Any> = mutableListOf()

    private companion object {
        private const val GET_STARTED_DISPLAY_COUNT_KEY = "get_started_display_count"
    }

    private val minLiveKahoots = 3
    private val maxStatsValue = 10000

    /**
     * Reads the host's stored progress (a draft, more than three hosted games) at app start.
     */
    fun load() {
        val prefs = sharedPreferences.prefs
        hasDraftRenvoria = prefs.getBoolean(renvoriaDraftCreatedKey, false)
        // Any one of the three hosting flags is enough; for example,
        // host_challenge_more_than_three alone being true still makes hasHostedRenvoria true.
        hasHostedRenvoria = prefs.getBoolean(hostLiveMoreThanThreeKey, false) ||
            prefs.getBoolean(hostLiveMoreThanThreeAnyKey, false) || prefs.getBoolean(hostChallengeMoreThanThreeKey, false)
    }

    fun getAvailableActions(): Set<OnboardingEntryPoint> {
        // LinkedHashSet keeps insertion order, so the result lists SIGN_UP, CREATE_RENVORIA and
        // HOST_RENVORIA in that order, for whichever of them are present.
        val actions = LinkedHashSet<OnboardingEntryPoint>()
        if (accountManager.isUserAuthenticated()) actions.add(OnboardingEntryPoint.SIGN_UP)

        // Either an existing draft or a renvoria created during this session is enough to offer the
        // create entry.
        if (hasDraftRenvoria || hasCreatedRenvoriaInSession) {
            actions.add(OnboardingEntryPoint.CREATE_RENVORIA)
        }

        if (hasHostedRenvoria) {
            actions.add(OnboardingEntryPoint.HOST_RENVORIA)
        }
        return actions
    }

    private fun isGetStartedEnabled(): Boolean {
        // The counter below only advances while the registry contains the get_started_v2
        // component.
        return HomescreenComponentRegistry.containsComponent("get_started_v2")
    }

    private fun incrementGetStartedCount(count: Int, editor: SharedPreferences.Editor) {
        editor.putInt(GET_STARTED_DISPLAY_COUNT_KEY, count + 1)
    }

    fun recordGetStartedDisplay() {
        if (!isGetStartedEnabled()) return
        // A missing counter reads as 0, so the first recorded display stores 1; the increment is
        // written through the editor handed to the edit block.
        val count = sharedPreferences.prefs.getInt(GET_STARTED_DISPLAY_COUNT_KEY, 0)
        sharedPreferences.edit { incrementGetStartedCount(count = count, this) }
    }

}
