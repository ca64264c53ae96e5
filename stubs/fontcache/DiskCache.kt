// Stands for the on-disk font cache of woff2android (package fontcache), which is not served: a plain stand-in.
// Files live in one folder under the given directory; past maxSize bytes the oldest are removed.
package fontcache

import java.io.File

class DiskCache private constructor(private val directory: File, private val maxSize: Long) {

    companion object {
        fun create(parent: File, maxSize: Long): DiskCache = DiskCache(File(parent, "woff2-fonts"), maxSize)
    }

    @Synchronized
    fun get(name: String): File? = File(directory, name).takeIf { it.isFile }

    @Synchronized
    fun put(name: String, file: File): File {
        directory.mkdirs()
        val target = File(directory, name)
        if (file.absolutePath != target.absolutePath) {
            file.copyTo(target, overwrite = true)
            file.delete()
        }
        trim()
        return target
    }

    private fun trim() {
        val files = directory.listFiles()?.sortedBy { it.lastModified() } ?: return
        var total = files.sumOf { it.length() }
        for (f in files) {
            if (total <= maxSize) break
            total -= f.length()
            f.delete()
        }
    }
}
