package app.studentpass.repository

import app.network.result.ApiResult
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinCreateRedemptionData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinData
import no.ixbevan.renvoria.android.data.model.studentpass.TeltaLinRequestModel

/**
 * Reads a user's student pass and creates pass tokens for it (StudentPassRepositoryImpl).
 */
interface ProgressTracker {
    suspend fun createRedemption(userId: String, model: TeltaLinRequestModel): ApiResult<TeltaLinCreateRedemptionData>

    suspend fun getStudentPass(userId: String, useCache: Boolean): ApiResult<TeltaLinData>
}
