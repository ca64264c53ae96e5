/*
 * Decodes WOFF2 font bytes into a font file and turns that file into an Android Typeface,
 * returning Typeface.DEFAULT when any step throws. Decoded files are kept in a cache keyed by the
 * source bytes, so loading the same bytes again skips decoding. A shared instance is built lazily
 * by the nested Initializer from the context that androidx.startup hands to create; calling
 * getInstance before that context is stored fails on the lateinit field.
 */
package com.github.galrario.woff2android

import android.content.Context
import android.graphics.Typeface
import com.github.galrario.libwoff2dec.Woff2Decoder
import fontcache.Cache
import fontcache.MemoryCache
import fontcache.TempFileFactory
import fontcache.DiskCache
import java.io.File
import java.io.FileOutputStream

class Woff2Typeface(
    private val context: Context,
    private val cache: Cache,
    private val tempFile: TempFileFactory
) {

    companion object {
        fun getInstance(): Woff2Typeface {
            return Initializer.getInstance()
        }
    }

    fun loadFromBytes(sourceBytes: ByteArray): Typeface {
        return try {
            // On a cache miss a fresh temp file is filled with the decoded font, and whatever
            // cache.put returns becomes the file the Typeface is read from.
            val typefaceFile = cache.get(sourceBytes) ?: tempFile.create().let { file ->
                val decodedBytes = Woff2Decoder.decodeBytes(sourceBytes) ?: run {
                    // The decoder gave nothing back, so the empty temp file is removed rather than
                    // left in the cache directory.
                    file.delete()
                    return@let null
                }
                FileOutputStream(file).use {
                    it.write(decodedBytes)
                }
                cache.put(sourceBytes, file)
            }
            Typeface.createFromFile(typefaceFile)
        } catch (ex: Exception) {
            Typeface.DEFAULT
        }
    }

    fun loadFromFile(file: File) : Typeface {
        return try {
            // Reads the whole file into memory before delegating; this catch covers read errors,
            // which happen before loadFromBytes is reached.
            loadFromBytes(file.inputStream().use {
                it.readBytes()
            })
        } catch (ex: Exception) {
            Typeface.DEFAULT
        }
    }

    internal class Initializer : androidx.startup.Initializer<Unit> {

        companion object {
            private lateinit var appContext: Context

            /**
             * Renames the generated getter, whose JVM name would otherwise be getInstance() and
             * clash with the function below.
             */
            @get:JvmName("instanceValue")
            private val instance: Woff2Typeface by lazy {
                Woff2Typeface(
                    appContext,
                    Cache.Default(
                        MemoryCache.Default(),
                        DiskCache.create(
                            appContext.cacheDir,
                            50L * 1024L * 1024L // 50MB
                        )
                    ),
                    TempFileFactory.Default(
                        "woff2",
                        appContext.cacheDir
                    )
                )
            }

            fun getInstance(): Woff2Typeface {
                return instance
            }
        }

        /**
         * Only stores the context; the instance is built on the first getInstance call.
         */
        override fun create(context: Context) {
            setAppContext(context)
        }

        fun setAppContext(context: Context) {
            appContext = context
        }

        override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> = listOf()
    }
}
