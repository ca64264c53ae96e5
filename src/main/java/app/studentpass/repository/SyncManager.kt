package app.studentpass.repository

import app.network.result.ApiResult
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData

/**
 * Redeems a student pass token for a user (StudentPassTokenRepositoryImpl).
 */
interface SyncManager {
    suspend fun registerWithToken(userId: String, token: String): ApiResult<TeltaLinCreateRedemptionData>
}
