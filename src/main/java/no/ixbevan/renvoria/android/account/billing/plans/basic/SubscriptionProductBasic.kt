/*
 * Builds the text, logo, bullet and feature-list content for the Basic plan on the compare-plans
 * screens, choosing it from the account's user type and a 360 Pro test-drive flag. A single
 * nullable field holds newer design details. It is filled only while a block passed to with runs,
 * and most getters prefer it over the older per-user-type branches. Callers must therefore call
 * those getters inside with to get the new design; outside it they get the older content. Results
 * are Android resource IDs, with null meaning nothing to show or no override.
 */
package no.ixbevan.renvoria.android.account.billing.plans.basic

import com.renvoria.kids.R

import app.billing.state.ComparePlansFeatureItem

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsBase
import no.ixbevan.renvoria.android.account.billing.plans.highered.SubscriptionDetailsHigherEdBasic
import no.ixbevan.renvoria.android.account.billing.plans.personal.SubscriptionDetailsPersonalBasic
import no.ixbevan.renvoria.android.account.billing.plans.school.SubscriptionDetailsSchoolBasic
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager

import comparebullets.CompareBulletPoint

/**
 * As an object, the field below is one shared value for every caller in the process, not a value
 * per screen or per account.
 */
object SubscriptionProductBasic {
    /**
     * Non-null only while a with block runs with isPaywallRework set and getNewProductDetails
     * matched the user; it decides the branch taken by the title, logo, card and feature-list
     * getters.
     */
    private var newBasicDesignDetails: SubscriptionProductGroupDetails? = null

    /**
     * Returns no title in two cases: new-design details are active, or a test drive is offered.
     * For example, with no details and no test drive, the result is R.string.basic.
     */
    fun getProductTitle(renvoria360ProTestDriveManager: Renvoria360ProTestDriveManager): Int? {
        return if (newBasicDesignDetails != null || renvoria360ProTestDriveManager.is360ProTestDriveAvailable()) {
            null
        } else {
            R.string.basic
        }
    }

    /**
     * Always null, so callers get no subtitle for this plan.
     */
    fun getSubscriptionProductSubTitle(): Int? = null

    /**
     * The new-design logo takes priority over the test-drive logo. With neither available, the
     * result is null.
     */
    fun getProductLogo(renvoria360ProTestDriveManager: Renvoria360ProTestDriveManager): Int? {
        val details = newBasicDesignDetails
        return if (details != null) {
            details.productLogo
        } else if (renvoria360ProTestDriveManager.is360ProTestDriveAvailable()) {
            R.drawable.ic_k_360_pro
        } else {
            null
        }
    }

    /**
     * Null outside with, or when no new-design details matched the user; the same holds for the
     * card text below.
     */
    fun getProductCardTitle(): Int? {
        return newBasicDesignDetails?.profileCardTitle
    }

    fun getProductCardText(): Int? {
        return newBasicDesignDetails?.profileCardText
    }

    /**
     * Does not depend on the new-design field: only young students get an override headline, and
     * everyone else gets null.
     */
    fun getHeadlineOverrideText(accountManager: AccountManager): Int? {
        return if (accountManager.isUserYoungStudent()) {
            R.string.young_student_plans_basic_header_override
        } else {
            null
        }
    }

    /**
     * Only the test-drive flag decides the label; user type and design details are not consulted.
     */
    fun getCompareContinueButtonTextId(renvoria360ProTestDriveManager: Renvoria360ProTestDriveManager): Int {
        return if (renvoria360ProTestDriveManager.is360ProTestDriveAvailable()) {
            R.string.compare_plan_continue_with_pro_360_test_drive_button_text
        } else {
            R.string.continue_with_basic
        }
    }

    /**
     * Checks run in a fixed order: new-design details first, then business users, then the other
     * user types. For example, a business user outside with, with a test drive available, gets the
     * 360 Pro list. A non-business user who matches none of the listed types gets null.
     */
    fun getCompareFeatureList(
        accountManager: AccountManager,
        renvoria360ProTestDriveManager: Renvoria360ProTestDriveManager,
    ): List<ComparePlansFeatureItem>? {
        return if (newBasicDesignDetails != null) {
            // The list comes from the details object, passing -1. Its contents are whatever that
            // object builds.
            newBasicDesignDetails?.getCompareFeatureList(-1)
        } else if (accountManager.isBusinessUser()) {
            if (renvoria360ProTestDriveManager.is360ProTestDriveAvailable()) {
                get360ProTestDriveFeatureList()
            } else {
                getBasicBusinessFeatureList()
            }
        } else {
            // The first match wins. A user who is both teacher and student gets the teacher list,
            // and a young student who also passes isUserStudent gets the young-student list.
            when {
                accountManager.isUserTeacher() -> getTeacherBasicFeatureList()
                accountManager.isUserYoungStudent() -> getYoungStudentBasicFeatureList()
                accountManager.isUserStudent() -> getStudentBasicFeatureList()
                accountManager.isSocialUser() -> getPersonalBasicFeatureList()
                else -> null
            }
        }
    }

    /**
     * Ignores the new-design field. isHigherEdTeacher comes from the caller and is checked after
     * business but before the account's teacher flag, so a business user never reaches it.
     */
    fun getBulletPointsBySubscriptionProduct(
        accountManager: AccountManager,
        isHigherEdTeacher: Boolean,
    ): List<CompareBulletPoint> {
        return if (accountManager.isBusinessUser()) {
            // In this list only the third business bullet carries false; every bullet in the other
            // lists carries true.
            listOf(
                CompareBulletPoint(R.string.compare_plans_business_basic_bullet_1, true),
                CompareBulletPoint(R.string.compare_plans_business_basic_bullet_2, true),
                CompareBulletPoint(R.string.compare_plans_business_basic_bullet_3, false),
            )
        } else if (isHigherEdTeacher) {
            listOf(
                CompareBulletPoint(R.string.compare_plans_highered_basic_bullet_1, true),
                CompareBulletPoint(R.string.compare_plans_highered_basic_bullet_2, true),
                CompareBulletPoint(R.string.compare_plans_highered_basic_bullet_3, true),
            )
        } else if (accountManager.isUserTeacher()) {
            listOf(
                CompareBulletPoint(R.string.compare_plans_teacher_basic_bullet_1, true),
                CompareBulletPoint(R.string.compare_plans_teacher_basic_bullet_2, true),
                CompareBulletPoint(R.string.compare_plans_teacher_basic_bullet_3, true),
            )
        } else if (accountManager.isUserStudent()) {
            listOf(
                CompareBulletPoint(R.string.compare_plans_student_basic_bullet_1, true),
                CompareBulletPoint(R.string.compare_plans_student_basic_bullet_2, true),
                CompareBulletPoint(R.string.compare_plans_student_basic_bullet_3, true),
                CompareBulletPoint(R.string.compare_plans_student_basic_bullet_4, true),
            )
        } else {
            // The fallback for any user who matched none of the earlier checks, including social
            // users and unknown types.
            listOf(
                CompareBulletPoint(R.string.compare_plans_social_basic_bullet_1, true),
                CompareBulletPoint(R.string.compare_plans_social_basic_bullet_2, true),
                CompareBulletPoint(R.string.compare_plans_social_basic_bullet_3, true),
                CompareBulletPoint(R.string.compare_plans_social_basic_bullet_4, true),
            )
        }
    }

    /**
     * Any user who is not a teacher, including students and social users, gets the business
     * animation asset.
     */
    fun getLottieBySubscriptionProduct(accountManager: AccountManager): String {
        return if (accountManager.isUserTeacher()) {
            "compare_teacher_basic.json"
        } else {
            "compare_business_basic.json"
        }
    }

    /**
     * The result depends only on the field, so it is true only when called inside a with block
     * that found new-design details.
     */
    fun isNewCompareDesign(accountManager: AccountManager): Boolean {
        return newBasicDesignDetails != null
    }

    // Applies the new-design product details while block runs, then clears them again.
    fun <T : Any?> with(accountManager: AccountManager, isPaywallRework: Boolean, block: () -> T): T {
        // When isPaywallRework is false the field is set to null explicitly, so the block always
        // sees the older content.
        newBasicDesignDetails = if (isPaywallRework) {
            getNewProductDetails(accountManager)
        } else {
            null
        }
        // also lets the block's result be returned unchanged while the field is cleared
        // afterwards. Getters called after with returns fall back to the older content.
        return block().also {
            newBasicDesignDetails = null
        }
    }

    /**
     * Order matters. Social users match first. Business, young-student and student accounts return
     * null before the higher-ed and teacher checks run. So a student who is also flagged as higher
     * education gets null, and with keeps the older content for them.
     */
    private fun getNewProductDetails(accountManager: AccountManager): SubscriptionDetailsBase? {
        return when {
            accountManager.isSocialUser() -> SubscriptionDetailsPersonalBasic()
            accountManager.isBusinessUser() || accountManager.isUserYoungStudent() || accountManager.isUserStudent() -> null
            accountManager.isHigherEducationUser() -> SubscriptionDetailsHigherEdBasic()
            accountManager.isUserTeacher() -> SubscriptionDetailsSchoolBasic()
            else -> null
        }
    }

    /**
     * Each call builds a new list. Entries with enabled = false use the disabled drawables and
     * mark features that Basic does not include for business users.
     */
    private fun getBasicBusinessFeatureList(): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_play_kahoots, R.drawable.compare_feature_play_renvoria),
        ComparePlansFeatureItem(R.string.compare_feature_host_kahoots, R.drawable.compare_feature_host_renvoria),
        ComparePlansFeatureItem(R.string.compare_feature_create_kahoots, R.drawable.compare_feature_create_renvoria_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_polls, R.drawable.compare_feature_poll_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_slide, R.drawable.compare_feature_slide_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_brainstorm, R.drawable.compare_feature_brainstorm_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_premium_images, R.drawable.compare_feature_premium_image_disabled, enabled = false),
    )

    /**
     * Used only for business users when a test drive is offered and no new-design details are
     * active; every entry is enabled.
     */
    private fun get360ProTestDriveFeatureList(): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_play_kahoots, R.drawable.compare_feature_play_renvoria),
        ComparePlansFeatureItem(R.string.compare_feature_create_kahoots, R.drawable.compare_feature_create_renvoria),
        ComparePlansFeatureItem(R.string.compare_feature_events, R.drawable.compare_feature_events),
        ComparePlansFeatureItem(R.string.compare_feature_courses, R.drawable.compare_feature_courses),
        ComparePlansFeatureItem(R.string.compare_feature_player_id, R.drawable.compare_feature_playerid),
        ComparePlansFeatureItem(R.string.compare_feature_tournaments, R.drawable.compare_feature_tournaments),
    )

    /**
     * Reached only for social users when no new-design details are active. Inside a with block
     * with isPaywallRework set, social users get SubscriptionDetailsPersonalBasic instead.
     */
    private fun getPersonalBasicFeatureList(): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_create_renvoria, R.drawable.compare_feature_play_renvoria),
        ComparePlansFeatureItem(R.string.compare_feature_change_default_music, R.drawable.compare_feature_change_default_music),
        ComparePlansFeatureItem(R.string.compare_feature_premium_image_library, R.drawable.compare_feature_premium_image_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_renvoria_kids_app, R.drawable.compare_feature_kids_app_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_game_modes, R.drawable.compare_feature_game_mode_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_type_answer, R.drawable.compare_feature_type_ans_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_pre_made_themes, R.drawable.compare_feature_pre_made_theme_disabled, enabled = false),
    )

    /**
     * Reached only when the user is neither teacher nor young student, because those checks come
     * first in getCompareFeatureList.
     */
    private fun getStudentBasicFeatureList(): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_create_renvoria, R.drawable.compare_feature_play_renvoria),
        ComparePlansFeatureItem(R.string.compare_feature_classic_slides, R.drawable.compare_feature_slide),
        ComparePlansFeatureItem(R.string.compare_feature_premium_image_library, R.drawable.compare_feature_premium_image_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_question_bank, R.drawable.compare_feature_create_renvoria_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_game_modes, R.drawable.compare_feature_game_mode_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_type_answer, R.drawable.compare_feature_type_ans_disabled, enabled = false),
    )

    /**
     * Unlike the other lists, the disabled private-content entry uses ic_private_renvoria rather
     * than a disabled compare drawable.
     */
    private fun getTeacherBasicFeatureList(): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(R.string.compare_feature_create_public_renvoria, R.drawable.compare_feature_play_renvoria),
        ComparePlansFeatureItem(R.string.compare_feature_classic_slides, R.drawable.compare_feature_slide),
        ComparePlansFeatureItem(R.string.compare_feature_create_private_renvoria, R.drawable.ic_private_renvoria, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_premium_image_library, R.drawable.compare_feature_premium_image_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_game_modes, R.drawable.compare_feature_game_mode_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.compare_feature_type_answer, R.drawable.compare_feature_type_ans_disabled, enabled = false),
    )

    /**
     * Chosen ahead of the student list for young students. The last entry reuses a carousel slide
     * title string as its label.
     */
    private fun getYoungStudentBasicFeatureList(): List<ComparePlansFeatureItem> = listOf(
        ComparePlansFeatureItem(R.string.young_student_compare_apps, R.drawable.math_games_and_apps_limited),
        ComparePlansFeatureItem(R.string.young_student_compare_study_modes, R.drawable.ic_flashcard),
        ComparePlansFeatureItem(R.string.young_student_compare_basic_player, R.drawable.compare_feature_play_renvoria),
        ComparePlansFeatureItem(R.string.young_student_compare_season_pass, R.drawable.season_pass_feature_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.young_student_compare_advanced_question_types, R.drawable.drop_pin_disabled, enabled = false),
        ComparePlansFeatureItem(R.string.sub_carousel_school_premier_pre_made_theme_slide_title, R.drawable.compare_theme_feature_disabled, enabled = false),
    )
}
