// Stands for the temp file factory of woff2android (package fontcache), which is not served: a plain stand-in.
package fontcache

import java.io.File

interface TempFileFactory {

    fun create(): File

    class Default(private val prefix: String, private val directory: File) : TempFileFactory {
        override fun create(): File {
            directory.mkdirs()
            return File.createTempFile(prefix, null, directory)
        }
    }
}
