/*
 * Builds the gamify value-proposition content for the higher education, school and personal
 * audiences by writing into the ValuePropBuilder handed to each hook. The higher education and
 * school screens share one subtitle and the same four perks in the same order. They differ only in
 * label, title image, and footer and disclaimer set. The personal screen has its own subtitle and
 * perk texts and lists three perks instead of four. Every perk icon here is a direct drawable.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder

class GamifyStudentLearningValuePropPresenter : ValuePropPresenter() {
    /**
     * Uses the highered silver title image, footer and disclaimer. The subtitle and all four perk
     * texts are the school silver strings, so the wording of these perks cannot change for higher
     * education alone without new string resources.
     */
    override fun onPrepareHigheredData(builder: ValuePropBuilder) {
        builder.analyticsId("Highered Gamify Student Learning")
            .titleImage(R.drawable.vp_h_silver_gamify)
            .subtitle(R.string.value_prop_school_silver_gamify_student_learning_title)
            .footer(R.string.value_prop_highered_silver_footer)
            .disclaimer(R.string.value_prop_highered_silver_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_games,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_game_modes
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_themes,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_custom_themes
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_players,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_assign_players
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_wand,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_premade_themes
                )
            )
    }

    /**
     * Lists the same four perks as the higher education hook, in the same order: games, themes,
     * players and wand icons. A perk added or removed here has to be mirrored there for the two
     * screens to stay alike.
     */
    override fun onPrepareSchoolData(builder: ValuePropBuilder) {
        builder.analyticsId("Teacher Gamify Student Learning")
            .titleImage(R.drawable.vp_t_silver_gamification)
            .subtitle(R.string.value_prop_school_silver_gamify_student_learning_title)
            .footer(R.string.value_prop_school_silver_footer)
            .disclaimer(R.string.value_prop_school_silver_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_games,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_game_modes
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_themes,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_custom_themes
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_players,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_assign_players
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_wand,
                    R.string.value_prop_school_silver_gamify_student_learning_perk_premade_themes
                )
            )
    }

    /**
     * The personal screen reuses the school title image vp_t_silver_gamification and has three
     * perks, not four. The games, themes and wand icons are kept and the players icon is left out,
     * each paired with a personal personalize-experience string.
     */
    override fun onPrepareSocialData(builder: ValuePropBuilder) {
        builder.analyticsId("Personal Personalize Experience")
            .titleImage(R.drawable.vp_t_silver_gamification)
            .subtitle(R.string.value_prop_personal_personalize_experience_title)
            .footer(R.string.value_prop_personal_silver_footer)
            .disclaimer(R.string.value_prop_personal_silver_disclaimer)
            .perks(
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_games,
                    R.string.value_prop_personal_personalize_experience_perk_fun_games
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_themes,
                    R.string.value_prop_personal_personalize_experience_perk_team_names
                ),
                ValuePropBuilder.PerkData(
                    R.drawable.ic_vp_wand,
                    R.string.value_prop_personal_personalize_experience_perk_fun_themes
                )
            )
    }
}
