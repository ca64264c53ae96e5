package search.mapper

import app.feed.SearchRenvoriaSummary
import app.feed.SearchSubjectData
import app.feed.TopicTagData
import no.ixbevan.renvoria.android.data.model.renvoria.RenvoriaEnrichModel
import no.ixbevan.renvoria.android.data.model.renvoria.RenvoriaSubjectV1Model
import no.ixbevan.renvoria.android.data.model.renvoria.RenvoriaTopicsTagsV2Model

/**
 * Missing strings become empty and a missing visibility becomes 0, so empty text can mean either
 * absent or blank. A missing teaching level falls back to emptyList().
 */
fun RenvoriaEnrichModel.fromEnrichModel() : SearchRenvoriaSummary = SearchRenvoriaSummary(
    uuid ?: "",
    title ?: "",
    creator ?: "",
    creator_username ?: "",
    teaching_level ?: emptyList(),
    topicsFrom(topics_tags_v2),
    subjectFrom(subjectV1),
    visibility ?: 0,
    type
)

/**
 * A null subject still yields a SearchSubjectData, just with an empty id.
 */
private fun subjectFrom(model: RenvoriaSubjectV1Model?) = SearchSubjectData(
    model?.id ?: ""
)

/**
 * A null model yields a TopicTagData with every field empty rather than null.
 */
fun topicsFrom(model: RenvoriaTopicsTagsV2Model?) = TopicTagData(
    model?.topic_level_1_name ?: "",
    model?.topic_level_2_id ?: "",
    model?.topic_level_2_index ?: "",
    model?.topic_level_2_name ?: ""
)
