/*
 * Tag-row state handed to SearchTagsAdapter.setUiModel. bindTags passes every field into setTags,
 * and the defaults describe an empty row.
 */
package discover

import no.ixbevan.renvoria.android.restapi.models.SignificantTag

data class SearchTagsDataUiModel(
    val searchedTags: List<SignificantTag> = emptyList(),
    val queriedTags: List<String> = emptyList(),
    val searchedLanguages: Set<SignificantTag> = emptySet(),
    val searchedGrades : List<SignificantTag> = emptyList(),
    val hasLastLanguages: Boolean = false,
    val hasLastGrade: Boolean = false,
    val includeGradeSearchFilter: Boolean = false
)
