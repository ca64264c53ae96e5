/*
 * Exposes profile data from the injected source as suspend functions, moving each source call onto
 * the IO dispatcher so the caller's thread waits without blocking. Each method is a direct
 * pass-through with no caching or mapping, so the source's values and exceptions reach the caller
 * unchanged.
 */
package no.ixbevan.renvoria.android.account.profiledata.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.account.profiledata.data.LocalProfileAndAgeGateData
import no.ixbevan.renvoria.android.account.profiledata.data.ProfileDataSource
import no.ixbevan.renvoria.android.account.profiledata.data.UserProfileData
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository

class ProfileDataRepositoryImpl @Inject constructor(
    private val source: ProfileDataSource
) : ApiRepository(), ProfileDataRepository {

    override suspend fun fetchLocalKidProfileData(): LocalProfileAndAgeGateData = withContext(Dispatchers.IO) {
        return@withContext source.fetchLocalKidProfiles()
    }

    override suspend fun fetchProfileData(): List<UserProfileData> = withContext(Dispatchers.IO) {
        return@withContext source.fetchProfiles()
    }

    /**
     * A null from the source is passed on as is.
     */
    override suspend fun fetchRenvoriaOrKidsProfile(): UserProfileData? = withContext(Dispatchers.IO) {
        return@withContext source.fetchRenvoriaOrKidsProfile()
    }
}
