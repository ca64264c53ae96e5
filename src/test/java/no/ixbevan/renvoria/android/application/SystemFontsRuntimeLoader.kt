package no.ixbevan.renvoria.android.application

import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader
import org.robolectric.util.inject.Supersedes
import java.net.URL

/**
 * Robolectric's native runtime, given its own system fonts. It takes the first `fonts/` folder on the class path for
 * the fonts that it copies out of nativeruntime-dist-compat; the app's Kotlin package `fonts` (fonts.FontUtils, ...)
 * puts a `fonts/` folder of classes in target/classes, ahead of that jar, so the system font map came out empty
 * (Typeface.loadPreinstalledSystemFontMap: "family is null"). While the runtime loads, `fonts/` is the folder that
 * holds fonts.xml. Registered in META-INF/services as a Robolectric plugin.
 */
@Supersedes(DefaultNativeRuntimeLoader::class)
class SystemFontsRuntimeLoader : DefaultNativeRuntimeLoader() {
    @Synchronized
    override fun ensureLoaded() {
        val thread = Thread.currentThread()
        val loader = thread.contextClassLoader
        thread.contextClassLoader = object : ClassLoader(loader) {
            override fun getResource(name: String): URL? = if (name != FONTS) super.getResource(name)
            else loader.getResource(FONTS + "fonts.xml")?.let { URL(it.toString().removeSuffix("fonts.xml")) }
        }
        try {
            super.ensureLoaded()
        } finally {
            thread.contextClassLoader = loader
        }
    }

    private companion object {
        const val FONTS = "fonts/"
    }
}
