package imagelibrary

import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData

/**
 * What the image library shows after a search or a pick (ImageLibraryViewModel): the premium upsell
 * for a query, the upgrade options, the platform where the user's subscription is managed, nothing,
 * or the picked image to open in the editor.
 */
sealed class SearchUpsellState

/** The user's standard subscription can't be upgraded here; it is managed on [platform]. */
data class UpsellPlatform(val platform: String) : SearchUpsellState()

/** The premium upsell for the searched [query]. */
data class SearchQueryResult(val query: String?) : SearchUpsellState()

object NoUpsell : SearchUpsellState()

/** [productStringId] names the upsell product; 0 when there is none. */
data class UpgradeOptions(val hasActiveStandardSubscription: Boolean, val productStringId: Int) : SearchUpsellState()

/** The picked image, to open in the image editor. */
data class ImageSelected(val model: ImageEditorData) : SearchUpsellState()
