/*
 * Adapts an LruCache to the Cache interface. Each lookup or edit hashes the caller's key, asks the
 * LruCache for an entry and wraps the result in SnapshotImpl or EditorImpl. Both wrappers map
 * metadata to file 0 and data to file 1 of an entry, so snapshots and editors for the same key see
 * the same two files.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,

    val directory: Path,

    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : Cache {
   /**
    * Each entry holds two values: index 0 holds metadata and index 1 holds data, matching the
    * wrappers below.
    */
   private val lruCache = LruCache(
        fileSystem = fileSystem,
        directory = directory,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2,
        dispatcher = dispatcher
    )

    override fun openSnapshot(key: String): Cache.Snapshot? {
        val cacheKey = toCacheKey(key)
        // A null result from get is returned to the caller as null instead of being wrapped.
        val snapshot: LruCache.LruSnapshot = lruCache.get(cacheKey) ?: return null

        return SnapshotImpl(snapshot)
    }

    override fun openEditor(key: String): Cache.Editor? {
        val cacheKey = toCacheKey(key)
        val editor: LruCache.LruEditor = lruCache.edit(cacheKey) ?: return null
        return EditorImpl(editor)
    }

    // Keys are stored as the hex MD5 of their UTF-8 bytes
    private fun toCacheKey(key: String): String {
        return key.encodeUtf8().md5().hex()
    }

    private class SnapshotImpl(
        private val lruSnapshot: LruCache.LruSnapshot
    ) : Cache.Snapshot {
        override val metadata: Path
            get() = lruSnapshot.file(0)
        override val data: Path
            get() = lruSnapshot.file(1)

        override fun edit(): Cache.Editor? {
            // Returns null when the snapshot yields no editor; otherwise it wraps the editor so
            // callers only see Cache types.
            return (lruSnapshot.edit() ?: return null).let {
                EditorImpl(it)
            }
        }

        override fun close() = lruSnapshot.close()
    }

    private class EditorImpl(
        private val lruEditor: LruCache.LruEditor
    ) : Cache.Editor {

        override val data: Path
            get() = lruEditor.file(1)
        override val metadata: Path
            get() = lruEditor.file(0)

        override fun commit() {
            lruEditor.commit()
        }

        override fun toSnapshot(): Cache.Snapshot? {
            return (lruEditor.snapshot() ?: return null).let {
                SnapshotImpl(it)
            }
        }
    }

    companion object
}
