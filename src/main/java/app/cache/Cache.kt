package app.cache

import java.io.Closeable
import okio.FileSystem
import okio.Path

/**
 * A disk cache whose entries each hold a metadata file and a data file.
 */
interface Cache {
    val fileSystem: FileSystem

    /** The entry under key to read, or null when there is none; close it when done. */
    fun openSnapshot(key: String): Snapshot?

    /** An editor of the entry under key, or null while another edit of it is open. */
    fun openEditor(key: String): Editor?

    interface Snapshot : Closeable {
        val metadata: Path
        val data: Path

        /** An editor of this entry, or null when none can be opened. */
        fun edit(): Editor?
    }

    interface Editor {
        val data: Path
        val metadata: Path

        fun commit()

        /** Commits, then opens the entry for reading; null when it cannot be read. */
        fun toSnapshot(): Snapshot?
    }
}
