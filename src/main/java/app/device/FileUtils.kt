package app.device

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import timber.log.Timber

object FileUtils {

    /**
     * Reads the stream line by line as UTF-8 text and returns the contents
     * as a string. If reading fails, the error is logged and whatever was
     * read up to that point is returned.
     */
    fun readTextFile(inputStream: InputStream, filename: String): String {
        // Every line, including the last, gets a trailing newline, so a non-empty file always ends
        // with one.
        val buf = StringBuilder()
        try {
            inputStream.use { inStream ->
                val reader = BufferedReader(InputStreamReader(inStream, "UTF-8"))
                var str: String?
                while (reader.readLine().also { str = it } != null) {
                    buf.append("""$str
""")
                }
                reader.close()
            }
        } catch (e: IOException) {
            Timber.e("Failed to read %s, error: %s", filename, e.message)
        }
        return buf.toString()
    }

    fun formatFileSize(bytes: String, shouldDisplaySize: Boolean): String? {
        if (bytes.isEmpty() || !shouldDisplaySize) {
            return null
        }
        // A non-numeric string counts as zero bytes and shows as "0 KB".
        val value = bytes.toLongOrNull() ?: 0L
        // Integer division truncates: 1,572,864 bytes gives "1 MB" and 1023 bytes gives "0 KB".
        return if (value < 1024 * 1024) {
            "${(value / 1024).toInt()} KB"
        } else {
            "${(value / (1024 * 1024)).toInt()} MB"
        }
    }
}
