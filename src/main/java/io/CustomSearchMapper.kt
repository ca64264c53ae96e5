/*
 * Maps search models from the REST and data layers into app-level objects: aggregations with their
 * tag lists, search categories with topic and grade children, and custom search sections shown as
 * upsell items. Each mapper swaps nullable fields for defaults such as empty strings, empty lists,
 * zero, false or a new map, so callers do not null-check those fields. Custom sections branch on
 * their type value and pass the cast model to a section mapper, which maps each entity through a
 * shared entry mapper. Category mapping resolves each topic and grade id against the supplied tags
 * and image maps.
 */
package io

import app.api.getLocalizedValue
import no.ixbevan.renvoria.android.common.data.model.AggregationsModel
import no.ixbevan.renvoria.android.common.data.model.SignificantTagModel
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.customsearchpage.CustomSearchSectionEntityModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.CustomSearchSectionModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.CustomSearchSectionTypeModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.KahootsCustomSearchSectionEntityModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.KahootsCustomSearchSectionModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.PremiumPartnerCustomSearchSectionModel
import no.ixbevan.renvoria.android.data.model.customsearchpage.VerifiedEducatorsCustomSearchSectionModel
import no.ixbevan.renvoria.android.restapi.models.Aggregations
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.SignificantTag
import no.ixbevan.renvoria.android.restapi.models.TagsModel
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryData
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryImages
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryModel
import search.model.KahootsCustomSearchSectionData
import search.model.KahootsSectionEntry
import search.model.SearchCreatorSectionData
import search.model.SearchCreatorSectionEntityData
import search.model.UpsellItem
import search.model.UpsellType
import app.android.unboxOrZero

/**
 * Wraps the REST image model in an ImageMetadata; here it is only called for entity avatars in
 * toSectionEntry.
 */
private fun toImageMetadata(model: RenvoriaImageMetadataModel): ImageMetadata =
    ImageMetadata(model)

/**
 * Teaching levels are sorted by key, while significant tags and languages keep the order they
 * arrive in; any null list becomes empty.
 */
fun AggregationsModel.toAggregations(): Aggregations =
    Aggregations(
        significantTags?.map { toSignificantTag(it) } ?: emptyList(),
        languages?.map { toSignificantTag(it) } ?: emptyList(),
        teachingLevels?.map { toSignificantTag(it) }?.sortedBy { it.key } ?: emptyList()
    )

/**
 * A null key becomes "", documentCount goes through unboxOrZero, a null score becomes 0f, and text
 * is passed through unchanged.
 */
private fun toSignificantTag(model: SignificantTagModel): SignificantTag =
    SignificantTag(
        model.key.orEmpty(),
        model.text,
        model.documentCount.unboxOrZero(),
        model.score ?: 0f
    )

fun SearchCategoryModel.toSearchCategoryData(
    categoryTitles: HashMap<String, String>?,
    images: SearchCategoryImages?,
    tags: TagsModel?,
): SearchCategoryData {
    // Falls back to the raw name when there is no title map or the map has no entry for that name.
    val title = categoryTitles?.get(name) ?: name

    // Topic ids are matched against each tag's index, and the child id is the string form. For
    // example, id 7 with no matching topic and no image entry gives id "7", title "" and imageUrl
    // "".
    val topics = this.topics?.map { id ->
        val topic = tags?.topics?.firstOrNull { it.index == id }
        // The title prefers localized labels, then the plain label, then "". The image URL prefers
        // the images map, then the topic's own imageUrl. Children get null topics and grades, so
        // nesting stops at one level.
        SearchCategoryData(
            id.toString(),
            topic?.labels?.let { it.getLocalizedValue() } ?: topic?.label ?: "",
            null,
            imageUrl = images?.topics?.get(id.toString()) ?: topic?.imageUrl.orEmpty(),
            courseTopic = topic?.parent,
            query = topic?.label,
            topics = null,
            grades = null
        )
    }

    // Grade ids are already strings and match the tag's id. The image comes only from the images
    // map, with no fallback to the grade tag.
    val grades = this.grades?.map { id ->
        val grade = tags?.grades?.firstOrNull { it.id == id }
        SearchCategoryData(
            id,
            grade?.labels?.let { it.getLocalizedValue() } ?: grade?.label ?: "",
            null,
            imageUrl = images?.grades?.get(id) ?: "",
            courseTopic = null,
            query = grade?.label,
            topics = null,
            grades = null
        )
    }

    // The root entry has a null id and takes its other fields from this model by position, with
    // the mapped children attached.
    return SearchCategoryData(
        null,
        title,
        analyticsId,
        imageUrl,
        courseTopic,
        query,
        language,
        topics,
        grades,
        hideCourses,
        subjectList
    )
}

/**
 * The when has no else branch, so it must cover every type value. Each branch casts the receiver
 * to the subclass its type names, so a model's type has to agree with its runtime class.
 */
fun CustomSearchSectionModel.toSection(): UpsellItem {
    return when(type) {
        CustomSearchSectionTypeModel.KAHOOTS -> toKahootsSection(this as KahootsCustomSearchSectionModel)
        CustomSearchSectionTypeModel.PREMIUM_PARTNERS -> toPremiumPartnerSection(this as PremiumPartnerCustomSearchSectionModel)
        CustomSearchSectionTypeModel.VERIFIED_EDUCATORS -> toVerifiedEducatorsSection(this as VerifiedEducatorsCustomSearchSectionModel)
    }
}

private fun toKahootsSection(searchSectionModel: KahootsCustomSearchSectionModel): KahootsCustomSearchSectionData {
    return KahootsCustomSearchSectionData(
        entities = searchSectionModel.entities?.map { toKahootsSectionEntry(it) } ?: emptyList<KahootsSectionEntry>(),
        main = searchSectionModel.main ?: false,
        title = searchSectionModel.title ?: "",
        translatedTitleCollection = searchSectionModel.titles ?: HashMap<String, String>(),
        type = UpsellType.KAHOOTS
    )
}

/**
 * A null card is replaced with a default RenvoriaCardModel, so every entry holds a card.
 */
private fun toKahootsSectionEntry(searchSectionEntityModel: KahootsCustomSearchSectionEntityModel): KahootsSectionEntry {
    return KahootsSectionEntry(searchSectionEntityModel.card ?: RenvoriaCardModel())
}

/**
 * Premium partner and verified educator sections map the same way and differ only in the
 * UpsellType they set.
 */
private fun toPremiumPartnerSection(searchSectionModel: PremiumPartnerCustomSearchSectionModel): SearchCreatorSectionData {
    return SearchCreatorSectionData(
        entities = searchSectionModel.entities?.map { toSectionEntry(it) } ?: emptyList<SearchCreatorSectionEntityData>(),
        main = searchSectionModel.main ?: false,
        title = searchSectionModel.title ?: "",
        translatedTitleCollection = searchSectionModel.titles ?: HashMap<String, String>(),
        type = UpsellType.PREMIUM_PARTNERS
    )
}

private fun toVerifiedEducatorsSection(searchSectionModel: VerifiedEducatorsCustomSearchSectionModel): SearchCreatorSectionData {
    return SearchCreatorSectionData(
        entities = searchSectionModel.entities?.map { toSectionEntry(it) } ?: emptyList<SearchCreatorSectionEntityData>(),
        main = searchSectionModel.main ?: false,
        title = searchSectionModel.title ?: "",
        translatedTitleCollection = searchSectionModel.titles ?: HashMap<String, String>(),
        type = UpsellType.VERIFIED_EDUCATORS
    )
}

/**
 * Every string field defaults to "", badges default to an empty list, and a missing avatar becomes
 * an empty ImageMetadata.
 */
private fun toSectionEntry(searchSectionEntityModel: CustomSearchSectionEntityModel): SearchCreatorSectionEntityData {
    return SearchCreatorSectionEntityData(
        searchSectionEntityModel.appImageUrl ?: "",
        searchSectionEntityModel.badges ?: emptyList<String>(),
        searchSectionEntityModel.avatar?.let { m -> toImageMetadata(m) } ?: ImageMetadata(),
        searchSectionEntityModel.imageUrl ?: "",
        searchSectionEntityModel.subject ?: "",
        searchSectionEntityModel.userId ?: "",
        searchSectionEntityModel.username ?: "",
        searchSectionEntityModel.brandPageId ?: "",
        searchSectionEntityModel.campaignPageId ?: "",
        searchSectionEntityModel.profilePicture ?: ""
    )
}
