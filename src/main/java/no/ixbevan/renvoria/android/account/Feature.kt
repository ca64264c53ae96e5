/*
 * Lists account features, each with the string key used for FeatureModel and for parsing, and an
 * optional icon and title resource. The instance predicates group entries into categories such as
 * creator, creator pro, family apps and question blocks. The companion supplies the default
 * feature set for business or non-business accounts, wraps those defaults as FeatureModel objects,
 * and parses a key string back to an entry.
 */
package no.ixbevan.renvoria.android.account

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.restapi.models.FeatureModel

/**
 * drawable and text default to -1 when no resource is given, so code reading them must treat -1 as
 * "none". For example, POLL_BLOCK carries an icon and a title, while TEAMSPACE carries neither.
 */
enum class Feature(private val feature: String, val drawable: Int = -1, val text: Int = -1) {

    FREE_FEATURE("FreeFeature"),

    HOST_LIVE_PUBLIC("HostLiveGamePublicRenvoria"),
    HOST_LIVE_OWN("HostLiveGameOwnRenvoria"),
    HOST_PRIVATE_KAHOOTS_LIMIT("HostPrivateRenvoriaNPlayers"),
    CREATE_CHALLENGE_PLAYER_LIMIT("CreateChallengeNPlayers"),
    CREATE_RENVORIA("CreateRenvoria"),

    GETTY_IMAGES_PREMIUM("GettyImagesPremiumCollection", R.drawable.ic_getty_images, R.string.plan_overview_premium_image_library_feature_title),
    TEAMSPACE("Teamspace"),
    FOLDERS_IN_TEAMSPACE("FoldersInTeamspace"),
    FOLDERS_MYKAHOOTS("FoldersInMyKahoots"),
    OPEN_ADVANCED_REPORT("OpenAdvancedReport"),
    UNLISTED_RENVORIA("UnlistedRenvoria"),
    PREVENT_DUPLICATION("PreventDuplication"),
    SLIDE_BLOCK("SlideBlock", R.drawable.ic_slide, R.string.feature_slide_text),
    POLL_BLOCK("PollBlock", R.drawable.ic_poll_feature, R.string.feature_poll_text),
    JUMBLE_BLOCK("JumbleBlock", R.drawable.ic_puzzle_feature, R.string.feature_puzzle_text),
    IMAGE_REVEAL("ImageReveal", R.drawable.ic_image_reveal_feature, R.string.feature_image_revel_text),
    QUESTION_POINTS("QuestionPoints"),
    PREMIUM_EDU_CONTENT("PremiumEduContent"),
    PLAYER_IDENTIFIER("PlayerIdentifier"),
    PLAYER_IDENTIFIER_WITH_EMAIL("PlayerIdentifierWithEmail"),
    SMART_PRACTICE_GAME_OPTION("SmartPracticeGameOption"),

    WORDCLOUD_BLOCK("WordCloudBlock", R.drawable.creator_add_type_wordcloud, R.string.word_cloud),
    OPENENDED_BLOCK("OpenEndedBlock", R.drawable.creator_add_type_open_ended, R.string.open_ended),
    IMAGES_AS_ANSWERS("ImagesAsAnswers", R.drawable.ic_image_as_answer_feature, R.string.feature_image_as_answer_text),
    MULTI_SELECT("MultiSelect", R.drawable.ic_multi_select_feature, R.string.feature_multi_select_text),
    FEEDBACK_BLOCK("FeedbackBlock", R.drawable.creator_add_type_feedback, R.string.feedback_question_type),
    CREATE_STUDY_GROUP("CreateNStudyGroup", R.drawable.ic_create_n_study_group, R.string.plan_overview_study_groups_feature_title),
    CREATE_STUDY_GROUP_MEMBERS("CreateNStudyGroupMembers", R.drawable.ic_create_n_study_group, R.string.plan_overview_group_members_feature_title),
    JOIN_STUDY_GROUP("JoinStudyGroup"),
    SLIDE_BACKGROUND_COLOR("SlideBackgroundColor", R.drawable.ic_slide_background_color_feature, R.string.feature_slide_background_color_text),
    CREATE_GROUP("CreateNGroup", R.drawable.ic_create_n_study_group, R.string.plan_overview_groups_feature_title),
    BRAINSTORM_BLOCK("BrainstormingBlock", R.drawable.creator_add_type_brainstorm, R.string.brainstorm_question_type),
    SLIDER_BLOCK("SliderBlock", R.drawable.creator_add_type_slider, R.string.slider),

    DROP_PIN_BLOCK("DropPinBlock", R.drawable.question_type_drop_pin, R.string.drop_pin_question_type),
    PIN_ANSWER_BLOCK("PinAnswerBlock", R.drawable.question_type_pin_answer, R.string.pin_answer_question_type),
    SCALE_BLOCK("ScaleBlock", R.drawable.question_type_scale, R.string.scale_question_type),
    NPS_SCALE_BLOCK("NPSScaleBlock", R.drawable.question_type_nps, R.string.nps_question_type),

    ACCESS_TO_READ("AccessToRead"),
    ACCESS_TO_NUMBERS("AccessToNumbers"),
    ACCESS_TO_BIG_NUMBERS("AccessToBigNumbers"),
    ACCESS_TO_ALGEBRA5("AccessToAlgebra5"),
    ACCESS_TO_ALGEBRA12("AccessToAlgebra12"),
    ACCESS_TO_CHESS("AccessToChess"),
    ACCESS_TO_GEOMETRY("AccessToGeometry"),
    JOIN_WORK_GROUP("JoinWorkGroup"),
    CREATE_WORK_GROUP("CreateWorkGroup"),
    SLIDE_BLOCK_LAYOUTS("SlideBlockLayouts", R.drawable.ic_advanced_slide_feature, R.string.feature_advance_slide_text),
    ADD_PDF_TO_COURSE("AddPDFToCourse"),
    CHALLENGE_DURATION_DAYS("ChallengeDurationDays"),
    ORGANISATION_BRANDING("OrganisationBranding"),
    TEAM_MODE_COLLABORATION_LIMIT("CollaborationNLimit"),
    READ_ALOUD_MEDIA("ReadAloudMedia", R.drawable.ic_read_aloud_feature, R.string.plan_overview_audio_in_questions_feature_title),
    /**
     * The key does not follow the entry name: only "SyvaVel" parses to EMPLOYEE_EXPERIENCE through
     * toEnum, while "EmployeeExperience" gives null.
     */
    EMPLOYEE_EXPERIENCE("SyvaVel"),
    QUESTION_BANK("QuestionBank", R.drawable.ic_question_bank, R.string.plan_overview_question_bank_feature_title),
    CAN_HOST_RESTRICTED_QUESTIONS("CanHostOpenEndedRestrictedQuestions"),
    THEME_PACKS("ThemePacks", R.drawable.ic_themes_feature, R.string.feature_theme_text),
    SKIN_PACKS("SkinPacks"),
    CUSTOM_APP_ICONS("CustomAppIcons"),
    ACCESS_TO_MULTIPLICATION("AccessToMultiplication"),

    CREATE_N_KIDS_PROFILE("CreateNKidsProfiles"),
    RENVORIA_KIDS("RenvoriaKids"),
    SELECT_PREMIUM_AVATAR("SelectPremiumAvatars"),
    ORG_CONTENT_PROTECTION("OrganisationContentProtection"),
    MORE_THAN_FOUR_ANSWER("MoreThanFourAnswerOptions", R.drawable.ic_more_than_4_ans_feature, R.string.feature_more_than_four_answer_text),
    IMPORT_SLIDES("ImportSlides", R.drawable.ic_import_slides, R.string.plan_overview_import_slides_feature_title),
    STUDENT_PASS("StudentPass"),
    CUSTOM_THEMING("CustomTheming", R.drawable.ic_custom_theming, R.string.plan_overview_custom_branded_themes_feature_title),
    THEMING("Theming", R.drawable.ic_theming, R.string.plan_overview_branded_themes_feature_title),
    COURSE("Course", R.drawable.ic_course, R.string.plan_overview_create_course_feature_title),
    CREATE_N_GROUP_MEMBERS("CreateNGroupMembers", R.drawable.ic_create_n_study_group, R.string.plan_overview_members_feature_title),
    COMBINED_REPORT("CombinedReport", R.drawable.ic_combined_reports, R.string.plan_overview_combined_report_feature_title),
    NEW_LIVE_GAME_MODES("NewLiveGameModes"),
    GAME_MODE_COLOR_KINGDOM("GameModeColorKingdom", R.drawable.ic_color_kingdoms, R.string.plan_overview_game_mode_color_kingdom),
    GAME_MODE_TREASURE_TROVE("GameModeTreasureTrove", R.drawable.ic_treasure_trove, R.string.plan_overview_game_mode_treasure_trove),
    GAME_MODE_SUBMARINE_SQUAD("GameModeSubmarineSquad", R.drawable.ic_submarine_squad, R.string.plan_overview_game_mode_submarine_squad),
    GAME_MODE_CHILL_ART("GameModeChillArt", R.drawable.ic_game_mode_chill_art, R.string.plan_overview_game_mode_chill_art),
    GAME_MODE_TALLEST_TOWER("GameModeTallestTower", R.drawable.ic_game_mode_tallest_tower, R.string.plan_overview_game_mode_tallest_tower),
    ADVANCE_STUDY_GOALS("AdvancedStudyGoals"),
    TEST_DRIVE_360_PRO("TestDrive360Pro"),
    CREATE_PUBLIC_RENVORIA("CreatePublicRenvoria"),
    RENLENIA_SOLO_PREMIUM_WORLD("RenleniaSoloPremiumWorld"),
    MULTIPLE_REACTIONS_TO_POSTS("MultipleReactionsToPosts"),
    GROUP_POST_COMMENTS("GroupPostComments"),
    MENTION_USERS_IN_POSTS("MentionUsersInPosts"),
    ADVANCED_STUDY_MODES("AdvancedStudyModes"),
    QUICK_CREATE("QuickCreate"),
    TRIAL_QUICK_CREATE("TrialQuickCreate"),
    ACCELERATED_REWARD_SYSTEM("AcceleratedRewardSystem");

    /**
     * Returns the key instead of the enum name, so CREATE_STUDY_GROUP prints "CreateNStudyGroup".
     * toEnum depends on this to match strings.
     */
    override fun toString(): String = feature

    /**
     * Includes all twelve block types from isQuestionFeature plus the entries listed here. For
     * example, WORDCLOUD_BLOCK is a creator feature through isQuestionFeature, although it is not
     * named in this list.
     */
    fun isCreatorFeature() = isQuestionFeature(this) || this == THEME_PACKS || this == IMAGE_REVEAL || this == IMAGES_AS_ANSWERS ||
            this == IMPORT_SLIDES || this == CREATE_RENVORIA || this == GETTY_IMAGES_PREMIUM || this == MULTI_SELECT || this == QUESTION_POINTS ||
            this == SLIDE_BLOCK_LAYOUTS || this == ORGANISATION_BRANDING || this == READ_ALOUD_MEDIA || this == QUESTION_BANK ||
            this == MORE_THAN_FOUR_ANSWER || this == CREATE_PUBLIC_RENVORIA || this == QUICK_CREATE || this == TRIAL_QUICK_CREATE

    /**
     * Each of these four is also a creator feature: three are question blocks and
     * MORE_THAN_FOUR_ANSWER is listed explicitly in isCreatorFeature.
     */
    fun isCreatorProFeature() = this == POLL_BLOCK || this == JUMBLE_BLOCK || this == SLIDE_BLOCK || this == MORE_THAN_FOUR_ANSWER

    /**
     * Covers RENVORIA_KIDS and the eight ACCESS_TO_ entries. CREATE_N_KIDS_PROFILE is not
     * included, so it returns false.
     */
    fun isFamilyAppsFeature() = this == RENVORIA_KIDS ||
            this == ACCESS_TO_ALGEBRA5 ||
            this == ACCESS_TO_ALGEBRA12 ||
            this == ACCESS_TO_NUMBERS ||
            this == ACCESS_TO_BIG_NUMBERS ||
            this == ACCESS_TO_CHESS ||
            this == ACCESS_TO_GEOMETRY ||
            this == ACCESS_TO_MULTIPLICATION ||
            this == ACCESS_TO_READ

    fun isReadAloudMediaFeature() = this == READ_ALOUD_MEDIA

    /**
     * Both entries also pass isQuestionFeature, so they count as creator features too.
     */
    fun isWordCloudOpenEndedFeature() = this == WORDCLOUD_BLOCK || this == OPENENDED_BLOCK

    companion object {

        /**
         * This set and DEFAULT_FEATURES_BUSINESS each hold only HOST_LIVE_PUBLIC, so a business
         * account gets the same single default whether or not it has a subscription.
         */
        private val DEFAULT_FEATURES_BUSINESS_WITH_SUBSCRIPTION: Set<Feature> =
            HashSet(listOf(HOST_LIVE_PUBLIC))

        private val DEFAULT_FEATURES_BUSINESS: Set<Feature> =
            HashSet(listOf(HOST_LIVE_PUBLIC))

        /**
         * Non-business users get three defaults: hosting public and own kahoots and creating a
         * renvoria.
         */
        private val DEFAULT_FEATURES: Set<Feature> =
            HashSet(listOf(HOST_LIVE_PUBLIC, HOST_LIVE_OWN, CREATE_RENVORIA))

        /**
         * Builds a fresh HashSet on each call, so callers can change the result without touching
         * the shared default sets. For example, (false, true) gives three models, and (true,
         * false) gives one.
         */
        @JvmStatic
        fun getDefaultFeatureModels(isBusiness: Boolean, withSubscription: Boolean): Set<FeatureModel> {
            val defaultFeatures = getDefaultFeatures(isBusiness, withSubscription)
            val defaultFeatureModels = HashSet<FeatureModel>(defaultFeatures.size)
            for (feature in defaultFeatures) {
                defaultFeatureModels.add(FeatureModel(feature))
            }
            return defaultFeatureModels
        }

        /**
         * Returns a shared companion set itself rather than a copy. withSubscription is read only
         * when isBusiness is true, so (false, true) and (false, false) both give DEFAULT_FEATURES.
         */
        @JvmStatic
        fun getDefaultFeatures(isBusiness: Boolean, withSubscription: Boolean): Set<Feature> =
            if (isBusiness) {
                if (withSubscription) DEFAULT_FEATURES_BUSINESS_WITH_SUBSCRIPTION else DEFAULT_FEATURES_BUSINESS
            } else {
                DEFAULT_FEATURES
            }

        /**
         * Exactly twelve block entries return true. Related entries such as IMAGE_REVEAL or
         * SLIDE_BLOCK_LAYOUTS fall to the else branch and return false.
         */
        fun isQuestionFeature(feature: Feature): Boolean = when (feature) {
            SLIDE_BLOCK,
            POLL_BLOCK,
            JUMBLE_BLOCK,
            WORDCLOUD_BLOCK,
            OPENENDED_BLOCK,
            FEEDBACK_BLOCK,
            BRAINSTORM_BLOCK,
            SLIDER_BLOCK,
            DROP_PIN_BLOCK,
            PIN_ANSWER_BLOCK,
            SCALE_BLOCK,
            NPS_SCALE_BLOCK -> true

            else -> false
        }

        /**
         * A null input gives null. Otherwise it scans values() in declaration order for a
         * case-sensitive match on the key, so "PollBlock" gives POLL_BLOCK, while "pollblock" and
         * "POLL_BLOCK" give null.
         */
        @JvmStatic
        fun toEnum(value: String?): Feature? = value?.let {
            values().firstOrNull { feature -> value == feature.toString() }
        }
    }
}
