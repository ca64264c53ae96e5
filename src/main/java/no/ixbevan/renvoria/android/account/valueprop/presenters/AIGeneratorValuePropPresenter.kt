/*
 * Supplies the AI-generator upsell content for six audience hooks of ValuePropPresenter. Each hook
 * fills the ValuePropBuilder it is given with an analytics label, title image, subtitle, footer,
 * disclaimer and an ordered list of perk icon and text pairs. The hooks only configure the
 * builder; choosing which hook runs and rendering the result happen outside this class. Many
 * resources are shared across hooks, so editing one string or drawable can change several
 * audiences at once.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder.PerkData

class AIGeneratorValuePropPresenter : ValuePropPresenter() {

    /**
     * Higher-ed reuses the school title image, footer and disclaimer, but has its own subtitle and
     * three perks. Its last two icons are shared with perks in other hooks.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered AI")
            .titleImage(R.drawable.value_prop_valuable_ai_generator_title_school)
            .subtitle(R.string.value_prop_highered_ai_generator_title)
            .footer(R.string.value_prop_ai_generator_footer_school)
            .disclaimer(R.string.value_prop_ai_generator_disclaimer_school)
            .perks(
                PerkData(R.drawable.valueprop_perk_highered_ai_generator_sync_slides, R.string.value_prop_highered_ai_generator_perk_sync_slides),
                PerkData(R.drawable.valueprop_perk_ai_generator_prompt, R.string.value_prop_highered_ai_generator_perk_generate),
                PerkData(R.drawable.valueprop_perk_ai_generator_read_time, R.string.value_prop_highered_ai_generator_perk_scan)
            )
    }

    /**
     * The business and generic hooks repeat these four perks exactly: save time, prompt, attach
     * notes and choose. Editing the list here leaves those two hooks unchanged.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher AI")
            .titleImage(R.drawable.value_prop_valuable_ai_generator_title_school)
            .subtitle(R.string.value_prop_ai_generator_title_school)
            .footer(R.string.value_prop_ai_generator_footer_school)
            .disclaimer(R.string.value_prop_ai_generator_disclaimer_school)
            .perks(
                PerkData(R.drawable.valueprop_perk_ai_generator_read_time, R.string.value_prop_ai_generator_perk_save_time_playing),
                PerkData(R.drawable.valueprop_perk_ai_generator_prompt, R.string.value_prop_ai_generator_perk_prompt),
                PerkData(R.drawable.valueprop_perk_ai_generator_attach, R.string.value_prop_ai_generator_perk_notes_others),
                PerkData(R.drawable.valueprop_perk_ai_generator_choose, R.string.value_prop_ai_generator_perk_choose)
            )
    }

    /**
     * Personal is the only hook that uses the personal title image and the three personal perk
     * texts. It keeps the school footer but takes the others disclaimer.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal AI")
            .titleImage(R.drawable.value_prop_valuable_ai_generator_title_personal)
            .subtitle(R.string.value_prop_personal_ai_generator_title)
            .footer(R.string.value_prop_ai_generator_footer_school)
            .disclaimer(R.string.value_prop_ai_generator_disclaimer_others)
            .perks(
                PerkData(R.drawable.valueprop_perk_ai_generator_prompt, R.string.value_prop_personal_ai_generator_perk_generate),
                PerkData(R.drawable.valueprop_perk_personal_ai_generator_wikipedia, R.string.value_prop_personal_ai_generator_perk_wikipedia),
                PerkData(R.drawable.valueprop_perk_ai_generator_attach, R.string.value_prop_personal_ai_generator_perk_notes)
            )
    }

    /**
     * Student is the only hook that uses the ys footer; every other hook here shows
     * value_prop_ai_generator_footer_school. Its perks add a create item and use the studying
     * variant of the save-time text.
     */
    override fun onPrepareStudentData(builder: ValuePropBuilder) {
        builder.analyticsId("Student AI")
            .subtitle(R.string.value_prop_ai_generator_title_ys)
            .titleImage(R.drawable.value_prop_valuable_ai_generator_title_others)
            .footer(R.string.value_prop_ai_generator_footer_ys)
            .disclaimer(R.string.value_prop_ai_generator_disclaimer_ys)
            .perks(
                PerkData(R.drawable.valueprop_perk_ai_generator_read_time, R.string.value_prop_ai_generator_perk_save_time_studying),
                PerkData(R.drawable.valueprop_perk_ai_generator_attach, R.string.value_prop_ai_generator_perk_notes_ys),
                PerkData(R.drawable.valueprop_perk_ai_generator_prompt, R.string.value_prop_ai_generator_perk_prompt),
                PerkData(R.drawable.value_prop_ai_generator_perk_create, R.string.value_prop_ai_generator_perk_create)
            )
    }

    /**
     * Business and generic set the same title image, subtitle, footer, disclaimer and perks. The
     * analytics id is the only value that differs between the two.
     */
    override fun onPrepareBusinessData(builder: ValuePropBuilder) {
        builder.analyticsId("Business AI")
            .titleImage(R.drawable.value_prop_valuable_ai_generator_title_others)
            .subtitle(R.string.value_prop_ai_generator_title_others)
            .footer(R.string.value_prop_ai_generator_footer_school)
            .disclaimer(R.string.value_prop_ai_generator_disclaimer_others)
            .perks(
                PerkData(R.drawable.valueprop_perk_ai_generator_read_time, R.string.value_prop_ai_generator_perk_save_time_playing),
                PerkData(R.drawable.valueprop_perk_ai_generator_prompt, R.string.value_prop_ai_generator_perk_prompt),
                PerkData(R.drawable.valueprop_perk_ai_generator_attach, R.string.value_prop_ai_generator_perk_notes_others),
                PerkData(R.drawable.valueprop_perk_ai_generator_choose, R.string.value_prop_ai_generator_perk_choose)
            )
    }

    /**
     * Generic matches the business hook field for field under the "Generic AI" label, and its four
     * perks also match the school hook's.
     */
    override fun onPrepareOtherData(builder: ValuePropBuilder) {
        builder.analyticsId("Generic AI")
            .titleImage(R.drawable.value_prop_valuable_ai_generator_title_others)
            .subtitle(R.string.value_prop_ai_generator_title_others)
            .footer(R.string.value_prop_ai_generator_footer_school)
            .disclaimer(R.string.value_prop_ai_generator_disclaimer_others)
            .perks(
                PerkData(R.drawable.valueprop_perk_ai_generator_read_time, R.string.value_prop_ai_generator_perk_save_time_playing),
                PerkData(R.drawable.valueprop_perk_ai_generator_prompt, R.string.value_prop_ai_generator_perk_prompt),
                PerkData(R.drawable.valueprop_perk_ai_generator_attach, R.string.value_prop_ai_generator_perk_notes_others),
                PerkData(R.drawable.valueprop_perk_ai_generator_choose, R.string.value_prop_ai_generator_perk_choose)
            )
    }
}
