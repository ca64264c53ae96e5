/*
 * Models the ways questions can be generated: a multi-source generator, a topic creator and
 * scanned text. It is a sealed, Parcelable hierarchy, so a chosen mode can be put into a Bundle
 * and handed between screens. Each variant fixes its own item limit, capability flags, generation
 * source and trailing draft item, so callers ask the option instead of branching on a mode. The
 * companion factory picks between scanned text and the topic creator from an optional string.
 */
package jalrarel

import android.os.Parcelable
import androidx.annotation.StringRes
import com.renvoria.kids.R
import kotlinx.parcelize.Parcelize
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.model.zendario.GenerationSource

/**
 * The shared properties are open so FromScanner can override text and pageTitleResId with its own
 * non-null values, while the two objects pass fixed constants; descriptionResId is null only for
 * scanned text.
 */
sealed class CreationOption(
    @param:StringRes open val pageTitleResId: Int,
    @param:StringRes open val descriptionResId: Int?,
    open val text: String?,
    open val sourceType: CreatorSourceType?
) : Parcelable {
    /**
     * Per-mode limit: 20 for CymeTecOption, 10 for CreatorOption and FromScanner.
     */
    abstract val maxItems: Int
    /**
     * CymeTecOption sets all four flags true, CreatorOption only isZendaRio and isTopicSource, and
     * FromScanner only isScannerSource.
     */
    abstract val isZendaRio: Boolean
    abstract val isScannerSource: Boolean
    abstract val isUrlSource: Boolean
    abstract val isTopicSource: Boolean
    abstract val sourceKey: String?
    abstract fun allowsFileUpload(): Boolean

    /**
     * Both objects return URL when hasUrl is true and TOPIC otherwise, so CreatorOption with
     * hasUrl = true yields URL even though its isUrlSource is false; FromScanner ignores hasUrl
     * and returns TEXT.
     */
    abstract fun getGenerationSource(hasUrl: Boolean): GenerationSource

    /**
     * CymeTecOption appends a regenerate item, the other modes a load-more item.
     */
    abstract fun createDraft(question: QuestionEntity): GeneratedQuestionItem

    /**
     * The broadest mode: no source type or text, every source flag true, file upload allowed and a
     * limit of 20.
     */
    @Parcelize
    data object CymeTecOption : CreationOption(
        R.string.create_renvoria_item_header_generator,
        R.string.renvoria_generator_description,
        null,
        null
    ) {
        override val maxItems: Int
            get() = 20

        override val isZendaRio: Boolean
            get() = true

        override val isScannerSource: Boolean
            get() = true

        override val isUrlSource: Boolean
            get() = true

        override val isTopicSource: Boolean
            get() = true

        /**
         * Only CymeTecOption and CreatorOption have a source key; scanner mode returns null.
         */
        override val sourceKey: String?
            get() = "renvoria"

        /**
         * Of the three variants, only this one returns true.
         */
        override fun allowsFileUpload(): Boolean {
            return true
        }

        override fun getGenerationSource(hasUrl: Boolean): GenerationSource {
            return if (hasUrl) GenerationSource.URL else GenerationSource.TOPIC
        }

        override fun createDraft(question: QuestionEntity): GeneratedQuestionItem {
            return GeneratedQuestionItem.RegenerateItem(question)
        }
    }

    /**
     * Topic-driven mode with CreatorSourceType.TOPIC; its title resource is reused by FromScanner
     * through from().
     */
    @Parcelize
    data object CreatorOption : CreationOption(
        R.string.ai_creator_header,
        R.string.renvoria_creator_description,
        null,
        CreatorSourceType.TOPIC
    ) {
        override val maxItems: Int
            get() = 10

        override val isZendaRio: Boolean
            get() = true

        override val isScannerSource: Boolean
            get() = false

        override val isUrlSource: Boolean
            get() = false

        override val isTopicSource: Boolean
            get() = true

        override val sourceKey: String?
            get() = "question"

        override fun allowsFileUpload(): Boolean {
            return false
        }

        override fun getGenerationSource(hasUrl: Boolean): GenerationSource {
            return if (hasUrl) GenerationSource.URL else GenerationSource.TOPIC
        }

        override fun createDraft(question: QuestionEntity): GeneratedQuestionItem {
            return GeneratedQuestionItem.LoadMoreItem(question)
        }
    }

    /**
     * Carries the scanned text itself and a caller-supplied title, with source type SCAN and no
     * description.
     */
    @Parcelize
    data class FromScanner(
        override val text: String,
        @param:StringRes override val pageTitleResId: Int
    ) : CreationOption(
        pageTitleResId,
        null,
        text,
        CreatorSourceType.SCAN
    ) {
        override val maxItems: Int
            get() = 10

        override val isZendaRio: Boolean
            get() = false

        override val isScannerSource: Boolean
            get() = true

        override val isUrlSource: Boolean
            get() = false

        override val isTopicSource: Boolean
            get() = false

        override val sourceKey: String?
            get() = null

        override fun allowsFileUpload(): Boolean {
            return false
        }

        override fun getGenerationSource(hasUrl: Boolean): GenerationSource {
            return GenerationSource.TEXT
        }

        override fun createDraft(question: QuestionEntity): GeneratedQuestionItem {
            return GeneratedQuestionItem.LoadMoreItem(question)
        }
    }

    companion object {

        /**
         * Null or empty text falls back to CreatorOption. Scanned text reuses CreatorOption's title, so both
         * modes show the same header.
         */
        fun from(text: String?): CreationOption {
            // The check is for emptiness, not blankness: from(" ") gives FromScanner(" ", …),
            // while from("") and from(null) give CreatorOption.
            return if (!text.isNullOrEmpty()) {
                FromScanner(text, CreatorOption.pageTitleResId)
            } else {
                CreatorOption
            }
        }
    }
}
