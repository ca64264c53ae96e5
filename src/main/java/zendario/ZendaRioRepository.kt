/*
 * Streams AI-generated questions from the ZendaRio API, choosing an endpoint from the caller's
 * access level and whether a target language was given, and turns each server-sent event into a
 * QuestionEntity. checkAccess produces the AccessState that generateQuestionsFlow passes down to
 * requestQuestions. It also reads the available formats from a feature flag and keeps a
 * tutorial-seen flag in shared preferences.
 */
package zendario

import app.access.AccessState
import javax.inject.Inject
import app.cymetec.ui.CymeTecFormat
import android.content.Context
import androidx.core.content.edit
import app.api.getLanguageCodeFromResources
import com.google.gson.Gson
import app.featureflags.CymeTecFormatsFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.withIndex
import app.network.ZendaRioApi
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.SlideType
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.model.zendario.CreatorQuestionsQueryModel
import no.ixbevan.renvoria.android.data.model.zendario.GenerationSource
import no.ixbevan.renvoria.android.data.model.zendario.GeneratorQuestionsQueryModel
import no.ixbevan.renvoria.android.data.model.zendario.TrialGenerateQuestionsQueryModel
import no.ixbevan.renvoria.android.restapi.models.CymeTecFormatModels
import no.ixbevan.renvoria.android.restapi.models.QuestionModel
import no.ixbevan.renvoria.android.restapi.models.QuestionModelWrapper
import no.ixbevan.renvoria.android.restapi.models.toCymeTecFormat
import okhttp3.ResponseBody
import quiz.QuestionType
import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import app.sse.ServerSentEventParser

class ZendaRioRepository @Inject constructor(
    private val zendaRioService: ZendaRioApi,
    private val accountManager: AccountManager,
    private val gson: Gson
) {
    /**
     * A null languageCode selects a creator endpoint: the full one for FullAccess, the trial one
     * for TrialAccess. A non-null languageCode selects the generator endpoint for both access
     * levels. The device language from resources goes into every request body, and languageCode is
     * added only for the generator.
     */
    private suspend fun requestQuestions(query: String, accessType: AccessState, count: Int, excludedQuestions: List<String>, source: GenerationSource, languageCode: String?): ResponseBody =
        when (accessType) {
            AccessState.FullAccess ->
                if (languageCode == null) {
                    zendaRioService.makeCreatorQuestions(CreatorQuestionsQueryModel(query, count, excludedQuestions, source, getLanguageCodeFromResources()))
                } else {
                    zendaRioService.makeGeneratorQuestions(GeneratorQuestionsQueryModel(query, count, excludedQuestions, source, getLanguageCodeFromResources(), languageCode))
                }
            is AccessState.TrialAccess ->
                if (languageCode == null) {
                    zendaRioService.trialMakeCreatorQuestions(TrialGenerateQuestionsQueryModel(query, count, excludedQuestions, source, getLanguageCodeFromResources()))
                } else {
                    zendaRioService.makeGeneratorQuestions(GeneratorQuestionsQueryModel(query, count, excludedQuestions, source, getLanguageCodeFromResources(), languageCode))
                }
        }

    fun generateQuestionsFlow(
        query: String,
        accessType: AccessState,
        count: Int,
        excludedQuestions: List<String>,
        generationSource: GenerationSource,
        languageCode: String?
    ): Flow<QuestionEntity> = flow {
    // The flow is cold, so this check runs when the flow is collected; more than 30 exclusions
    // throws IllegalArgumentException there.
    require(excludedQuestions.size <= 30)

    // When the call yields no body, the error branch below rethrows the stored exception, or a
    // RuntimeException if there is none.
    val response = NetworkCaller.safeCall {
        requestQuestions(query, accessType, count, excludedQuestions, generationSource, languageCode)
    }
        response.valueOrNull()?.let { responseBody ->
            emitAll(
                // Each server-sent event carries one question as JSON; events that fail to parse are skipped.
                ServerSentEventParser.parse(responseBody)
                    .withIndex()
                    .mapNotNull { (index, sse) ->
                        try {
                            val model = gson.fromJson(sse.data, QuestionModelWrapper::class.java)
                            // The index comes from withIndex before parsing, so it counts skipped
                            // events too: if event 1 fails to parse, the emitted questions carry
                            // indexes 0 and 2. Because take(count) comes after mapNotNull, it
                            // stops after count parsed questions rather than after count events.
                            QuestionEntity(
                                DocumentEntity(),
                                null,
                                model.data,
                                index,
                                model.data.resolveSlideType()?.type
                            )
                        } catch (e: Throwable) {
                            null
                        }
                    }
                    .take(count)
            )
        } ?: throw response.errorOrNull()?.exception ?: RuntimeException("Unknown error")
    }

    /**
     * Gives a media slide layout only for content-block questions that have media or image
     * metadata, mapping each supported text layout to its media counterpart. For example, a
     * content block with an image and the text-title-bullets layout becomes
     * SLIDE_MEDIA_TITLE_BULLETS; a content block with no media gives null.
     */
    private fun QuestionModel.resolveSlideType(): SlideType? {
        val isSlide = type == QuestionType.CONTENTBLOCK.quizType.type
        val hasMedia = mediaModel != null || imageMetadata != null

        return when {
            !isSlide || !hasMedia -> null
            layout == SlideType.SLIDE_TEXT_TITLE_BIG_TEXT.type -> SlideType.SLIDE_MEDIA_TITLE_TEXT
            layout == SlideType.SLIDE_TEXT_TITLE_BULLETS.type -> SlideType.SLIDE_MEDIA_TITLE_BULLETS
            else -> null
        }
    }

    /**
     * The full-access flag returns at once, with no network call. Otherwise the remaining trial
     * usage is read for the trial topic stream path. Any exception gives 0, and negative values
     * are clamped, so -3 becomes TrialAccess(0).
     */
    suspend fun checkAccess(): AccessState {
        if (accountManager.hasFullAccessToAiGenerator) {
            return AccessState.FullAccess
        }

        val usage = runCatching { zendaRioService.getUserUsageInfo("/ai/questions/stream/topic/trial").left }
            .getOrDefault(0)
            .coerceAtLeast(0)
        return AccessState.TrialAccess(usage)
    }

    /**
     * The flag value is cast directly, so a value of any other type throws ClassCastException;
     * formats that fail conversion are dropped.
     */
    fun getCymeTecFormats(): List<CymeTecFormat> =
        (CymeTecFormatsFlag.INSTANCE.resolve() as CymeTecFormatModels).formats.mapNotNull { it.toCymeTecFormat() }

    companion object {
        private const val PREFS_AI_CREATOR = "ai_creator_prefs"
        private const val KEY_NOTES_SCANNER_CHOOSE_LANGUAGE_TUTORIAL_SEEN = "notes_scanner_choose_language_tutorial_seen"
    }

    /**
     * Reads false until markLanguageTutorialSeen has stored true.
     */
    fun isLanguageTutorialSeen(): Boolean =
        RenvoriaApplication.getAppContext()
            .getSharedPreferences(PREFS_AI_CREATOR, Context.MODE_PRIVATE)
            .getBoolean(KEY_NOTES_SCANNER_CHOOSE_LANGUAGE_TUTORIAL_SEEN, false)

    /**
     * With core-ktx edit and its default arguments, the change is applied asynchronously rather
     * than committed synchronously.
     */
    fun markLanguageTutorialSeen() {
        RenvoriaApplication.getAppContext()
            .getSharedPreferences(PREFS_AI_CREATOR, Context.MODE_PRIVATE)
            .edit {
                putBoolean(KEY_NOTES_SCANNER_CHOOSE_LANGUAGE_TUTORIAL_SEEN, true)
            }
    }
}
