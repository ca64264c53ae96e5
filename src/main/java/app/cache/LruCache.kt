/*
 * A size-bounded file cache. get and edit lazily run initialize, which checks the version file and
 * rebuilds the size index from disk before any other use. The shared maps entries, editing and
 * readers, plus the running size, are guarded by the cache's monitor. That monitor is held by both
 * public methods and by the inner classes' close and commit. A reader counts from get until close,
 * and an editor blocks further edits of its key until commit. Trimming skips keys in either state,
 * and each commit that leaves size above maxSize schedules one trim on scope.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path

/**
 * Entries of valueCount files each under directory, named "<key>.<index>". An editor writes
 * "<key>.<index>.tmp" files that commit moves in place. Once the entries pass maxSize bytes, the
 * least recently used ones that are not open are deleted on the dispatcher. A directory written
 * with another appVersion or valueCount is emptied first.
 */
class LruCache(
    private val fileSystem: FileSystem,
    private val directory: Path,
    private val maxSize: Long,
    private val appVersion: Int,
    private val valueCount: Int,
    dispatcher: CoroutineDispatcher
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    // Entry sizes in bytes, least recently used first.
    private val entries = LinkedHashMap<String, Long>(0, 0.75f, true)
    private val editing = mutableSetOf<String>()
    /**
     * Open snapshot count per key; trimToSize deletes a key only while its count is zero or
     * absent.
     */
    private val readers = mutableMapOf<String, Int>()
    private var size = 0L
    private var initialized = false

    @Synchronized
    fun get(key: String): LruSnapshot? {
        initialize()
        // Reading entries counts as an access in the access-ordered map, so a successful get moves
        // the key to the most recently used end.
        if (entries[key] == null) return null
        readers[key] = (readers[key] ?: 0) + 1
        return LruSnapshot(key)
    }

    @Synchronized
    fun edit(key: String): LruEditor? {
        initialize()
        if (!editing.add(key)) return null
        return LruEditor(key)
    }

    inner class LruSnapshot(private val key: String) {
        private var closed = false

        fun file(index: Int): Path = entryFile(key, index)

        fun edit(): LruEditor? {
            // Closing first drops this snapshot's reader count, so the key is not held open by the
            // snapshot that asked to edit it.
            close()
            return this@LruCache.edit(key)
        }

        fun close() {
            synchronized(this@LruCache) {
                if (closed) return
                closed = true
                readers[key] = (readers[key] ?: 1) - 1
            }
        }
    }

    inner class LruEditor(private val key: String) {
        private var done = false

        /** The file to write value index to; values left unwritten are empty. */
        fun file(index: Int): Path {
            val file = tmpFile(key, index)
            if (!fileSystem.exists(file)) fileSystem.write(file) {}
            return file
        }

        fun commit() {
            synchronized(this@LruCache) {
                if (done) return
                done = true
                editing.remove(key)
                // Every index gets a file: an unwritten value becomes an empty file, so the entry
                // has all valueCount files that initialize requires.
                for (index in 0 until valueCount) {
                    val tmp = tmpFile(key, index)
                    if (!fileSystem.exists(tmp)) fileSystem.write(tmp) {}
                    fileSystem.atomicMove(tmp, entryFile(key, index))
                }
                // The key's old size is replaced, not added to: with maxSize 100 and size 90, an
                // entry growing from 20 to 40 bytes makes size 110, and a trim is scheduled.
                size -= entries[key] ?: 0L
                val entrySize = entrySize(key)
                entries[key] = entrySize
                size += entrySize
                if (size > maxSize) scope.launch { trimToSize() }
            }
        }

        fun snapshot(): LruSnapshot? {
            commit()
            return this@LruCache.get(key)
        }
    }

    private fun entryFile(key: String, index: Int): Path = directory / "$key.$index"

    private fun tmpFile(key: String, index: Int): Path = directory / "$key.$index.tmp"

    private fun entrySize(key: String): Long =
        (0 until valueCount).sumOf { fileSystem.metadataOrNull(entryFile(key, it))?.size ?: 0L }

    private fun initialize() {
        if (initialized) return
        initialized = true
        fileSystem.createDirectories(directory)
        val versionFile = directory / "lru.version"
        val version = "$appVersion $valueCount"
        val stored = if (fileSystem.exists(versionFile)) fileSystem.read(versionFile) { readUtf8() } else null
        if (stored != version) {
            fileSystem.list(directory).forEach { fileSystem.deleteRecursively(it) }
            fileSystem.write(versionFile) { writeUtf8(version) }
            return
        }
        // Unfinished edits are dropped; complete entries are taken in the order of their last write.
        fileSystem.list(directory).filter { it.name.endsWith(".tmp") }.forEach { fileSystem.delete(it) }
        // Keys are found through their .0 file, kept only when all values exist, and inserted
        // oldest first, so the least recently written entry is trimmed first.
        fileSystem.list(directory).map { it.name }.filter { it.endsWith(".0") }.map { it.removeSuffix(".0") }
            .filter { key -> (0 until valueCount).all { fileSystem.exists(entryFile(key, it)) } }
            .sortedBy { fileSystem.metadataOrNull(entryFile(it, 0))?.lastModifiedAtMillis ?: 0L }
            .forEach { key ->
                val entrySize = entrySize(key)
                entries[key] = entrySize
                size += entrySize
            }
    }

    @Synchronized
    private fun trimToSize() {
        val iterator = entries.entries.iterator()
        while (size > maxSize && iterator.hasNext()) {
            val (key, entrySize) = iterator.next()
            // Open keys are skipped, not waited for: with entries A of 60 and B of 50 bytes,
            // maxSize 100 and A open, B is removed and size ends at 60.
            if (key in editing || (readers[key] ?: 0) > 0) continue
            for (index in 0 until valueCount) fileSystem.delete(entryFile(key, index))
            size -= entrySize
            iterator.remove()
        }
    }
}
