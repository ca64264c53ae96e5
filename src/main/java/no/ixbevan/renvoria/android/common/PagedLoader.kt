package no.ixbevan.renvoria.android.common

/**
 * Cursor paging for lists of a known page size. The cursor is the server's cursor for the next
 * page; null before the first page and after the last one.
 */
class PagedLoader(private val pageSize: Int) {
    private var cursor: String? = null
    private var total: Int? = null
    private var finished = false

    fun cursor(): String? = cursor

    fun pageSize(): Int = pageSize

    fun setCursor(cursor: String?) {
        this.cursor = cursor
    }

    fun reset() {
        cursor = null
        total = null
        finished = false
    }

    fun isFinished(): Boolean = finished

    fun hasMore(): Boolean = !finished

    /** For a list loaded by count: the cursor is the number of items already loaded. */
    fun update(cursor: String?, total: Int?) {
        this.cursor = cursor
        this.total = total
        finished = total != null && (cursor?.toIntOrNull() ?: 0) >= total
    }

    fun onItemAdded() {
        total = total?.plus(1)
    }

    /**
     * A page arrived. The first page replaces what is stored (clear, then save); a later page is
     * added (save). When the total changed on the server while paging, paging restarts instead.
     */
    fun onPageLoaded(
        cursor: String?,
        totalHits: Int?,
        restart: () -> Unit,
        clear: (() -> Unit) -> Unit,
        save: () -> Unit
    ) {
        val isFirstPage = this.cursor == null
        if (!isFirstPage && total != null && totalHits != null && totalHits != total) {
            reset()
            restart()
            return
        }
        this.cursor = cursor
        total = totalHits
        finished = cursor == null
        if (isFirstPage) clear { save() } else save()
    }
}
