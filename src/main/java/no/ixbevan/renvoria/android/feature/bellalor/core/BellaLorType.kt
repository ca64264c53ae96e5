/*
 * Defines a fixed two-level subject catalog: nine top-level subjects, each with subtypes that
 * point back to it through parentType. Every entry carries a theme key, drawable, string and color
 * resources, and a subjectId. The companion object answers every query by scanning entries in
 * declaration order, so that order decides list order and which subtype counts as last. Lookups go
 * by theme, matched exactly, or by subjectId, matched ignoring case. Nothing is held beyond the
 * constant entries, so the helpers can be called in any order.
 */
package no.ixbevan.renvoria.android.feature.bellalor.core

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.renvoria.kids.R

@Keep
enum class BellaLorType(
    val parentType: BellaLorType?,
    val theme: String,
    @DrawableRes val drawable: Int,
    @StringRes val text: Int,
    @ColorRes val color: Int,
    val subjectId: String
) {
    // Top-level subjects
    MATH(null, "math", R.drawable.ic_subject_math, R.string.weekly_goals_type_math, R.color.colorBlue2, "math"),
    /**
     * SCIENCES and SOCIAL_STUDIES share colorBrandPurple1, so color alone does not identify a
     * subject.
     */
    SCIENCES(null, "sciences", R.drawable.ic_subject_sciences, R.string.weekly_goals_type_sciences, R.color.colorBrandPurple1, "science"),
    ENGLISH_ELA(null, "ela", R.drawable.ic_subject_english, R.string.weekly_goals_type_english, R.color.colorGreen2, "english-language-arts"),
    FOREIGN_LANGUAGES(null, "foreignLanguages", R.drawable.ic_subject_foreign_languages, R.string.weekly_goals_type_foreign_languages, R.color.colorOrange3, "foreign-languages"),
    SOCIAL_STUDIES(null, "socialStudies", R.drawable.ic_subject_social_studies, R.string.weekly_goals_type_social_studies, R.color.colorBrandPurple1, "social-studies"),
    TRIVIA(null, "trivia", R.drawable.ic_subject_trivia, R.string.weekly_goals_type_trivia, R.color.colorYellow3, "trivia"),
    /**
     * Themes from here on are not camelCase: "STEM" is uppercase, and later ones contain spaces or
     * an ampersand. findByTheme compares exactly, so "stem" finds nothing, while
     * findBySubjectId("STEM") returns this entry because its subjectId "stem" matches ignoring
     * case.
     */
    STEM(null, "STEM", R.drawable.ic_subject_stem, R.string.weekly_goals_type_stem, R.color.green2, "stem"),
    FUTURE_READY_SKILLS(null, "Future-ready Skills", R.drawable.ic_subject_future_ready_skills, R.string.weekly_goals_type_future_ready_skills, R.color.blue2, "future-ready-skills"),
    BUSINESS(null, "Business", R.drawable.ic_subject_business, R.string.weekly_goals_type_business, R.color.orange3, "business"),

    // Math subtypes
    ELEMENTARY_MATH(MATH, "arithmetic", R.drawable.ic_subject_elementary_math, R.string.weekly_goals_type_elementary_math, R.color.colorOrange3, "elementary-math"),
    ALGEBRA(MATH, "algebra", R.drawable.ic_subject_algebra, R.string.weekly_goals_type_algebra, R.color.colorBlue2, "algebra"),
    GEOMETRY(MATH, "geometry", R.drawable.ic_subject_geometry, R.string.weekly_goals_type_geometry, R.color.colorGreen2, "geometry"),
    TRIGONOMETRY(MATH, "trigonometry", R.drawable.ic_subject_trigonometry, R.string.weekly_goals_type_trigonometry, R.color.colorYellow3, "trigonometry"),
    CALCULUS(MATH, "calculus", R.drawable.ic_subject_calculus, R.string.weekly_goals_type_calculus, R.color.colorBrandPurple1, "calculus"),
    APPLIED_MATH(MATH, "appliedMathAndStats", R.drawable.ic_subject_applied_math, R.string.weekly_goals_type_applied_math, R.color.colorBlue2, "applied-math-and-statistics"),
    MULTIPLICATION(MATH, "multiplication", R.drawable.ic_subject_multiplication, R.string.weekly_goals_type_multiplication, R.color.yellow3, "multiplication"),
    FRACTIONS(MATH, "fractions", R.drawable.ic_subject_fractions, R.string.weekly_goals_type_fractions, R.color.orange3, "fractions"),
    ADDITION(MATH, "addition", R.drawable.ic_subject_addition, R.string.weekly_goals_type_addition, R.color.green2, "addition"),
    SUBTRACTION(MATH, "subtraction", R.drawable.ic_subject_substraction, R.string.weekly_goals_type_subtraction, R.color.orange3, "subtraction"),
    DIVISION(MATH, "division", R.drawable.ic_subject_division, R.string.weekly_goals_type_division, R.color.blue2, "division"),
    /**
     * FUNCTIONS is the last MATH entry in declaration order. isLastOfParent returns true for it
     * and false for every earlier math subtype, and placing a new math subtype below it moves that
     * flag.
     */
    FUNCTIONS(MATH, "functions", R.drawable.ic_subject_functions, R.string.weekly_goals_type_functions, R.color.purple1, "functions"),

    // Sciences subtypes
    BIOLOGY(SCIENCES, "biology", R.drawable.ic_subject_biology, R.string.weekly_goals_type_biology, R.color.colorGreen2, "biology"),
    CHEMISTRY(SCIENCES, "chemistry", R.drawable.ic_subject_chemistry, R.string.weekly_goals_type_chemistry, R.color.colorBlue2, "chemistry"),
    PHYSICS(SCIENCES, "physics", R.drawable.ic_subject_physics, R.string.weekly_goals_type_physics, R.color.colorOrange3, "physics"),
    EARTH_SCIENCES(SCIENCES, "earthSciences", R.drawable.ic_subject_earth_sciences, R.string.weekly_goals_type_earth_science, R.color.colorYellow3, "earth-sciences"),

    // English subtypes
    SPELLING_AND_VOCABULARY(ENGLISH_ELA, "spellingAndVocabulary", R.drawable.ic_subject_spelling, R.string.weekly_goals_type_spelling_vocabulary, R.color.colorBlue2, "spelling-and-vocabulary"),
    GRAMMAR(ENGLISH_ELA, "grammar", R.drawable.ic_subject_grammar, R.string.weekly_goals_type_grammar, R.color.colorOrange3, "grammar"),
    LITERATURE_AND_DRAMA(ENGLISH_ELA, "literatureAndDrama", R.drawable.ic_subject_literature, R.string.weekly_goals_type_literature_drama, R.color.colorYellow3, "literature-and-drama"),
    SYNTAX(ENGLISH_ELA, "syntax", R.drawable.ic_subject_syntax, R.string.weekly_goals_type_syntax, R.color.purple1, "syntax"),

    // Foreign languages subtypes
    SPANISH(FOREIGN_LANGUAGES, "spanish", R.drawable.ic_subject_spanish, R.string.weekly_goals_type_spanish, R.color.colorBrandPurple1, "spanish"),
    FRENCH(FOREIGN_LANGUAGES, "french", R.drawable.ic_subject_french, R.string.weekly_goals_type_french, R.color.colorGreen2, "french"),
    LATIN(FOREIGN_LANGUAGES, "latin", R.drawable.ic_subject_latin, R.string.weekly_goals_type_latin, R.color.colorBlue2, "latin"),
    GERMAN(FOREIGN_LANGUAGES, "german", R.drawable.ic_subject_german, R.string.weekly_goals_type_german, R.color.colorYellow3, "german"),
    OTHER_LANGUAGES(FOREIGN_LANGUAGES, "otherForeignLanguages", R.drawable.ic_subject_other_languages, R.string.weekly_goals_type_other_languages, R.color.colorOrange3, "other-languages"),

    // Social studies subtypes
    ECONOMICS(SOCIAL_STUDIES, "economics", R.drawable.ic_subject_economics, R.string.weekly_goals_type_economics, R.color.colorBlue2, "economics"),
    WORLD_HISTORY(SOCIAL_STUDIES, "worldHistory", R.drawable.ic_subject_history, R.string.weekly_goals_type_world_history, R.color.colorOrange3, "world-history"),
    US_HISTORY(SOCIAL_STUDIES, "usHistory", R.drawable.ic_subject_us_history, R.string.weekly_goals_type_us_history, R.color.colorGreen2, "us-history"),
    CIVICS(SOCIAL_STUDIES, "civics", R.drawable.ic_subject_civics, R.string.weekly_goals_type_civics, R.color.colorYellow3, "civics"),
    GEOGRAPHY(SOCIAL_STUDIES, "geography", R.drawable.ic_subject_geography, R.string.weekly_goals_type_geography, R.color.purple1, "geography"),
    HEALTH(SOCIAL_STUDIES, "health", R.drawable.ic_subject_health, R.string.weekly_goals_type_health, R.color.blue2, "health"),
    SAFETY(SOCIAL_STUDIES, "safety", R.drawable.ic_subject_safety, R.string.weekly_goals_type_safety, R.color.orange3, "safety"),
    RELIGION(SOCIAL_STUDIES, "religion", R.drawable.ic_subject_religion, R.string.weekly_goals_type_religion, R.color.yellow3, "religion"),

    // Trivia subtypes
    GENERAL_TRIVIA(TRIVIA, "generalKnowledge", R.drawable.ic_subject_general_trivia, R.string.weekly_goals_type_general_trivia, R.color.colorBlue2, "general-knowledge"),
    MUSIC(TRIVIA, "music", R.drawable.ic_subject_music, R.string.weekly_goals_type_music, R.color.colorBrandPurple1, "music"),
    SPORTS(TRIVIA, "sports", R.drawable.ic_subject_sports, R.string.weekly_goals_type_sports, R.color.colorOrange3, "sports"),
    MOVIES(TRIVIA, "movies", R.drawable.ic_subject_movies, R.string.weekly_goals_type_movies, R.color.colorGreen2, "movies"),
    COMPUTERS(TRIVIA, "computers", R.drawable.ic_subject_computers, R.string.weekly_goals_type_computers, R.color.colorBlue2, "computers"),
    FLAGS(TRIVIA, "flags", R.drawable.ic_subject_flags, R.string.weekly_goals_type_flags, R.color.yellow3, "flags"),
    COUNTRIES(TRIVIA, "countries", R.drawable.ic_subject_countries, R.string.weekly_goals_type_countries, R.color.blue2, "countries"),
    FOOD(TRIVIA, "food", R.drawable.ic_subject_food, R.string.weekly_goals_type_food, R.color.purple1, "food"),
    ANIMALS(TRIVIA, "animals", R.drawable.ic_subject_animals, R.string.weekly_goals_type_animals, R.color.green2, "animals"),
    HOLIDAYS(TRIVIA, "holidays", R.drawable.ic_subject_holidays, R.string.weekly_goals_type_holidays, R.color.yellow3, "holidays"),
    RIDDLES(TRIVIA, "riddles", R.drawable.ic_subject_riddles, R.string.weekly_goals_type_riddles, R.color.orange3, "riddles"),
    ARTS(TRIVIA, "arts", R.drawable.ic_subject_arts, R.string.weekly_goals_type_arts, R.color.blue2, "arts"),

    // STEM subjects
    COMPUTER_SCIENCE(STEM, "Computer Science", R.drawable.ic_subject_computer_science, R.string.weekly_goals_type_computer_science, R.color.purple1, "computer-science"),
    CODING(STEM, "coding", R.drawable.ic_subject_coding, R.string.weekly_goals_type_coding, R.color.blue2, "coding"),
    ROBOTICS(STEM, "robotics", R.drawable.ic_subject_robotic, R.string.weekly_goals_type_robotics, R.color.yellow3, "robotics"),
    ENGINEERING_DESIGN(STEM, "Engineering Design", R.drawable.ic_subject_engineering_design, R.string.weekly_goals_type_engineering_design, R.color.orange3, "engineering-design"),
    /**
     * The last STEM entry, so isLastOfParent(DESIGN_LITERACY) is true. Lookups match its theme
     * "Digital Literacy" or its subjectId "digital-literacy", never the entry name.
     */
    DESIGN_LITERACY(STEM, "Digital Literacy", R.drawable.ic_subject_digital_literacy, R.string.weekly_goals_type_digital_literacy, R.color.colorBrandPurple1, "digital-literacy"),

    // Future-ready skills subjects
    SEL(FUTURE_READY_SKILLS, "Social emotional learning", R.drawable.ic_subject_sel, R.string.weekly_goals_type_sel, R.color.orange3, "sel"),
    PERSPECTIVE_TAKING(FUTURE_READY_SKILLS, "Perspective Taking", R.drawable.ic_subject_perspective_talking, R.string.weekly_goals_type_perspective_taking, R.color.yellow3, "perspective-taking"),
    PROBLEM_SOLVING(FUTURE_READY_SKILLS, "Problem Solving", R.drawable.ic_subject_problem_solving, R.string.weekly_goals_type_problem_solving, R.color.green2, "problem-solving"),
    COLLABORATION(FUTURE_READY_SKILLS, "Collaboration", R.drawable.ic_subject_collaboration, R.string.weekly_goals_type_collaboration, R.color.purple1, "collaboration"),
    CREATIVITY(FUTURE_READY_SKILLS, "Creativity", R.drawable.ic_subject_creativity, R.string.weekly_goals_type_creativity, R.color.blue2, "creativity"),
    DESIGN_THINKING(FUTURE_READY_SKILLS, "Design Thinking", R.drawable.ic_subject_design_thinking, R.string.weekly_goals_type_design_thinking, R.color.orange3, "design-thinking"),

    // Business subjects
    MANAGEMENT(BUSINESS, "Management", R.drawable.ic_subject_management, R.string.weekly_goals_type_management, R.color.blue2, "management"),
    MARKETING(BUSINESS, "Marketing", R.drawable.ic_subject_marketing, R.string.weekly_goals_type_marketing, R.color.yellow3, "marketing"),
    FINANCE_ECONOMICS(BUSINESS, "Finance & Economics", R.drawable.ic_subject_finance, R.string.weekly_goals_type_finance_economy, R.color.purple1, "finance-and-economy"),
    /**
     * LAW closes both the BUSINESS group and the whole entries list, so it is also the final
     * element that every scan below reaches.
     */
    LAW(BUSINESS, "Law", R.drawable.ic_subject_law, R.string.weekly_goals_type_law, R.color.green2, "law");

    /**
     * Every helper reads entries afresh, so each call is a linear scan over all declared types.
     * List results are new lists in declaration order.
     */
    companion object {

        /**
         * Returns the nine parentless entries, MATH through BUSINESS, in the order they are
         * declared.
         */
        fun getTopLevelTypes(): List<BellaLorType> = entries.filter { isTopLevel(it) }

        /**
         * Passing a subtype returns an empty list, since no entry names a subtype as its parent.
         * For SCIENCES the result is BIOLOGY, CHEMISTRY, PHYSICS, EARTH_SCIENCES.
         */
        fun getSubtypes(parent: BellaLorType): List<BellaLorType> = entries.filter { it.parentType == parent }

        /**
         * Matching is exact and case-sensitive. Every theme is a non-null String, so a null
         * argument compares unequal to all entries and yields null rather than throwing. An
         * unknown theme also yields null.
         */
        fun findByTheme(theme: String?): BellaLorType? = entries.find { it.theme == theme }
        
        /**
         * Case is ignored, so "Math" and "MATH" both return MATH. find stops at the first match in
         * declaration order, and an unknown id returns null.
         */
        fun findBySubjectId(subjectId: String): BellaLorType? = entries.find { it.subjectId.equals(subjectId, ignoreCase = true) }

        /**
         * True only for the nine entries declared with a null parentType.
         */
        fun isTopLevel(type: BellaLorType) = type.parentType == null

        /**
         * Because the hierarchy has two levels, this is the same as having a parent.
         */
        fun isSubtype(type: BellaLorType) = !isTopLevel(type)

        /**
         * Builds the parent's subtype list and checks whether this entry is its final element. A
         * top-level type has no parent, so the ?. call yields null and the elvis turns it into
         * false. Example: getSubtypes(ENGLISH_ELA) ends with SYNTAX, so SYNTAX gives true and
         * GRAMMAR gives false. Each call rebuilds that list by scanning all entries.
         */
        fun isLastOfParent(type: BellaLorType) = type.parentType?.let { getSubtypes(it).lastOrNull() == type } ?: false
    }

}
