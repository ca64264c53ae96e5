package no.ixbevan.renvoria.android.data

import no.ixbevan.renvoria.android.account.Feature

/**
 * A question's layout as its stored `layout` value names it: the slide layouts of a content block, and the two
 * quiz layouts that QuestionEntity and QuestionModel check by name. A slide needs its title, description or media
 * as its layout shows them; slideFeature is the plan feature the layout needs.
 */
enum class SlideType(
    val type: String,
    val slideFeature: Feature?,
    val isTitleRequired: Boolean = true,
    val isDescriptionRequired: Boolean = false,
    val isMediaRequired: Boolean = false,
    private val bigTitle: Boolean = false,
    private val bullets: Boolean = false,
    private val quote: Boolean = false,
    private val media: Boolean = true,
    val layoutId: Int? = null,
) {
    SLIDE_CLASSIC("slide_classic", Feature.SLIDE_BLOCK),
    SLIDE_IMPORTED("slide_imported", Feature.IMPORT_SLIDES, isTitleRequired = false),
    SLIDE_TEXT_TITLE_BIG_TEXT("slide_text_title_big_text", Feature.SLIDE_BLOCK_LAYOUTS, isDescriptionRequired = true, bigTitle = true, media = false),
    SLIDE_TEXT_TITLE_BULLETS("slide_text_title_bullets", Feature.SLIDE_BLOCK_LAYOUTS, isDescriptionRequired = true, bullets = true, media = false),
    SLIDE_TEXT_QUOTE("slide_text_quote", Feature.SLIDE_BLOCK_LAYOUTS, isDescriptionRequired = true, quote = true, media = false),
    SLIDE_MEDIA_TITLE_TEXT("slide_media_title_text", Feature.SLIDE_BLOCK_LAYOUTS, isDescriptionRequired = true, isMediaRequired = true),
    SLIDE_MEDIA_TITLE_BULLETS("slide_media_title_bullets", Feature.SLIDE_BLOCK_LAYOUTS, isDescriptionRequired = true, isMediaRequired = true, bullets = true),
    QUIZ_CLASSIC("quiz_classic", null),
    QUIZ_TRUEFALSE("quiz_truefalse", null);

    fun isBigTitleLayout(): Boolean = bigTitle

    fun isBulletLayout(): Boolean = bullets

    fun isQuoteLayout(): Boolean = quote

    fun canShowMedia(): Boolean = media

    /** The media layouts place text and media side by side in landscape. */
    fun hasLandscapeLayout(): Boolean = isMediaRequired

    companion object {
        /** Null for a null or unknown layout value. */
        @JvmStatic
        fun fromType(type: String?): SlideType? = entries.firstOrNull { it.type == type }

        @JvmStatic
        fun fromValue(value: String?): SlideType? = fromType(value)
    }
}
