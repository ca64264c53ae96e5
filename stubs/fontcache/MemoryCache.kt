// Stands for the in-memory font cache of woff2android (package fontcache), which is not served: a plain stand-in.
package fontcache

import java.io.File
import java.util.concurrent.ConcurrentHashMap

interface MemoryCache {

    fun get(name: String): File?

    fun put(name: String, file: File)

    class Default : MemoryCache {
        private val files = ConcurrentHashMap<String, File>()

        override fun get(name: String): File? = files[name]?.takeIf { it.exists() }

        override fun put(name: String, file: File) {
            files[name] = file
        }
    }
}
