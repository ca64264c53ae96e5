/*
 * Maps a product, and optionally a user type, to one SubscriptionProduct entry whose details
 * describe that plan. Both lookups scan entries in declaration order, so the first matching entry
 * wins and reordering constants can change results. UNKNOWN is left out of every match and is only
 * ever returned as the fallback. The higherEducation flag is private and is read only by
 * getByProductAndUserType, where it breaks ties between entries with the same product and user
 * type.
 */
package no.ixbevan.renvoria.android.account.billing

import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetails360Presenter
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetails360Pro
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetails360Standard
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetails360Starter
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPlusHigherEdLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPlusSocialFamilyLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPlusSocialHomeLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPlusSocialLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPlusSocialPremierLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPremiumBusinessLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPremiumHigherEdLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPremiumPlusHigherEdLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPremiumPlusTeacherLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsPremiumTeacherLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsProBusinessLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsProHigherEdLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsProTeacherLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsStandardBusinessLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsStudyLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsStudyPremiumLegacy
import no.ixbevan.renvoria.android.account.billing.plans.SubscriptionDetailsUnknown
import no.ixbevan.renvoria.android.account.billing.plans.highered.SubscriptionDetailsHigherEdBronze
import no.ixbevan.renvoria.android.account.billing.plans.highered.SubscriptionDetailsHigherEdGold
import no.ixbevan.renvoria.android.account.billing.plans.highered.SubscriptionDetailsHigherEdMax
import no.ixbevan.renvoria.android.account.billing.plans.highered.SubscriptionDetailsHigherEdPremier
import no.ixbevan.renvoria.android.account.billing.plans.highered.SubscriptionDetailsHigherEdSilver
import no.ixbevan.renvoria.android.account.billing.plans.highered.SubscriptionDetailsHigherEdStart
import no.ixbevan.renvoria.android.account.billing.plans.kids.SubscriptionDetailsRenvoriaKids
import no.ixbevan.renvoria.android.account.billing.plans.personal.SubscriptionDetailsPersonalBronze
import no.ixbevan.renvoria.android.account.billing.plans.personal.SubscriptionDetailsPersonalGold
import no.ixbevan.renvoria.android.account.billing.plans.personal.SubscriptionDetailsPersonalMax
import no.ixbevan.renvoria.android.account.billing.plans.personal.SubscriptionDetailsPersonalPremier
import no.ixbevan.renvoria.android.account.billing.plans.personal.SubscriptionDetailsPersonalSilver
import no.ixbevan.renvoria.android.account.billing.plans.personal.SubscriptionDetailsPersonalStart
import no.ixbevan.renvoria.android.account.billing.plans.school.SubscriptionDetailsSchoolBronze
import no.ixbevan.renvoria.android.account.billing.plans.school.SubscriptionDetailsSchoolGold
import no.ixbevan.renvoria.android.account.billing.plans.school.SubscriptionDetailsSchoolMax
import no.ixbevan.renvoria.android.account.billing.plans.school.SubscriptionDetailsSchoolPremier
import no.ixbevan.renvoria.android.account.billing.plans.school.SubscriptionDetailsSchoolSilver
import no.ixbevan.renvoria.android.account.billing.plans.school.SubscriptionDetailsSchoolStart
import no.ixbevan.renvoria.android.account.billing.plans.student.SubscriptionDetailsStudentMax
import no.ixbevan.renvoria.android.account.billing.plans.student.SubscriptionDetailsStudentPremier
import no.ixbevan.renvoria.android.account.billing.plans.student.SubscriptionDetailsStudentStart
import no.ixbevan.renvoria.android.account.billing.plans.youngstudent.SubscriptionDetailsYoungStudentPremier
import no.ixbevan.renvoria.android.account.billing.plans.youngstudent.SubscriptionDetailsYoungStudentStart

/**
 * The plan details of each paid product for the user type it is sold to; UNKNOWN stands for a
 * product without details. Basic has its own details (SubscriptionProductBasic). Where school and
 * higher-education teachers share a product, the higher-education flag picks the details.
 */
enum class SubscriptionProduct(val details: SubscriptionProductGroupDetails, private val higherEducation: Boolean = false) {
    /**
     * Excluded by the `it != UNKNOWN` check in both lookups, so it is never matched on its
     * details, even if they name the requested product; it is reached only when no other entry
     * fits.
     */
    UNKNOWN(SubscriptionDetailsUnknown()),
    STARTER_360(SubscriptionDetails360Starter()),
    STANDARD_360(SubscriptionDetails360Standard()),
    PRESENTER_360(SubscriptionDetails360Presenter()),
    PRO_360(SubscriptionDetails360Pro()),
    /**
     * The true flag marks a higher-education entry. If this entry and an unflagged entry share
     * both product and user type, getByProductAndUserType picks this one only when
     * hasHigherEduPlan is true.
     */
    PLUS_HIGHER_ED_LEGACY(SubscriptionDetailsPlusHigherEdLegacy(), true),
    PLUS_SOCIAL_LEGACY(SubscriptionDetailsPlusSocialLegacy()),
    PLUS_SOCIAL_HOME_LEGACY(SubscriptionDetailsPlusSocialHomeLegacy()),
    PLUS_SOCIAL_FAMILY_LEGACY(SubscriptionDetailsPlusSocialFamilyLegacy()),
    PLUS_SOCIAL_PREMIER_LEGACY(SubscriptionDetailsPlusSocialPremierLegacy()),
    STANDARD_BUSINESS_LEGACY(SubscriptionDetailsStandardBusinessLegacy()),
    PRO_BUSINESS_LEGACY(SubscriptionDetailsProBusinessLegacy()),
    PREMIUM_BUSINESS_LEGACY(SubscriptionDetailsPremiumBusinessLegacy()),
    /**
     * getByProduct ignores user type and the flag, so where this entry and the following
     * higher-education entry name the same product, whichever is declared first is returned.
     */
    PRO_TEACHER_LEGACY(SubscriptionDetailsProTeacherLegacy()),
    PRO_HIGHER_ED_LEGACY(SubscriptionDetailsProHigherEdLegacy(), true),
    PREMIUM_TEACHER_LEGACY(SubscriptionDetailsPremiumTeacherLegacy()),
    PREMIUM_HIGHER_ED_LEGACY(SubscriptionDetailsPremiumHigherEdLegacy(), true),
    PREMIUM_PLUS_TEACHER_LEGACY(SubscriptionDetailsPremiumPlusTeacherLegacy()),
    PREMIUM_PLUS_HIGHER_ED_LEGACY(SubscriptionDetailsPremiumPlusHigherEdLegacy(), true),
    STUDY_LEGACY(SubscriptionDetailsStudyLegacy()),
    STUDY_PREMIUM_LEGACY(SubscriptionDetailsStudyPremiumLegacy()),
    /**
     * The school tiers carry no flag, so among matches with the same product and user type they
     * are preferred when hasHigherEduPlan is false.
     */
    SCHOOL_START(SubscriptionDetailsSchoolStart()),
    SCHOOL_BRONZE(SubscriptionDetailsSchoolBronze()),
    SCHOOL_SILVER(SubscriptionDetailsSchoolSilver()),
    SCHOOL_GOLD(SubscriptionDetailsSchoolGold()),
    SCHOOL_PREMIER(SubscriptionDetailsSchoolPremier()),
    SCHOOL_MAX(SubscriptionDetailsSchoolMax()),
    /**
     * The higher-education tiers are flagged, so they win ties against unflagged matches only when
     * hasHigherEduPlan is true.
     */
    HIGHER_ED_START(SubscriptionDetailsHigherEdStart(), true),
    HIGHER_ED_BRONZE(SubscriptionDetailsHigherEdBronze(), true),
    HIGHER_ED_SILVER(SubscriptionDetailsHigherEdSilver(), true),
    HIGHER_ED_GOLD(SubscriptionDetailsHigherEdGold(), true),
    HIGHER_ED_PREMIER(SubscriptionDetailsHigherEdPremier(), true),
    HIGHER_ED_MAX(SubscriptionDetailsHigherEdMax(), true),
    PERSONAL_START(SubscriptionDetailsPersonalStart()),
    PERSONAL_BRONZE(SubscriptionDetailsPersonalBronze()),
    PERSONAL_SILVER(SubscriptionDetailsPersonalSilver()),
    PERSONAL_GOLD(SubscriptionDetailsPersonalGold()),
    PERSONAL_PREMIER(SubscriptionDetailsPersonalPremier()),
    PERSONAL_MAX(SubscriptionDetailsPersonalMax()),
    PERSONAL_KIDS(SubscriptionDetailsRenvoriaKids()),
    STUDENT_START(SubscriptionDetailsStudentStart()),
    STUDENT_PREMIER(SubscriptionDetailsStudentPremier()),
    STUDENT_MAX(SubscriptionDetailsStudentMax()),
    YOUNG_STUDENT_START(SubscriptionDetailsYoungStudentStart()),
    YOUNG_STUDENT_PREMIER(SubscriptionDetailsYoungStudentPremier());

    companion object {
        /**
         * The first details of the product for any user type, or UNKNOWN.
         */
        @JvmStatic
        fun getByProduct(product: Product?): SubscriptionProduct =
            entries.firstOrNull { it != UNKNOWN && it.details.product == product } ?: UNKNOWN

        /**
         * The details of the product for the user type, or UNKNOWN when that user type has none.
         */
        @JvmStatic
        fun getByProductAndUserType(product: Product?, userType: UserType?, hasHigherEduPlan: Boolean): SubscriptionProduct {
            // Keeps every candidate in declaration order. Product and user type are compared with
            // ==, so a null argument matches only entries whose details hold null in that field.
            val matches = entries.filter { it != UNKNOWN && it.details.product == product && it.details.userType == userType }
            // The flag is a preference, not a filter. If the matches are [A(flag false), B(flag
            // true)], then true gives B and false gives A. If the only match is B and
            // hasHigherEduPlan is false, the first-match fallback still returns B. An empty match
            // list gives UNKNOWN.
            return matches.firstOrNull { it.higherEducation == hasHigherEduPlan } ?: matches.firstOrNull() ?: UNKNOWN
        }
    }
}
