/*
 * Fetches the active reward season, posts encrypted game events and requests season points for an
 * owner through ElveNixApi, wrapping each response in ApiResult via NetworkCaller. Every call
 * except fetchState first passes through executeAuthenticated, which asks the authenticator to
 * re-authenticate and turns any thrown exception into a result. For an event, the model is
 * serialized to JSON with the injected Gson, encrypted under a key derived from the JWT subject of
 * the stored auth token, Base64-encoded and posted with the owner id. A missing owner id, token or
 * subject, or a zero season id, returns an error result without making a request.
 */
package app.elvenix

import app.api.error.ApiError
import app.api.error.toRetrofitError
import app.network.result.NetworkCaller
import app.network.result.ApiResult
import app.rewards.mapping.toSeasonModel
import app.rewards.mapping.toEventModel
import app.rewards.mapping.toPointsModel
import auth.AccountAuthenticator
import com.google.gson.Gson
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo
import no.ixbevan.renvoria.android.common.JWTParser
import no.ixbevan.renvoria.android.common.KeystoreCipher
import no.ixbevan.renvoria.android.data.model.elvenix.GameRewardSeasonModel
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEncryptedEventModel
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventModel
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel
import timber.log.Timber
import app.network.ElveNixApi
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import rewards.GameRewardSeason
import rewards.RewardsEventData
import rewards.SeasonPointsData

class ElveNixRepository2 @Inject constructor(
    private val gson: Gson,
    private val elveNixService: ElveNixApi,
    private val authenticationManager: AccountAuthenticator,
    private val accountManager: AccountManager
) : ElveNixRepository {

    /**
     * A response whose wrapper has no season gives a successful result holding null rather than an
     * error; otherwise the season is mapped with toSeasonModel.
     */
    override suspend fun fetchState(): ApiResult<GameRewardSeason?> =
        NetworkCaller.safeCallWith(
            caller = { elveNixService.getActiveSeason() },
            block = { wrapper: GameRewardSeasonModel.Wrapper ->
                val season = wrapper.season ?: return@safeCallWith null
                season.toSeasonModel()
            }
        )

    override suspend fun sendEvent(model: ElveNixEventRequestModel): ApiResult<RewardsEventData> =
        executeAuthenticated {
            // All three values fall back to empty strings, so a null owner id, a null token or a
            // token whose subject can't be parsed all fail the blank check below and return
            // NotAuthenticatedError before any encryption runs.
            val uuid = accountManager.userUuidAndIsFamilyProfile.ownerId.orEmpty()
            val accessToken = accountManager.authToken.orEmpty()
            val sub = parseSubject(accessToken).orEmpty()
            if (uuid.isBlank() || accessToken.isBlank() || sub.isBlank()) {
                val error = ApiError.NotAuthenticatedError.toRetrofitError(
                    description = "User is not logged in"
                )
                return@executeAuthenticated ApiResult.Error(error)
            }

            val payloadString = gson.toJson(model)
            // The subject is used as both password and salt in key derivation, so the same subject
            // always yields the same key.
            val encryptedPayload = payloadString.deriveKeyAndEncrypt(sub)
            // The bytes are encoded without padding or line breaks: 16 bytes give 22 characters
            // instead of 24.
            val encodedEventPayload = encryptedPayload.encodeBase64()
            val encryptedEvent = ElveNixEncryptedEventModel(payload = encodedEventPayload)
            NetworkCaller.safeCallWith(
                caller = { elveNixService.postGameEvent(uuid, encryptedEvent) },
                block = ElveNixEventModel::toEventModel
            )
        }

    override suspend fun fetchOwnerInfo(info: OwnerInfo): ApiResult<SeasonPointsData> =
        executeAuthenticated {
            // The owner id here comes from the caller's OwnerInfo, not from accountManager as in
            // sendEvent.
            val uuid = info.ownerId
            if (uuid.isNullOrBlank()) {
                val error = ApiError.NotAuthenticatedError.toRetrofitError(
                    description = "User is not logged in"
                )
                return@executeAuthenticated ApiResult.Error(error)
            }
            NetworkCaller.safeCallWith(
                caller = { elveNixService.updateGainedPremiumPrizes(info.ownerId, info.isFamilyProfile) },
                block = ElveNixSeasonPointsModel::toPointsModel
            )
        }

    override suspend fun updateOwnerInfo(seasonId: Int, info: OwnerInfo): ApiResult<SeasonPointsData> =
        executeAuthenticated {
            // Season id 0 is checked before the owner id, so a call with both a zero id and a
            // blank owner reports ValidationError.
            if (seasonId == 0) {
                return@executeAuthenticated ApiResult.Error(
                    ApiError.ValidationError.toRetrofitError(description = "Invalid season id")
                )
            }
            val uuid = info.ownerId

            if (uuid.isNullOrBlank()) {
                val error = ApiError.NotAuthenticatedError.toRetrofitError(
                    description = "User is not logged in"
                )
                return@executeAuthenticated ApiResult.Error(error)
            }
            NetworkCaller.safeCallWith(
                caller = { elveNixService.getUserSeasonPoints(seasonId, info.ownerId, info.isFamilyProfile) },
                block = ElveNixSeasonPointsModel::toPointsModel
            )
        }

    /**
     * A token the parser can't read gives null, which sendEvent treats as not logged in.
     */
    private fun parseSubject(token: String): String? = JWTParser(gson).parse(token)?.subject

    private fun ByteArray.encodeBase64(): String = android.util.Base64.encodeToString(
        this,
        android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP
    )

    private fun String.deriveKeyAndEncrypt(userId: String): ByteArray {
        // Key derivation
        val spec = PBEKeySpec(userId.toCharArray(), userId.toByteArray(), 1000, 256)
        // PBKDF2 with HMAC-SHA256 runs 1000 iterations to produce a 256-bit secret. That secret
        // and the transformation string go to KeystoreCipher, and only its resulting bytes are
        // returned.
        val secretKeySpec = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec)

        val padding = "AES/ECB/PKCS5Padding"
        return KeystoreCipher.encryptWith(this, secretKeySpec, padding).data
    }

    /**
     * When reAuthenticateUser returns false, block never runs and NotAuthenticatedError is
     * returned. An exception thrown by re-authentication or inside block, including key derivation
     * and encryption, is caught here and mapped by NetworkCaller.toResult.
     */
    private suspend fun <T> executeAuthenticated(block: suspend () -> ApiResult<T>): ApiResult<T> = try {
        if (!authenticationManager.reAuthenticateUser()) {
            Timber.d("User not authenticated. Did not request to server ")
            ApiResult.Error(ApiError.NotAuthenticatedError.toRetrofitError())
        } else {
            block()
        }
    } catch (error: Exception) {
        NetworkCaller.toResult(error)
    }
}
