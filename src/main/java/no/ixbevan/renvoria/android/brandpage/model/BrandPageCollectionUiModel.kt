package no.ixbevan.renvoria.android.brandpage.model

/**
 * A row of kahoots on a brand or verified page, paged by its cursor.
 */
interface BrandPageCollectionUiModel {
    val id: String
    val title: String
    var cursor: String?
    val listNameOrUsername: String
    val isAllSponsored: Boolean
    val campaignIcon: String?

    fun canLoadOrIsLoadingMoreKahoots(): Boolean
}
