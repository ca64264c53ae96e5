package app.paging2

/**
 * A page was asked for at a position the cache cannot serve without the pages before it.
 */
class GapException : Exception()
