/*
 * Holds the state of one search session and hands each new query to the card factory for paging.
 * search stores the query, selected tags and filter choices, then returns a fresh
 * EntitiesRepository. applyAggregations later narrows the language and teaching-level lists using
 * the aggregations it receives. fetchPredictions fills suggestions asynchronously and notifies the
 * single SearchListener. Restored or updated documents arrive through the EventBus and replace
 * matching entries in the held result list; as a singleton, all callers share these fields, so a
 * later search overwrites the earlier query and filter indices.
 */
package jy

import app.action.DocumentHolder
import app.action.SectionUpdate
import app.api.getCurrentLanguage
import app.api.replaceAll
import discover.SearchFilterType
import discover.SearchListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.Aggregations
import no.ixbevan.renvoria.android.restapi.models.PredictionModel
import no.ixbevan.renvoria.android.restapi.models.SignificantTag
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryData
import app.renvoria.paging.CardFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.paging2.EntitiesRepository
import timber.log.Timber
import app.featureflags.SearchCategoryProvider
import app.network2.InventoryItemIdParam
import app.network2.RenvoriaApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchManager @Inject constructor(private val renvoriaService: RenvoriaApi, private val subscriptionRepository: SubscriptionRepository, private val splitToolSearchCategories: SearchCategoryProvider, private val searchPageRepository: CardFactory, private val accountManager: AccountManager) {
    private var hasMore = false
    /**
     * Current results; search empties it, and didRestoreOrUpdateRenvoria swaps in updated copies
     * matched by uuid.
     */
    private val kahoots: ArrayList<Renvoria> = ArrayList<Renvoria>()
    /**
     * Tags from the last search, split on single spaces and stored without the '#' prefix, which
     * is added only when querying.
     */
    private val selectedTags: ArrayList<String> = ArrayList<String>()
    /**
     * Filter values from the aggregations; once a filter is chosen, applyAggregations shrinks the
     * list to that one entry.
     */
    private val languageTags: ArrayList<SignificantTag> = ArrayList<SignificantTag>()
    private val teachingLevelTags: ArrayList<SignificantTag> = ArrayList<SignificantTag>()
    private val suggestions: ArrayList<String> = ArrayList<String>()

    private var listener: SearchListener? = null
    private var searchQuery = ""
    private var searchCategoryData: SearchCategoryData? = null
    private var tagsText: String? = null
    private var languageText: String? = null
    private var tags: String? = null
    /**
     * Positions of the chosen entries in languageTags and teachingLevelTags; search sets one from
     * its index argument, and applyAggregations resets each to 0 when it narrows that list.
     */
    private var languageIndex = 0
    private var gradeIndex = 0
    private var searchCategoryText: String? = null
    private var significantTags: MutableList<SignificantTag>? = null

    init {
        // Registers on the event bus so that updated or restored kahoots reach
        // didRestoreOrUpdateRenvoria.
        EventBus.getDefault().register(this)
    }

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }

    fun clearSearchText() {
        this.searchQuery = ""
        this.searchCategoryText = ""
    }

    fun clearKahoots() {
        kahoots.clear()
    }

    fun clearSuggestions() {
        suggestions.clear()
    }

    /**
     * Splits the query on single spaces and compares each word case-insensitively: query "math
     * quiz" with tag "Quiz" gives true, and an empty query never matches.
     */
    private fun matchesSearchQuery(tag: String?): Boolean {
        if (searchQuery.isEmpty()) {
            return false
        }
        val searchQueryArray = searchQuery.split(" ")
        for (i in searchQueryArray.indices) {
            if (searchQueryArray[i].equals(tag, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun updatePredictions(predictions: PredictionModel?) {
        clearSuggestions()
        if (predictions == null) {
            listener?.onPredictionsUpdated()
            return
        }

        // Only entries whose type is "search", in any letter case, become suggestions; the
        // listener is told even when none qualify or the body is null, so it sees the cleared
        // list.
        predictions.predictions?.let {
            if (it.isNotEmpty()) {
                val range = it.indices
                for (i in range) {
                    if ("search".equals(it[i].type, ignoreCase = true)) {
                        suggestions.add(it[i].phrase)
                    }
                }
            }
        }
        listener?.onPredictionsUpdated()
    }

    /**
     * Swaps in the first renvoria with the same uuid, in place; returns false for a null list or no
     * match.
     */
    private fun replaceRenvoria(renvoriaList: MutableList<Renvoria>?, replaceRenvoria: Renvoria): Boolean {
        renvoriaList?.let {
            for (renvoria in renvoriaList) {
                if (renvoria.uuid == replaceRenvoria.uuid) {
                    renvoriaList[renvoriaList.indexOf(renvoria)] = replaceRenvoria
                    return true
                }
            }
            return false
        } ?: return false
    }

    @Subscribe
    fun didRestoreOrUpdateRenvoria(event: DocumentHolder) {
        // The search section is refreshed only when a shown renvoria was actually replaced.
        if (replaceRenvoria(kahoots, event.document)) {
            EventBus.getDefault().post(SectionUpdate(SectionUpdate.HomeSection.SEARCH))
        }
    }

    fun fetchPredictions(query: String?) {
        // A network failure is ignored and keeps the current suggestions, while a response with no
        // body clears them through updatePredictions.
        renvoriaService.getSearchSuggestions(query, 25).enqueue(object : Callback<PredictionModel> {
            override fun onFailure(call: Call<PredictionModel>, t: Throwable) {
            }

            override fun onResponse(call: Call<PredictionModel>, response: Response<PredictionModel>) {
                updatePredictions(response.body())
            }
        })
    }

    fun getLanguage2(): String {
        // Takes the first space-separated word of the current language; with no current language
        // the result is the empty string.
        return getCurrentLanguage()?.language.orEmpty().split(" ")[0]
    }

    fun getTeachingLevel(): String {
        // Returns "" when gradeIndex is past the end, as happens before any aggregations have
        // filled teachingLevelTags.
        if (teachingLevelTags.size > gradeIndex) {
            return teachingLevelTags[gradeIndex].string
        }
        return ""
    }

    fun getTagsText(): String? {
        return tagsText
    }

    fun getLanguageText(): String? {
        return languageText
    }

    fun getSearchQuery(): String {
        return searchQuery
    }

    fun getSelectedTags(): MutableList<String> {
        return selectedTags
    }

    fun getSearchCategoryData(): SearchCategoryData? {
        // Picks a random category once and caches it; if the provider returns none, the result
        // stays null and the pick is retried on the next call.
        if (searchCategoryData == null) {
            searchCategoryData = getSearchCategories().shuffled().firstOrNull()
        }
        return searchCategoryData
    }

    fun getSuggestions(): MutableList<String> {
        return suggestions
    }

    fun hasTagsText(): Boolean {
        return !tagsText.isNullOrEmpty()
    }

    fun hasLanguageText(): Boolean {
        return !languageText.isNullOrEmpty()
    }

    fun search(searchQuery: String?, tags: String, languageValue: String?, tagsText: String?, AppliedFilterType: SearchFilterType?, index: Int, isUserLoggedIn: Boolean): EntitiesRepository {
        this.searchQuery = searchQuery ?: ""
        this.tags = tags
        this.languageText = languageValue
        // Only the index for the applied filter type is kept; the other index falls back to 0, as
        // do both when no filter type is given.
        this.languageIndex = if (AppliedFilterType == SearchFilterType.LANGUAGE) {
            index
        } else {
            0
        }
        this.tagsText = tagsText
        this.gradeIndex = if (AppliedFilterType == SearchFilterType.GRADE) {
            index
        } else {
            0
        }
        this.selectedTags.clear()
        // A tags string "math science" becomes selectedTags [math, science] and is sent as [#math,
        // #science]; an empty string leaves selectedTags empty.
        this.tags?.let {
            if (it.isNotEmpty()) {
                this.selectedTags.addAll(it.split(" "))
            }
        }
        // Resetting the results here means a new search never shows entries left over from the
        // previous query.
        this.hasMore = false
        clearKahoots()
        Timber.d("Search document cleared and fetching from first page.")
        return searchPageRepository.pagedEntities(isUserLoggedIn, this.searchQuery, this.selectedTags.map {
            "#$it"
        }, this.languageText, this.tagsText, getInventoryItemIdParam())
    }

    companion object

    fun removeListener(listener: SearchListener) {
        // Clears only when the given listener is the current one, so a listener registered later
        // by another caller is kept.
        if (this.listener == listener) {
            this.listener = null
        }
    }

    fun getSearchCategories(): List<SearchCategoryData> {
        return splitToolSearchCategories.resolve()
    }

    fun getInventoryItemIdParam(): String {
        // The choice rests only on hasContentSubscriptionPlans, read again at every call.
        return if (subscriptionRepository.hasContentSubscriptionPlans()) {
            InventoryItemIdParam.INVENTORY_ITEM_ID_PARAM_ANY.type
        } else {
            InventoryItemIdParam.INVENTORY_ITEM_ID_PARAM_NONE.type
        }
    }

    fun applyAggregations(aggregations: Aggregations) {
        // The top significant tag is dropped when it equals a word of the query, so a tag that
        // only repeats the query is not kept first.
        significantTags = aggregations.significantTags.toMutableList()

        if (significantTags?.isNotEmpty() == true && matchesSearchQuery(significantTags?.get(0)?.string)) {
            significantTags?.removeAt(0)
        }

        //Only update languages if not selected
        if (!hasLanguageText()) {
            languageTags.replaceAll(aggregations.languages)
        } else {
            // With a language chosen, languageTags [en, de, fr] and languageIndex 2 become [fr]
            // and index 0, so later reads point at the kept entry; an out-of-range index leaves
            // the list empty.
            if (languageTags.isNotEmpty()) {

                //store one item (the one selected) from old list
                val list = if (languageTags.getOrNull(languageIndex) != null) {
                    languageTags[languageIndex]
                } else {
                    null
                }
                languageTags.clear()

                //Add selected language to list
                list?.let {
                    languageTags.add(list)
                }
            }

            //Set index back to 0 as we cleared list
            languageIndex = 0
        }

        //Only update levels if not selected
        if (!hasTagsText()) {
            teachingLevelTags.replaceAll(aggregations.teachingLevels)
        } else {
            //store one item (the one selected) from old list
            val list = teachingLevelTags.getOrNull(gradeIndex)
            // Teaching levels are narrowed the same way but keyed on tagsText, not languageText;
            // gradeIndex 0 then makes getTeachingLevel return the kept entry, or "" if none was
            // kept.
            teachingLevelTags.clear()

            //Add selected level to list
            list?.let {
                teachingLevelTags.add(list)
            }

            //Set index back to 0 as we cleared list
            gradeIndex = 0
        }
    }
}
