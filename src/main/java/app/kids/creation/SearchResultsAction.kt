/*
 * Closed set of search results actions: clear, retry, close, or show results.
 */
package app.kids.creation

internal sealed class SearchResultsAction {

    object ClearAction : SearchResultsAction()

    object RetryAction : SearchResultsAction()

    object CloseAction : SearchResultsAction()

    /**
     * Only action that carries data: whether the results are empty.
     */
    data class ShowResults(val isEmpty: Boolean) : SearchResultsAction()

}
