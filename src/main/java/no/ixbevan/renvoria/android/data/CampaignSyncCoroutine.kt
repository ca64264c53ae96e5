/*
 * Loads every campaign's courses in parallel child coroutines, then writes the collected list and
 * course map into the repository and persists the campaigns. It finally reports the repository's
 * campaigns through its optional callback and a campaign section update.
 */
package no.ixbevan.renvoria.android.data

import app.action.SectionUpdate
import app.network.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * Waits for every campaign's loader before writing, so the repository update, course map and saved
 * campaigns all see the finished renvoriaCoursesToSave list.
 */
internal suspend fun CoroutineScope.syncCampaignCourses(
    campaignList: List<Campaign>,
    repository: RenvoriaCollection,
    renvoriaCoursesToSave: MutableList<Campaign>,
    allRenvoriaCoursesForSaving: HashMap<String?, List<Renvoria?>?>
) {
    campaignList.map { campaign ->
        launch {
            repository.loadCampaignCourses(campaign, renvoriaCoursesToSave)
        }
    }.joinAll()

    repository.updateCampaignCourses(renvoriaCoursesToSave)
    // Entries with a null key are dropped; only non-null ids are copied into repository.courses.
    allRenvoriaCoursesForSaving.forEach { (key, value) ->
        if (key != null) {
            repository.courses[key] = value
        }
    }
    repository.saveCampaigns()

    val callback: Function1<ApiResult<ArrayList<Campaign>>, Unit>? = repository.isCampaignCallback
    val result: ApiResult.Success<ArrayList<Campaign>> = ApiResult.Success(repository.getCampaigns())
    // With no callback set, only the section update below is published.
    callback?.invoke(result)
    repository.publishUpdate(
        SectionUpdate(
            SectionUpdate.HomeSection.CAMPAIGN
        )
    )
}
