/*
 * Resolves font entries by family name and makes sure each has a loaded Typeface. The entry list
 * comes from an in-memory cache, then from SharedPreferences JSON, and is fetched again from the
 * network when no entry matches. Each typeface is taken from the entry, then from a local file,
 * then downloaded into the directory set by clearCache and loaded from there. The in-memory list
 * and that directory are shared by every call, so clearCache must run before files are read or
 * written.
 */
package no.ixbevan.renvoria.android.data.repository.fonts

import android.content.Context
import android.graphics.Typeface
import app.network.DynamicUrlApi
import app.network.FontApi
import com.github.galrario.woff2android.Woff2Typeface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fonts.FontEntry
import okhttp3.ResponseBody
import app.font.FontMapper
import app.network.result.NetworkCaller
import javax.inject.Inject
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.model.fonts.FontListModel
import no.ixbevan.renvoria.android.data.model.fonts.FontModel
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class FontRepositoryImpl @Inject constructor(
    val fontService: FontApi,
    val fileService: DynamicUrlApi,
    private val gson: Gson,
) : FontDataSource {

    companion object

    private var directory: File? = null
    private var cachedFonts: List<FontEntry>? = null

    /**
     * The filtered list holds the same entry objects as cachedFonts, so an assigned typeface stays
     * on the cached entries and later calls skip loading it.
     */
    override suspend fun downloadFont(name: String): List<FontEntry> {
        val fontsWithName = findFontsByName(name)
        for (fontEntry in fontsWithName) {
            if (fontEntry.typeface == null) {
                fontEntry.typeface = loadTypefaceOrDownload(fontEntry)
            }
        }
        return fontsWithName
    }

    /**
     * If the call fails or returns no fonts, the current cache is left as it is.
     */
    private suspend fun fetchFontList() {
        val model: FontListModel? = NetworkCaller.safeCall {
            fontService.getFonts()
        }.valueOrNull()
        val fonts = model?.fonts
        if (fonts != null) {
            cacheFonts(fonts)
        }
    }

    /**
     * The entry's title is used as the URL. The body is saved under the entry's id and then loaded
     * through createTypeface. If the write fails, the file is deleted and this returns null.
     */
    private suspend fun downloadFont(fontEntry: FontEntry): Typeface? {
        fontEntry.title?.let { url ->
            val body = NetworkCaller.safeCall {
                fileService.fetchUrl(url)
            }.valueOrNull()
            if (body != null) {
                val downloadedFile = getFontFile(fontEntry)
                writeResponseToFile(body, downloadedFile)
                return createTypeface(fontEntry)
            }
        }
        return null
    }

    /**
     * Tries each source in order of cost: an already-set typeface, then a file already on disk,
     * then a network download.
     */
    private suspend fun loadTypefaceOrDownload(fontEntry: FontEntry): Typeface? =
        fontEntry.typeface ?: createTypeface(fontEntry) ?: downloadFont(fontEntry)

    /**
     * A null or blank fileName, or "woff2", uses the WOFF2 loader; any other value uses the
     * platform loader. A result equal to Typeface.DEFAULT counts as a failed load, so callers fall
     * through to a download.
     */
    private fun createTypeface(fontEntry: FontEntry): Typeface? {
        val file = getFontFile(fontEntry)
        if (file.exists()) {
            val type = if (fontEntry.fileName.isNullOrBlank() || fontEntry.fileName == "woff2") {
                Woff2Typeface.getInstance().loadFromFile(file)
            } else {
                Typeface.createFromFile(file)
            }
            return if (type == Typeface.DEFAULT) {
                null
            } else {
                type
            }
        }
        return null
    }

    private suspend fun findFontsByName(name: String): List<FontEntry> {
        val fonts = loadFontList()
        val filteredFonts = fonts.filter { it.fallbackFamily == name }
        if (filteredFonts.isNotEmpty()) {
            return filteredFonts
        }
        // nothing matched in the cached list, so fetch it again
        fetchFontList()
        return cachedFonts?.filter { it.fallbackFamily == name } ?: emptyList()
    }

    private fun getFontFile(fontEntry: FontEntry): File = File(directory, getFontFileName(fontEntry))

    private fun getFontFileName(fontEntry: FontEntry) = fontEntry.id

    /**
     * Stored "[]" parses to an empty, non-null list that stays cached, so preferences are read at
     * most once. A parse error is logged and yields an empty list.
     */
    private fun loadFontList(): List<FontEntry> {
        if (cachedFonts != null) {
            return cachedFonts!!
        }
        try {
            val preferences = RenvoriaApplication.instance.getSharedPreferences("Fonts", Context.MODE_PRIVATE)
            val result = preferences.getString("Fonts", "[]") as String
            if (result.isNotBlank()) {
                val listType = object : TypeToken<ArrayList<FontEntry>>() {}.type
                val fontCollection: List<FontEntry>? = gson.fromJson(result, listType)
                cachedFonts = fontCollection
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
        return cachedFonts ?: emptyList()
    }

    private fun cacheFonts(fontList: List<FontModel>) {
        // Entries the mapper turns into null are dropped before the list is cached and persisted.
        cachedFonts = fontList.mapNotNull { with(FontMapper) { it.toFontData() } }
        val result = gson.toJson(cachedFonts)
        val preferences = RenvoriaApplication.instance.getSharedPreferences("Fonts", Context.MODE_PRIVATE)
        preferences.edit().also {
            it.putString("Fonts", result)
            // apply writes asynchronously; the in-memory list is already updated.
            it.apply()
        }
    }

    private fun writeResponseToFile(body: ResponseBody, file: File) {
        var inputStream: InputStream? = null
        try {
            inputStream = body.byteStream()
            // Copies in 4096-byte chunks until read returns -1.
            val fileReader = ByteArray(4096)
            FileOutputStream(file).use { outputStream ->
                while (true) {
                    val read: Int = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
            }
        } catch (e: Exception) {
            Timber.d(e)
            // Removes the partial file so a later createTypeface cannot load truncated data.
            file.delete()
        } finally {
            inputStream?.close()
        }
    }

    override fun clearCache(directory: File) {
        this.directory = directory
    }
}
