/*
 * Describes the question types and premium content features shown in the plan overview. Each entry
 * has a name, picture, icon and description resource id plus an AI-assisted flag. Two lookups turn
 * an account Feature into one of these entries: premiumFeatureForFeature covers the premium extras
 * and blockFeatureForFeature covers question and slide block types. Both return null for any
 * feature they do not list, so callers must handle null. The two lookups map disjoint sets of
 * features, so at most one of them returns a value for a given feature.
 */
package no.ixbevan.renvoria.android.quamerel.enumClass

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.Feature

/**
 * isAiAssisted defaults to false; among the entries below, only AI_GENERATOR passes true.
 */
enum class QuameRelFeature(
    val featureNameId: Int,
    val drawableId: Int,
    val iconDrawableId: Int,
    val descriptionId: Int,
    val isAiAssisted: Boolean = false
) {
    /**
     * Neither lookup in the companion object returns QUIZ or TRUE_FALSE. Every other entry from
     * here to BRAINSTORM_BLOCK's neighbours through NPS_BLOCK and SLIDE_BLOCK is returned by
     * blockFeatureForFeature.
     */
    QUIZ(R.string.feature_quiz_text, R.drawable.ic_quiz, R.drawable.ic_quiz_icon, R.string.plan_overview_quiz_feature_description),
    TRUE_FALSE(R.string.feature_true_false_text, R.drawable.ic_true_false, R.drawable.ic_true_false_icon, R.string.plan_overview_true_false_feature_description),
    JUMBLE_BLOCK(R.string.feature_puzzle_text, R.drawable.ic_puzzle_feature, R.drawable.ic_puzzle_feature_icon, R.string.plan_overview_puzzle_feature_description),
    OPENENDED_BLOCK(R.string.open_ended, R.drawable.creator_add_type_open_ended, R.drawable.creator_add_type_open_ended_icon, R.string.plan_overview_type_answer_feature_description),
    SLIDER_BLOCK(R.string.slider, R.drawable.creator_add_type_slider, R.drawable.creator_add_type_slider_icon, R.string.plan_overview_slider_feature_description),
    POLL_BLOCK(R.string.feature_poll_text, R.drawable.ic_poll_feature, R.drawable.ic_poll_feature_icon, R.string.plan_overview_poll_feature_description),
    WORDCLOUD_BLOCK(R.string.word_cloud, R.drawable.creator_add_type_wordcloud, R.drawable.creator_add_type_wordcloud_icon, R.string.plan_overview_word_cloud_feature_description),
    /**
     * drawableId and iconDrawableId point to the same drawable here, as they do for every entry
     * from SLIDE_BLOCK_LAYOUTS onward, so picture and icon render the same image.
     */
    FEEDBACK_BLOCK(R.string.feedback_question_type, R.drawable.creator_add_type_feedback, R.drawable.creator_add_type_feedback, R.string.plan_overview_open_ended_feature_description),
    BRAINSTORM_BLOCK(R.string.brainstorm_question_type, R.drawable.creator_add_type_brainstorm, R.drawable.creator_add_type_brainstorm_icon, R.string.plan_overview_brainstorm_feature_description),
    DROP_PIN_BLOCK(R.string.drop_pin_question_type, R.drawable.question_type_drop_pin, R.drawable.question_type_drop_pin_icon, R.string.plan_overview_drop_pin_feature_description),
    PIN_ANSWER_BLOCK(R.string.pin_answer_question_type, R.drawable.question_type_pin_answer, R.drawable.question_type_pin_answer_icon, R.string.plan_overview_pin_answer_feature_description),
    SCALE_BLOCK(R.string.scale_question_type, R.drawable.question_type_scale, R.drawable.question_type_scale_icon, R.string.plan_overview_scale_feature_description),
    NPS_BLOCK(R.string.nps_question_type, R.drawable.question_type_nps, R.drawable.question_type_nps_icon, R.string.plan_overview_nps_feature_description),
    SLIDE_BLOCK(R.string.feature_slide_text, R.drawable.ic_slide, R.drawable.ic_slide_icon, R.string.plan_overview_slides_feature_description),
    /**
     * Each entry from here through AI_GENERATOR is returned by premiumFeatureForFeature, so a new
     * premium entry needs a branch there to be reachable from a Feature.
     */
    SLIDE_BLOCK_LAYOUTS(R.string.feature_advance_slide_text, R.drawable.ic_slide_layout_advanced_feature, R.drawable.ic_slide_layout_advanced_feature, R.string.plan_overview_advanced_slide_layout_feature_description),
    SLIDE_BACKGROUND_COLOR(R.string.feature_slide_background_color_text, R.drawable.ic_slide_background_color_feature, R.drawable.ic_slide_background_color_feature, R.string.plan_overview_slide_background_colors_feature_description),
    THEME_PACKS(R.string.feature_theme_text, R.drawable.ic_theme_feature, R.drawable.ic_theme_feature, R.string.plan_overview_themes_feature_description),
    THEMING(R.string.plan_overview_branded_themes_feature_title, R.drawable.ic_theming, R.drawable.ic_theming, R.string.plan_overview_branded_themes_feature_description),
    CUSTOM_THEMING(R.string.plan_overview_custom_branded_themes_feature_title, R.drawable.ic_custom_theming, R.drawable.ic_custom_theming, R.string.plan_overview_custom_branded_experience_feature_description),
    GETTY_IMAGES_PREMIUM(R.string.plan_overview_premium_image_library_feature_title, R.drawable.ic_getty_images, R.drawable.ic_getty_images, R.string.plan_overview_premium_image_library_feature_description),
    READ_ALOUD_MEDIA(R.string.plan_overview_audio_in_questions_feature_title, R.drawable.ic_read_aloud_feature, R.drawable.ic_read_aloud_feature, R.string.plan_overview_audio_in_questions_feature_description),
    MORE_THAN_FOUR_ANSWER(R.string.feature_more_than_four_answer_text, R.drawable.ic_more_than_4_ans_feature, R.drawable.ic_more_than_4_ans_feature, R.string.plan_overview_more_than_four_answers_feature_description),
    IMAGES_AS_ANSWERS(R.string.feature_image_as_answer_text, R.drawable.ic_image_as_option_features, R.drawable.ic_image_as_option_features, R.string.plan_overview_images_as_answers_feature_description),
    IMAGE_REVEAL(R.string.feature_image_revel_text, R.drawable.ic_image_reveal_features, R.drawable.ic_image_reveal_features, R.string.plan_overview_image_reveal_feature_description),
    QUESTION_BANK(R.string.plan_overview_question_bank_feature_title, R.drawable.ic_question_bank, R.drawable.ic_question_bank, R.string.plan_overview_question_bank_feature_description),
    MULTI_SELECT(R.string.feature_multi_select_text, R.drawable.ic_multi_select_feature, R.drawable.ic_multi_select_feature, R.string.plan_overview_multiple_select_feature_description),
    /**
     * Unlike the other entries, the description id is plan_overview_only_desktop rather than a
     * description specific to this feature.
     */
    IMPORT_SLIDES(R.string.plan_overview_import_slides_feature_title, R.drawable.ic_import_slides, R.drawable.ic_import_slides, R.string.plan_overview_only_desktop),
    AI_GENERATOR(R.string.plan_overview_ai_generator_feature_title, R.drawable.ic_question_generator, R.drawable.ic_question_generator, R.string.plan_overview_ai_generator_feature_description, true);

    companion object QuameRelFeatureLookup {
        /**
         * Resolves the premium extras. For example, Feature.THEMING gives THEMING, while
         * Feature.SLIDE_BLOCK or any unlisted feature gives null here and must go through
         * blockFeatureForFeature instead.
         */
        fun premiumFeatureForFeature(feature: Feature): QuameRelFeature? {
            return when (feature) {
                Feature.SLIDE_BLOCK_LAYOUTS -> SLIDE_BLOCK_LAYOUTS
                Feature.SLIDE_BACKGROUND_COLOR -> SLIDE_BACKGROUND_COLOR
                Feature.THEME_PACKS -> THEME_PACKS
                Feature.THEMING -> THEMING
                Feature.CUSTOM_THEMING -> CUSTOM_THEMING
                Feature.GETTY_IMAGES_PREMIUM -> GETTY_IMAGES_PREMIUM
                Feature.READ_ALOUD_MEDIA -> READ_ALOUD_MEDIA
                Feature.MORE_THAN_FOUR_ANSWER -> MORE_THAN_FOUR_ANSWER
                Feature.IMAGES_AS_ANSWERS -> IMAGES_AS_ANSWERS
                Feature.IMAGE_REVEAL -> IMAGE_REVEAL
                Feature.QUESTION_BANK -> QUESTION_BANK
                Feature.MULTI_SELECT -> MULTI_SELECT
                Feature.IMPORT_SLIDES -> IMPORT_SLIDES
                // This is the only premium branch whose Feature name differs from the constant it
                // returns. QUICK_CREATE maps to AI_GENERATOR, the one entry with isAiAssisted set
                // to true.
                Feature.QUICK_CREATE -> AI_GENERATOR
                else -> null
            }
        }

        /**
         * Resolves question and slide block types. It returns null for anything else, including
         * every feature handled by premiumFeatureForFeature.
         */
        fun blockFeatureForFeature(feature: Feature): QuameRelFeature? {
            return when (feature) {
                Feature.SLIDE_BLOCK -> SLIDE_BLOCK
                Feature.JUMBLE_BLOCK -> JUMBLE_BLOCK
                Feature.OPENENDED_BLOCK -> OPENENDED_BLOCK
                Feature.POLL_BLOCK -> POLL_BLOCK
                Feature.WORDCLOUD_BLOCK -> WORDCLOUD_BLOCK
                Feature.SLIDER_BLOCK -> SLIDER_BLOCK
                Feature.DROP_PIN_BLOCK -> DROP_PIN_BLOCK
                Feature.PIN_ANSWER_BLOCK -> PIN_ANSWER_BLOCK
                Feature.SCALE_BLOCK -> SCALE_BLOCK
                // The names differ here too: Feature.NPS_SCALE_BLOCK maps to NPS_BLOCK.
                Feature.NPS_SCALE_BLOCK -> NPS_BLOCK
                Feature.FEEDBACK_BLOCK -> FEEDBACK_BLOCK
                Feature.BRAINSTORM_BLOCK -> BRAINSTORM_BLOCK
                else -> null
            }
        }
    }
}
