package imagelibrary

/**
 * What the image library's search reacts to (ImageLibraryViewModel.getActionHandler): a search for
 * a query, or the list scrolled while showing the results of a query.
 */
sealed class SearchAction

data class SearchQuery(val query: String?) : SearchAction()

data class ScrollAction(val currentQuery: String?) : SearchAction()
