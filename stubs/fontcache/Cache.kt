// Stands for the font cache of woff2android (package fontcache), which is not served: a plain stand-in with the
// members Woff2Typeface calls. Decoded fonts are kept by the digest of their WOFF2 bytes, in memory and on disk.
package fontcache

import java.io.File
import java.security.MessageDigest

interface Cache {

    fun get(key: ByteArray): File?

    /** Stores the file under the key and returns the file to use from now on. */
    fun put(key: ByteArray, file: File): File

    class Default(private val memory: MemoryCache, private val disk: DiskCache) : Cache {

        override fun get(key: ByteArray): File? {
            val name = keyName(key)
            return memory.get(name) ?: disk.get(name)?.also { memory.put(name, it) }
        }

        override fun put(key: ByteArray, file: File): File {
            val name = keyName(key)
            val stored = disk.put(name, file)
            memory.put(name, stored)
            return stored
        }
    }

    companion object {
        internal fun keyName(key: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(key).joinToString("") { "%02x".format(it) }
    }
}
