/*
 * Keeps a TagsModel in memory and caches it as JSON in the "Tags" SharedPreferences file, stamped
 * with the time it was saved. Construction loads the cached copy only when a timestamp exists and
 * is under seven days old. refreshTags fetches new tags through RenvoriaApi in the background and,
 * on success, replaces the in-memory copy and rewrites the cache with a new timestamp.
 * getLanguages reads from whatever tags are held and falls back to a built-in list. The tags field
 * links these steps: it stays null until a valid cache load or a successful refresh.
 */
package no.ixbevan.renvoria.android.data

import android.content.Context
import android.content.SharedPreferences
import app.network2.RenvoriaApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.crashreporting.CrashReporter
import java.util.concurrent.TimeUnit
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.TagsModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class TagRepository(private val gson: Gson, private val renvoriaService: RenvoriaApi) {

    companion object {
        private const val PREF_TAGS_LAST_UPDATED_TIME = "PREF_TAGS_LAST_UPDATED_TIME"
    }

    var tags: TagsModel? = null
        private set

    /**
     * Runs at construction, so cached tags can be read at once, before any refresh has finished.
     */
    init {
        loadTags()
    }

    private fun loadTags() {
        val preferences = RenvoriaApplication.instance.getSharedPreferences("Tags", Context.MODE_PRIVATE)
        // An expired or never-written cache is ignored, so tags stays null until refreshTags
        // succeeds.
        if (isCacheExpired(preferences)) {
            return
        }

        // A stored entry that fails to parse is logged and treated as absent instead of throwing
        // from the constructor.
        val tagsModel = try {
            val listType = object : TypeToken<TagsModel>() {}.type
            gson.fromJson<TagsModel>(preferences.getString("Tags", "[]"), listType)
        } catch (e: Exception) {
            Timber.d(e)
            null
        }

        if (tagsModel == null) return

        tags = tagsModel
    }

    private fun saveToPreferences() {
        // Nothing is written while tags is null, so the timestamp is only renewed when there is
        // data to go with it.
        if (tags == null) return

        with(RenvoriaApplication.instance.getSharedPreferences("Tags", Context.MODE_PRIVATE).edit()) {
            putString("Tags", gson.toJson(tags))
            // The data and its timestamp go into the same edit, so both are committed together;
            // apply() writes them to disk in the background.
            putLong(PREF_TAGS_LAST_UPDATED_TIME, System.currentTimeMillis())
            apply()
        }
    }

    private fun isCacheExpired(preferences: SharedPreferences): Boolean {
        val lastUpdated = preferences.getLong(PREF_TAGS_LAST_UPDATED_TIME, 0)
        // A stored value of 0 means nothing was ever saved; an entry saved eight days ago is
        // expired, because its age is more than 604,800,000 ms.
        return lastUpdated == 0L || System.currentTimeMillis() - lastUpdated > TimeUnit.DAYS.toMillis(7)
    }

    /**
     * Only a response passing isSuccessful() with a non-null body() replaces tags and resets the cache time; on
     * failure the error is logged and reported and current tags stay.
     */
    fun refreshTags() {
        renvoriaService.getRenvoriaFields().enqueue(object : Callback<TagsModel> {
            override fun onResponse(call: Call<TagsModel>, response: Response<TagsModel>) {
                // A response that is not successful, or has no body, leaves the current tags and
                // the cache unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    tags = response.body() as TagsModel
                    saveToPreferences()
                }
            }

            override fun onFailure(call: Call<TagsModel>, t: Throwable) {
                Timber.d(t)
                CrashReporter.captureExceptionLowSample(t)
            }
        })
    }

    fun getLanguages(): List<String> {
        // Used when there are no tags or the language list is empty, so callers always receive a
        // non-empty list.
        return tags?.languages?.takeIf(List<*>::isNotEmpty) ?: listOf("Albanian", "American Sign Language", "Bahasa Indonesia", "Català", "Cymraeg", "Dansk", "Davvisámegiella", "Deutsch",
                "Eesti keel", "English", "Español", "Euskara", "Français", "Gaeilge", "Hrvatski", "Italiano", "Javanese", "Latviešu valoda", "Lietuvių kalba", "Lingua latīna", "Magyar",
                "Malay", "Marathi", "Māori", "Nederlands", "Norsk", "Polski", "Português", "Român", "Slovenščina", "Suomi", "Svenska", "Tiếng Việt", "Türkçe", "Íslenska", "Čeština",
                "ʻŌlelo Hawaiʻi", "ελληνικά", "Русский язык", "Українська мова", "български език", "српски", "עברית", "العربية", "فارسی", "پنجابی", "हिन्दी", "বাংলা", "தமிழ்", "తెలుగు",
                "ภาษาไทย", "ქართული", "中文", "日本語", "한국말")
    }
}
