/*
 * Maps product name strings to enum entries and derives the logo, logo tint, display label and
 * feature flags for each entry. Most lookups are `when` tables with an `else` default, so an entry
 * missing from a table gets the generic logo, a null label or a false flag. Declaration order
 * doubles as tier order: isHigherTierThan and next compare ordinals, so inserting or moving an
 * entry changes both results.
 */
package no.ixbevan.renvoria.android.account.billing

import android.content.res.Resources

import com.renvoria.kids.R

import no.ixbevan.renvoria.android.account.UserType

/**
 * productName is the exact string matched by getByProductName; subscriptionType defaults to
 * STANDARD, and ACCESS_PASS is the only entry that passes CONTENT.
 */
enum class Product(
        var productName: String,
        private val subscriptionType: SubscriptionType? = SubscriptionType.STANDARD) {
    /**
     * UNKNOWN is the fallback for unmatched names and, as the first entry (ordinal 0), ranks below
     * every other product.
     */
    UNKNOWN("unknown"),
    ACCESS_PASS("access_pass", SubscriptionType.CONTENT),
    BASIC("basic"),
    PLUS("plus"),
    STARTER360("threesixty_individual_starter"),
    PLUS_EXPLORER("plus_explorer"),
    STUDY("study"),
    STUDY_PREMIUM("study_premium"),
    PLUS_HOME("plus_home"),
    PLUS_FAMILY("plus_family"),
    PLUS_PREMIER("plus_premier"),
    STANDARD("standard"),
    STANDARD360("threesixty_individual_standard"),
    STANDARD360TEAM("threesixty_team_standard"),
    PRO("pro"),
    PRESENTER360("threesixty_individual_presenter"),
    PRESENTER360TEAM("threesixty_team_presenter"),
    PREMIUM("premium"),
    PRO360("threesixty_individual_pro"),
    PRO360TEAM("threesixty_team_pro"),
    PREMIUMPLUS("premium_plus"),
    PRO360MAX("threesixty_individual_pro_max"),
    PREMIUM360("360"),
    EDU("edu"),
    EDU_SCHOOLS("edu_schools"),
    EDU_HIGHERED("edu_highered"),
    EDU_SCHOOLS_STUDENT("edu_schools_student"),
    EDU_HIGHERED_STUDENT("edu_highered_student"),
    EDU_SCHOOLS_START("edu_schools_start"),
    EDU_HIGHERED_START("edu_highered_start"),
    SCHOOLS_EDU_LITE("schools_edu_lite"),
    SCHOOLS_EDU_STANDARD("schools_edu_standard"),
    SCHOOLS_EDU_PRO("schools_edu_pro"),
    HIGHERED_EDU_LITE("highered_edu_lite"),
    HIGHERED_EDU_STANDARD("highered_edu_standard"),
    HIGHERED_EDU_PRO("highered_edu_pro"),
    SPIRIT("spirit"),
    PLUS_MAX("plus_max"),
    STUDY_MAX("study_max"),
    PRO_360_MAX("pro_360_max"),
    SCHOOL_START("schools_start"),
    HIGHER_ED_START("highered_start"),
    PERSONAL_START("personal_start"),
    STUDENT_START("student_start"),
    PERSONAL_BRONZE("personal_bronze"),
    SCHOOL_BRONZE("schools_bronze"),
    HIGHER_ED_BRONZE("highered_bronze"),
    SCHOOL_PREMIER("schools_premier"),
    HIGHER_ED_PREMIER("highered_premier"),
    PERSONAL_PREMIER("personal_premier"),
    STUDENT_PREMIER("student_premier"),
    PERSONAL_SILVER("personal_silver"),
    SCHOOL_SILVER("schools_silver"),
    HIGHER_ED_SILVER("highered_silver"),
    PERSONAL_KIDS("personal_kids"),
    YOUNG_STUDENT_START("young_student_start"),
    YOUNG_STUDENT_PREMIER("young_student_premier"),
    SCHOOL_MAX("schools_max"),
    HIGHER_ED_MAX("highered_max"),
    PERSONAL_MAX("personal_max"),
    STUDENT_MAX("student_max"),
    PERSONAL_GOLD("personal_gold"),
    SCHOOL_GOLD("schools_gold"),
    /**
     * HIGHER_ED_GOLD is the last entry, so its next() is null and no entry ranks above it.
     */
    HIGHER_ED_GOLD("highered_gold");

    companion object {
        @JvmStatic
        fun getByProductName(productName: String?): Product {
            // This is a linear, case-sensitive scan in declaration order, and the first match
            // wins. For example, "premium_plus" gives PREMIUMPLUS, while "Premium_Plus", an
            // unlisted name or null gives UNKNOWN.
            return values().find { it.productName == productName } ?: UNKNOWN
        }
    }

    fun getLogo(userType: UserType): Int {
        return when (this) {
            // PLUS is the only entry whose logo depends on the user type: BUSINESS users get the
            // standard logo and every other user type gets the legacy plus logo.
            PLUS -> if (userType != UserType.BUSINESS) R.drawable.ic_k_plus_legacy else R.drawable.ic_k_standard
            // YOUNG_STUDENT_START, YOUNG_STUDENT_PREMIER, PLUS_MAX, STUDY_MAX, PRO_360_MAX and
            // UNKNOWN are not matched by any branch and get the default logo.
            PLUS_HOME, PLUS_FAMILY, PLUS_PREMIER, PLUS_EXPLORER, STUDY, STUDY_PREMIUM, SCHOOL_START, PERSONAL_START, STUDENT_START, HIGHER_ED_START,
            SCHOOL_PREMIER, PERSONAL_PREMIER, STUDENT_PREMIER, HIGHER_ED_PREMIER,
            SCHOOL_MAX, PERSONAL_MAX, STUDENT_MAX, HIGHER_ED_MAX -> R.drawable.ic_k_plus
            PREMIUM -> R.drawable.ic_k_premium
            PREMIUMPLUS -> R.drawable.ic_k_premium_plus
            PREMIUM360, STANDARD360, PRESENTER360, PRO360, STANDARD360TEAM, PRESENTER360TEAM, PRO360TEAM, PRO360MAX -> R.drawable.ic_k_premium_360
            PRO -> R.drawable.ic_k_pro
            BASIC -> R.drawable.ic_k_basic
            ACCESS_PASS -> R.drawable.ic_k_access_pass
            STARTER360 -> R.drawable.ic_k_starter
            STANDARD -> R.drawable.ic_k_standard
            EDU, EDU_SCHOOLS, EDU_HIGHERED, EDU_SCHOOLS_STUDENT, EDU_HIGHERED_STUDENT,
            EDU_SCHOOLS_START, EDU_HIGHERED_START, SCHOOLS_EDU_LITE, SCHOOLS_EDU_STANDARD, SCHOOLS_EDU_PRO,
            HIGHERED_EDU_LITE, HIGHERED_EDU_STANDARD, HIGHERED_EDU_PRO -> R.drawable.ic_k_edu
            SPIRIT -> R.drawable.ic_k_360spirit_dark
            PERSONAL_KIDS -> R.drawable.ic_kids_logo
            SCHOOL_BRONZE, HIGHER_ED_BRONZE, PERSONAL_BRONZE -> R.drawable.ic_k_bronze
            SCHOOL_SILVER, HIGHER_ED_SILVER, PERSONAL_SILVER -> R.drawable.ic_k_silver
            SCHOOL_GOLD, HIGHER_ED_GOLD, PERSONAL_GOLD -> R.drawable.ic_k_gold
            else -> R.drawable.ic_logokahoot
        }
    }

    fun getLogoTint(): Int? {
        return when (this) {
            // SPIRIT and PERSONAL_KIDS are the only entries without a tint; every other entry,
            // UNKNOWN included, gets purple2.
            SPIRIT, PERSONAL_KIDS -> null
            else -> R.color.purple2
        }
    }

    fun getString(resources: Resources, userType: UserType): String? {
        return when (this) {
            // As in getLogo, BUSINESS users see the standard label for PLUS instead of the plus
            // label.
            PLUS -> if (userType != UserType.BUSINESS) resources.getString(R.string.renvoria_plus)
            else resources.getString(R.string.renvoria_standard)
            PLUS_HOME -> resources.getString(R.string.renvoria_plus_home)
            PLUS_FAMILY -> resources.getString(R.string.renvoria_plus_family)
            PLUS_PREMIER, SCHOOL_PREMIER, PERSONAL_PREMIER, STUDENT_PREMIER,
            YOUNG_STUDENT_PREMIER, HIGHER_ED_PREMIER -> resources.getString(R.string.renvoria_plus_premier)
            PLUS_EXPLORER -> resources.getString(R.string.renvoria_plus_explorer)
            STUDY -> resources.getString(R.string.renvoria_study)
            STUDY_PREMIUM -> resources.getString(R.string.renvoria_study_premium)
            PREMIUM -> resources.getString(R.string.renvoria_premium)
            PREMIUMPLUS -> resources.getString(R.string.renvoria_premium_plus)
            PREMIUM360 -> resources.getString(R.string.renvoria_premium_360)
            STARTER360 -> resources.getString(R.string.renvoria_starter)
            STANDARD360 -> resources.getString(R.string.renvoria_360_standard)
            PRESENTER360 -> resources.getString(R.string.renvoria_360_presenter)
            PRO360 -> resources.getString(R.string.renvoria_360_pro)
            PRO -> resources.getString(R.string.renvoria_pro)
            STANDARD360TEAM -> resources.getString(R.string.renvoria_360_standard_teams)
            PRESENTER360TEAM -> resources.getString(R.string.renvoria_360_presenter_teams)
            PRO360TEAM -> resources.getString(R.string.renvoria_360_pro_teams)
            BASIC -> resources.getString(R.string.renvoria_basic)
            ACCESS_PASS -> resources.getString(R.string.renvoria_access_pass)
            STANDARD -> resources.getString(R.string.renvoria_standard)
            EDU, EDU_SCHOOLS -> resources.getString(R.string.renvoria_edu)
            SPIRIT -> resources.getString(R.string.renvoria_spirit)
            SCHOOL_START, PERSONAL_START, STUDENT_START, YOUNG_STUDENT_START, HIGHER_ED_START -> resources.getString(R.string.renvoria_plus_start)
            SCHOOL_MAX, PERSONAL_MAX, STUDENT_MAX, HIGHER_ED_MAX -> resources.getString(R.string.renvoria_plus_max)
            PERSONAL_KIDS -> resources.getString(R.string.renvoria_kids)
            // Bronze, silver and gold entries use the schools label strings whatever their school,
            // higher-ed or personal prefix.
            SCHOOL_BRONZE, HIGHER_ED_BRONZE, PERSONAL_BRONZE -> resources.getString(R.string.renvoria_schools_bronze)
            SCHOOL_SILVER, HIGHER_ED_SILVER, PERSONAL_SILVER -> resources.getString(R.string.renvoria_schools_silver)
            SCHOOL_GOLD, HIGHER_ED_GOLD, PERSONAL_GOLD -> resources.getString(R.string.renvoria_schools_gold)
            else -> null
        }
    }

    fun getSubscriptionType(): SubscriptionType? {
        // No entry passes null, so the result is always STANDARD or CONTENT even though the type
        // is nullable.
        return subscriptionType
    }

    fun hasPricingPages(): Boolean {
        // PLUS_EXPLORER and PERSONAL_KIDS are the only entries for which this is false.
        return this != PLUS_EXPLORER && this != PERSONAL_KIDS
    }

    fun hasPrioritySupport(): Boolean {
        // Membership is an explicit list, so a new entry gets no priority support until it is
        // added here.
        return this == PLUS_PREMIER || this == PREMIUMPLUS || this == PRO360 || this == PRO360TEAM ||
                this == EDU || this == SPIRIT || this == PERSONAL_PREMIER || this == STUDENT_PREMIER || this == SCHOOL_MAX ||
                this == PERSONAL_MAX || this == STUDENT_MAX || this == HIGHER_ED_MAX || this == PLUS_MAX || this == STUDY_MAX || this == PRO_360_MAX
    }

    /**
     * The comparison uses declaration order only, for example PRO (ordinal 14) is higher than PLUS
     * (ordinal 3), and a product is never higher than itself.
     */
    fun isHigherTierThan(product: Product) = this.ordinal > product.ordinal

    /**
     * This is defined as the negation of hasPricingPages, so PLUS_EXPLORER counts as a kids
     * product as well as PERSONAL_KIDS.
     */
    fun isKidsProduct() = !this.hasPricingPages()

    fun next(): Product? {
        val values = values()
        // The entry after this one in declaration order is returned, or null when this is the last
        // entry, since nextIndex then falls outside values.indices.
        return when (val nextIndex = this.ordinal + 1) {
            in values.indices -> values[nextIndex]
            else -> null
        }
    }
}
