/*
 * Produces a daily set of free renvorias and exposes it as a flow of loaded entities. The stored
 * selection date and the campaign list are combined, and each emission rebuilds or reuses the id
 * list kept in shared preferences. An in-memory per-profile set of marked ids steers picks toward
 * unmarked items. The date only advances when refreshDate is called, so a caller must invoke it to
 * roll over to a new day.
 */
package app.kids

import app.collection.UserFamilyManager
import app.config.KidsMaxFreeKahoots
import app.config.PlayableDocumentsFeature
import app.profile.ProfileId
import app.api.awaitResult
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.random.Random

class KidsRenvoriaSelector @Inject constructor(
    private val renvoriaCollection: KidsRenvoriaCollection,
    private val userFamilyManager: UserFamilyManager,
    private val gson: Gson,
) {
    /**
     * Marked ids per profile, held only in memory, so they are lost when this object is recreated.
     */
    private val selectionCache = HashMap<ProfileId, MutableSet<RenvoriaId>>()
    /**
     * Starts at the last stored selection date, not today, so the first emission usually returns
     * the stored ids until refreshDate runs.
     */
    private val dateState = MutableStateFlow(KidsSharedPrefUtil.getLastFreeQuizzesSelectionDate())
    private val kahootsFlow = renvoriaCollection.campaignsFlow

    private val selectionFlow = combine(dateState, kahootsFlow) { dateKey, kahoots ->
        buildSelection(dateKey.orEmpty(), kahoots.filterNotNull())
    }

    /**
     * When the feature flag is off, this emits an empty list even though a selection was still
     * built and stored.
     */
    val selectedRenvoriaIds: Flow<List<Renvoria>> = selectionFlow.map { ids ->
        if (!PlayableDocumentsFeature.getValue()) {
            emptyList()
        } else {
            awaitResult { RenvoriaGameRepository.findKahootsByQuizIds(ids) as List<Renvoria> }
                ?: emptyList()
        }
    }

    /**
     * The selection flow re-runs only when the key changes; StateFlow also ignores equal values.
     */
    fun refreshDate() {
        val todayKey = formatToday()
        if (todayKey != dateState.value) {
            dateState.value = todayKey
        }
    }

    fun isSelected(id: RenvoriaId): Boolean {
        return selectionCache[currentProfileKey()]?.contains(id) ?: false
    }

    fun markSelected(renvoriaId: RenvoriaId) {
        val key = currentProfileKey()
        selectionCache.getOrPut(key) { linkedSetOf() }.add(renvoriaId)
    }

    /**
     * A campaign with no renvorias counts as selected, because all on an empty list is true.
     */
    fun isCampaignSelected(campaign: Campaign): Boolean {
        return renvoriaCollection.getCampaignKahoots(campaign)
            .all { isSelected(RenvoriaId(it.uuid)) }
    }

    private fun buildSelection(
        currentDate: String,
        kahoots: List<Renvoria>
    ): List<String> {
        val cachedIds = KidsSharedPrefUtil.getFreeQuizzesIds(gson)
        val cachedDate = KidsSharedPrefUtil.getLastFreeQuizzesSelectionDate()
        val maxKahoots = KidsMaxFreeKahoots.getValue().toInt()

        // Stored ids are reused only for the same date and the current maximum. If the configured
        // maximum changes from 5 to 6, five stored ids no longer match and a new set is built.
        if (currentDate == cachedDate && cachedIds.size == maxKahoots) {
            return cachedIds
        }

        // Seeded by the date so the shuffle stays the same for the whole day
        val dateSeed = currentDate.hashCode()
        val shuffledKahoots = kahoots.shuffled(Random(dateSeed))
        // Kahoots the current profile has not yet selected are tried first.
        val filtered = shuffledKahoots.filter { !isSelected(RenvoriaId(it.uuid)) }

        // If too few unmarked items exist (say the maximum is 3 and only 2 are unmarked), it picks
        // from the full shuffled list, which can include marked ones. The result can still be
        // shorter than the maximum.
        val diversified = filtered.diversifyByCreator(maxKahoots).let {
            if (it.size == maxKahoots) it else shuffledKahoots.diversifyByCreator(maxKahoots)
        }

        val selection = diversified.map { it.uuid }

        // Storing the date and ids lets later emissions on the same day return this list
        // unchanged.
        KidsSharedPrefUtil.setLastFreeQuizzesSelectionDate(currentDate)
        KidsSharedPrefUtil.setLastFreeQuizzesIds(gson.toJson(selection))

        return selection
    }

    // Takes up to limit kahoots, allowing only one whose creator name contains "disney"
    private fun List<Renvoria>.diversifyByCreator(limit: Int): List<Renvoria> {
        val result = mutableListOf<Renvoria>()
        var partnerCreatorAdded = false

        for (renvoria in this) {
            // Matching is a case-insensitive substring test on the creator username.
            val isPartnerCreator = renvoria.creatorUsername.lowercase().contains("disney")

            // A second partner-creator item matches neither branch and is skipped.
            when {
                isPartnerCreator && !partnerCreatorAdded -> {
                    result.add(renvoria)
                    partnerCreatorAdded = true
                }

                !isPartnerCreator -> result.add(renvoria)
            }

            // A limit of zero or less never matches here, so every allowed renvoria is taken.
            if (result.size == limit) break
        }

        return result
    }

    /**
     * With no selected profile, every call maps to the same key built from an empty id, so all
     * such calls share one cache entry.
     */
    private fun currentProfileKey(): ProfileId {
        return ProfileId(userFamilyManager.selectedProfileState.value?.id.orEmpty())
    }

    /**
     * Uses the device's local clock, giving the same year-month-day form as the stored date key.
     */
    private fun formatToday(): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return LocalDateTime.now().format(formatter)
    }

    private companion object
}
