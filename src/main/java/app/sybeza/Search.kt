/*
 * Search action holding a query, which may be null, and the result type to page.
 */
package app.sybeza

import app.giphy.GiphyPagerFactory.GiphyType

data class Search(val query: String?, val giphyType: GiphyType) : Action()
