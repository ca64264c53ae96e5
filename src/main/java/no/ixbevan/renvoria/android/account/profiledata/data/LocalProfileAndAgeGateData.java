/*
 * Immutable holder for one locally stored profile: a family record, a map of learning-path skills
 * data keyed by string, and the optional age-gate answers (primary usage, usage style and
 * birthday). The constructor stores each argument as given, and the getters return those same
 * references. The only logic is hasAgeGateData, which tells callers whether the age-gate answers
 * can be used.
 */
package no.ixbevan.renvoria.android.account.profiledata.data;

import java.util.HashMap;

import no.ixbevan.renvoria.android.account.PrimaryUsage;
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyData;
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData;

public final class LocalProfileAndAgeGateData {
    public static final int $stable = 8;
    private final Integer ageGateBirthday;
    private final PrimaryUsage ageGatePrimaryUsage;
    private final String ageGateUsageStyle;
    private final UserFamilyData familyData;
    private final HashMap<String, UserFamilyLearningPathSkillsData> skillsData;

    public LocalProfileAndAgeGateData(UserFamilyData familyData, HashMap<String, UserFamilyLearningPathSkillsData> skillsData, PrimaryUsage ageGatePrimaryUsage, String ageGateUsageStyle, Integer ageGateBirthday) {
        this.familyData = familyData;
        this.skillsData = skillsData;
        this.ageGatePrimaryUsage = ageGatePrimaryUsage;
        this.ageGateUsageStyle = ageGateUsageStyle;
        this.ageGateBirthday = ageGateBirthday;
    }

    public final Integer getAgeGateBirthday() {
        return this.ageGateBirthday;
    }

    public final PrimaryUsage getAgeGatePrimaryUsage() {
        return this.ageGatePrimaryUsage;
    }

    public final String getAgeGateUsageStyle() {
        return this.ageGateUsageStyle;
    }

    public final UserFamilyData getFamilyData() {
        return this.familyData;
    }

    /**
     * Returns the map passed to the constructor, not a copy, so a caller that mutates it also
     * changes what later callers of this object see.
     */
    public final HashMap<String, UserFamilyLearningPathSkillsData> getSkillsData() {
        return this.skillsData;
    }

    /**
     * True only when both primary usage and usage style are non-null; the birthday is not checked,
     * so usage set, style set and birthday null still gives true.
     */
    public final boolean hasAgeGateData() {
        return (this.ageGatePrimaryUsage == null || this.ageGateUsageStyle == null) ? false : true;
    }
}
