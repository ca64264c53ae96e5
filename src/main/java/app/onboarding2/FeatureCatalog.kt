/*
 * Builds fixed display data for onboarding lists: feature rows, a sticker image and a section
 * label. It also holds lookup tables from string keys to numbers, and a default limit of 8.
 * getFeatures passes each entry through createFeature and adds only the non-null results, so an
 * entry with a -1 resource is dropped rather than added. Titles are resolved from string resources
 * through the application context when each row is built.
 */
package app.onboarding2

import android.view.ViewGroup
import androidx.annotation.StringRes
import app.android.DimensionUtils
import jw.RecyclerViewImageData
import app.layout.Insets
import app.recyclerview.RecyclerViewImageAndTextData
import app.recyclerview.RecyclerViewLabelData
import app.viewutil.orDefault
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication

object FeatureCatalog {

    /**
     * Maps each block key to a fixed number from 1 to 10. The keys use mixed spellings, so lookups
     * need the exact string, for example "TrueFalse" rather than "TRUE_FALSE".
     */
    val blockTypes: Map<String, Int> = mapOf(
        "QUIZ" to 1,
        "TrueFalse" to 2,
        "JUMBLE_BLOCK" to 3,
        "OPENENDED_BLOCK" to 4,
        "SLIDER_BLOCK" to 5,
        "POLL_BLOCK" to 6,
        "DROP_PIN_BLOCK" to 7,
        "WORDCLOUD_BLOCK" to 8,
        "FEEDBACK_BLOCK" to 9,
        "SLIDE_BLOCK" to 10,
    )

    /**
     * Has the same shape as blockTypes, numbered 1 to 12 in declaration order; a map from mapOf
     * keeps that order when iterated.
     */
    val questionFeatures: Map<String, Int> = mapOf(
        "QUESTION_BANK" to 1,
        "READ_ALOUD_MEDIA" to 2,
        "ORGANISATION_BRANDING" to 3,
        "THEME_PACKS" to 4,
        "GETTY_IMAGES_PREMIUM" to 5,
        "MORE_THAN_FOUR_ANSWER" to 6,
        "MULTI_SELECT" to 7,
        "IMAGE_REVEAL" to 8,
        "IMAGES_AS_ANSWERS" to 9,
        "SLIDE_BLOCK_LAYOUTS" to 10,
        "SLIDE_BACKGROUND_COLOR" to 11,
        "IMPORT_SLIDES" to 12,
    )

    const val defaultBlockLimit = 8

    /**
     * Returns a new mutable list on each call, so a caller can edit it without affecting later
     * calls. The quiz row comes first, then the true/false row.
     */
    fun getFeatures(): MutableList<RecyclerViewImageAndTextData> {
        return mutableListOf<RecyclerViewImageAndTextData>().apply {
            createFeature("id_quiz", R.string.feature_quiz_text, R.drawable.ic_quiz)?.let { add(it) }
            createFeature("id_true_false", R.string.feature_true_false_text, R.drawable.ic_true_false)?.let { add(it) }
        }
    }

    /**
     * Returns null when either resource id is -1, so -1 acts as the marker for a missing resource.
     * Otherwise it builds a row with an empty imageUrl, the drawable as the image, and a width of
     * 64 passed through dpToPxRounded.
     */
    fun createFeature(id: String, titleRes: Int, iconRes: Int): RecyclerViewImageAndTextData? {
        if (titleRes == -1 || iconRes == -1) return null
        val safeId = id.orDefault()

        return RecyclerViewImageAndTextData(
            id = safeId,
            title = RenvoriaApplication.getAppContext().getString(titleRes),
            imageUrl = "",
            drawableRes = iconRes,
            width = DimensionUtils.dpToPxRounded(64)
        )
    }

    /**
     * Builds a full-width, wrap-height image row with a top inset of 12; the id and the content
     * description use the same literal.
     */
    fun createWoodChuckSticker(): RecyclerViewImageData {
        return RecyclerViewImageData(
            id = "wood_chuck",
            contentDescription = "wood_chuck",
            imageResId = R.drawable.ic_happy_wood_chuck,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            marginData = Insets(top = 12)
        )
    }

    /**
     * The caller chooses only the text resource; size 16, bold font, colour and paddings stay
     * fixed.
     */
    fun createQuestionMediaTitle(@StringRes textResource: Int): RecyclerViewLabelData {
        return RecyclerViewLabelData(
            id = "question_media_title",
            textResource = textResource,
            textSize = 16f,
            textColor = R.color.colorText1,
            fontName = R.string.renvoriaFontBold,
            paddingStart = 16,
            paddingEnd = 16,
            paddingTop = -2,
            paddingBottom = 24
        )
    }
}
