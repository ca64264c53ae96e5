/*
 * Holds per-folder lists, item lists, child lists, timestamps and names in five separate maps
 * keyed by folder id. Each put replaces any earlier value for that id, and clear empties all five
 * maps together.
 */
package data.folders

class FolderDataCache {

    /**
     * LinkedHashMap keeps first-insertion order, so putting an existing id again replaces its
     * value without moving its position.
     */
    private val folderLists = LinkedHashMap<String, List<*>>()
    private val folderItems = LinkedHashMap<String, List<*>>()
    private val folderChildren = LinkedHashMap<String, List<*>>()
    private val folderTimestamps = LinkedHashMap<String, Long>()
    private val folderNames = LinkedHashMap<String, String?>()

    fun clear() {
        folderLists.clear()
        folderItems.clear()
        folderChildren.clear()
        folderTimestamps.clear()
        folderNames.clear()
    }

    fun putFolderName(folderId: String, folderName: String?) {
        folderNames[folderId] = folderName
    }

    fun putFolderItems(folderId: String, list: List<*>) {
        this.folderItems[folderId] = list
    }

    fun putFolderChildren(folderId: String, list: List<*>) {
        this.folderChildren[folderId] = list
    }

    fun putFolderLists(folderId: String, list: List<*>) {
        this.folderLists[folderId] = list
    }

    fun putFolderTimestamp(folderId: String, timestamp: Long) {
        this.folderTimestamps[folderId] = timestamp
    }
}
