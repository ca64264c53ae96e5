/*
 * Bridges Snap Kit login with the account's Solterex avatar and the Solterex sticker feature flag.
 * A logout event arriving through EventBus clears the Snap Kit token. refreshSolterexId fetches
 * the user's Solterex id through SnapLogin.fetchUserData and pushes an avatar update when it
 * differs from the stored one. Sticker ids and URLs come from the flag's id lists and URL
 * template, and a shared-preferences timestamp decides when the banner is due again.
 */
package no.ixbevan.renvoria.android.solterex

import android.content.Context
import app.solterex.SolterexAuthHelper
import app.solterex.RandomStickerModel
import app.featureflags.SolterexStickersFlag
import app.network2.SolterexService
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.snapchat.kit.sdk.login.models.MeData
import com.snapchat.kit.sdk.login.models.UserDataResponse
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.AvatarType
import no.ixbevan.renvoria.android.restapi.models.UpdateUserModel

class SolterexManager(
    private val accountManager: AccountManager,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val solterexService: SolterexService,
) {
    /**
     * GraphQL query that fetchSolterexId sends through SnapLogin.fetchUserData.
     */
    private val solterexQuery = """{me{bitmoji{id}}}"""
    private val prefsName = "SolterexSharedPrefs"
    private val lastSeenKey = "SolterexLastTimeBannerSeen"
    private val bannerIntervalMillis = 604800000L // 7 days

    private val solterexRepository = SolterexAuthHelper(solterexService)

    var pendingCallback: (String?) -> Unit = {}

    /**
     * True when no timestamp was saved (default 0) or the saved one is older than the interval;
     * seen 8 days ago gives true, 6 days ago false.
     */
    val isBannerDue: Boolean
        get() {
            val prefs = RenvoriaApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val lastSeen = prefs.getLong(lastSeenKey, 0)
            return lastSeen < System.currentTimeMillis() - bannerIntervalMillis
        }

    init {
        // Registering here is what lets EventBus deliver DidLogoutEvent to didLogout.
        EventBus.getDefault().register(this)
    }

    /**
     * Calls the helper's startLogin when isSolterexLoggedIn is true; otherwise starts Snap Kit's
     * token grant.
     */
    fun ensureLoggedIn(context: Context) {
        if (isSolterexLoggedIn()) {
            solterexRepository.startLogin(context)
        } else {
            SnapLogin.getAuthTokenManager(context).startTokenGrant()
        }
    }

    fun getStickerIdFor(randomSticker: RandomStickerModel): String? {
        // A missing flag or missing sticker ids means no id at all.
        val solterexStickerIds = SolterexStickersFlag.INSTANCE.resolve()?.stickerIds
        return if (solterexStickerIds != null) {
            try {
                // The first matching flag wins: winning uses the winning list, podium or correct
                // the happy list, anything else the sad list.
                when {
                    randomSticker.winning -> pickStickerId(solterexStickerIds.winning, randomSticker.seed)
                    randomSticker.podium -> pickStickerId(solterexStickerIds.happy, randomSticker.seed)
                    randomSticker.correct -> pickStickerId(solterexStickerIds.happy, randomSticker.seed)
                    else -> pickStickerId(solterexStickerIds.sad, randomSticker.seed)
                }
            } catch (e: NoSuchElementException) {
                // An empty id list ends here: random() raises NoSuchElementException, and a seed
                // modulo zero raises ArithmeticException.
                null
            } catch (e: ArithmeticException) {
                null
            }
        } else {
            null
        }
    }

    @Subscribe
    fun didLogout(event: DidLogoutEvent) {
        clearSession(RenvoriaApplication.getAppContext())
    }

    suspend fun loadStickerUrls(avatarId: String) = solterexRepository.fetchAvatarId(avatarId)

    /**
     * A seed picks deterministically, so the same seed and list always give the same id; seed -7
     * with 3 ids gives -7 % 3 = -1, abs 1, ids[1].
     */
    private fun pickStickerId(ids: List<String>, seed: Long?) = when (seed) {
        null -> ids.random()
        else -> ids[abs(seed % ids.size).toInt()]
    }

    fun isSolterexLoggedIn() = solterexRepository.isImojiInstalled()

    fun addListener(context: Context, listener: LoginStateController.OnLoginStateChangedListener) =
        SnapLogin.getLoginStateController(context).addOnLoginStateChangedListener(listener)

    fun removeListener(context: Context, listener: LoginStateController.OnLoginStateChangedListener) =
        SnapLogin.getLoginStateController(context).removeOnLoginStateChangedListener(listener)

    /**
     * Runs only when SnapLogin.isUserLoggedIn(context) holds and the account already uses a Solterex avatar.
     */
    fun refreshSolterexId(context: Context) {
        if (SnapLogin.isUserLoggedIn(context) && accountManager.userHasSolterexAvatar()) {
            // The callback may receive null, which updateAvatarIfChanged ignores.
            fetchSolterexId(context) { updateAvatarIfChanged(it) }
        }
    }

    fun fetchSolterexId(context: Context, callback: (String?) -> Unit) {
        // Receives null when the request fails or the response has no Solterex id.
        fetchUserData(context, query = solterexQuery) { callback(it?.solterexData?.id) }
    }

    /**
     * Does nothing for a null id or one equal to the stored solterexAvatarId, so repeated
     * refreshes don't resend the same avatar.
     */
    private fun updateAvatarIfChanged(solterexId: String?) {
        solterexId?.let {
            if (solterexId != accountManager.solterexAvatarId) {
                val avatarType = AvatarType.SOLTEREX
                accountStatusUpdater.updateAvatar(
                    UpdateUserModel.UpdateUserAvatarModel(type = avatarType.value, id = solterexId),
                    avatarType,
                    true,
                    { onAvatarUpdated() },
                    { onAvatarUpdateFailed() },
                )
            }
        }
    }

    private fun onAvatarUpdated() {
    }

    private fun onAvatarUpdateFailed() {
    }

    private fun fetchUserData(context: Context, query: String, callback: (MeData?) -> Unit) {
        SnapLogin.fetchUserData(context, query, null, SolterexUserDataCallback(callback))
    }

    /**
     * Turns both Snap Kit outcomes into one nullable result: success passes the me data, which may
     * itself be null, and any failure passes null, ignoring its code.
     */
    private class SolterexUserDataCallback(private val callback: (MeData?) -> Unit) : FetchUserDataCallback {
        override fun onSuccess(response: UserDataResponse?) {
            callback(response?.data?.me)
        }

        override fun onFailure(isResetCredentialsError: Boolean, errorCode: Int) {
            callback(null)
        }
    }

    /**
     * Also run from didLogout when the account logs out.
     */
    fun clearSession(context: Context) = SnapLogin.getAuthTokenManager(context).clearToken()

    /**
     * Stores the current time under the key isBannerDue reads, so the banner stays not due for the
     * next interval; apply writes asynchronously.
     */
    fun saveLastBannerSeen() {
        val prefs = RenvoriaApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putLong(lastSeenKey, System.currentTimeMillis())
        editor.apply()
    }

    companion object {
        /**
         * Fills {avatarId} and blanks {stickerId}: with avatarId x, the template part
         * {avatarId}/{stickerId} becomes x/. A null avatarId, flag or template gives null.
         */
        @JvmStatic
        fun getStickerUrlForAvatar(avatarId: String?): String? {
            return avatarId?.let {
                val solterexStickersModel = SolterexStickersFlag.INSTANCE.resolve()
                solterexStickersModel?.stickerUrl?.replace("{avatarId}", avatarId)?.replace("{stickerId}", "")
            }
        }

        /**
         * Null if either id, the flag or its template is missing.
         */
        fun getStickerUrlForIds(avatarId: String?, stickerId: String?): String? {
            return avatarId?.let {
                stickerId?.let {
                    val solterexStickersModel = SolterexStickersFlag.INSTANCE.resolve()
                    solterexStickersModel?.stickerUrl?.replace("{avatarId}", avatarId)?.replace("{stickerId}", stickerId)
                }
            }
        }

        /**
         * Picks a random pose id on each call, so URLs can differ between calls; a missing pose
         * list makes the result null.
         */
        fun getPosedStickerUrl(avatarId: String?): String? {
            val solterexStickersModel = SolterexStickersFlag.INSTANCE.resolve()
            val poseId = solterexStickersModel?.stickerIds?.poses?.random()
            return getStickerUrlForIds(avatarId, poseId)
        }
    }
}
