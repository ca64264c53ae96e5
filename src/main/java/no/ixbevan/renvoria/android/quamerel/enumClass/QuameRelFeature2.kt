/*
 * Maps account Features to plan-overview entries, each with a title string, an icon and an
 * optional description string. Course entries come only as a group, through getCoursePlanFeatures
 * when Feature.COURSE is present. fromFeature maps five other features one to one.
 */
package no.ixbevan.renvoria.android.quamerel.enumClass

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.Feature

enum class QuameRelFeature2(
    @StringRes val featureNameId: Int,
    @DrawableRes val drawableId: Int,
    @StringRes val descriptionId: Int = -1
) {
    CREATE_COURSE(
        R.string.plan_overview_create_course_feature_title,
        R.drawable.ic_course,
        R.string.plan_overview_only_desktop
    ),
    HOST_COURSE(
        R.string.plan_overview_host_course_feature_title,
        R.drawable.ic_course,
        R.string.plan_overview_only_desktop
    ),
    STUDY_COURSE(
        R.string.plan_overview_study_course_feature_title,
        R.drawable.ic_course
    ),
    CREATE_STUDY_GROUP(
        R.string.plan_overview_study_groups_feature_title,
        R.drawable.ic_create_n_study_group,
        R.string.plan_overview_groups_members_feature_description
    ),
    CREATE_GROUP(
        R.string.plan_overview_groups_feature_title,
        R.drawable.ic_create_n_study_group,
        R.string.plan_overview_groups_members_feature_description
    ),
    PLAYER_IDENTIFIER(
        R.string.plan_overview_player_identifier_feature_title,
        R.drawable.ic_player_identifier,
        R.string.plan_overview_player_identifier_feature_description
    ),
    COMBINED_REPORT(
        R.string.plan_overview_combined_report_feature_title,
        R.drawable.ic_combined_reports,
        R.string.plan_overview_only_desktop
    ),
    SMART_PRACTICE_GAME_OPTION(
        R.string.plan_overview_smart_practice_game_option_feature_title,
        R.drawable.ic_smart_practice_game_option
    );

    companion object {
        /**
         * Returns null rather than an empty list when COURSE is absent. For example, [COURSE,
         * CREATE_GROUP] gives [CREATE_COURSE, HOST_COURSE, STUDY_COURSE], while [CREATE_GROUP]
         * gives null.
         */
        fun getCoursePlanFeatures(featureList: List<Feature>): List<QuameRelFeature2>? {
            val coursePlanFeatures = arrayListOf(CREATE_COURSE, HOST_COURSE, STUDY_COURSE)
            return if (featureList.contains(Feature.COURSE)) coursePlanFeatures else null
        }

        fun fromFeature(feature: Feature): QuameRelFeature2? {
            // Any Feature not listed, COURSE included, yields null.
            return when (feature) {
                Feature.CREATE_STUDY_GROUP -> CREATE_STUDY_GROUP
                Feature.CREATE_GROUP -> CREATE_GROUP
                Feature.PLAYER_IDENTIFIER -> PLAYER_IDENTIFIER
                Feature.COMBINED_REPORT -> COMBINED_REPORT
                Feature.SMART_PRACTICE_GAME_OPTION -> SMART_PRACTICE_GAME_OPTION
                else -> null
            }
        }
    }
}
