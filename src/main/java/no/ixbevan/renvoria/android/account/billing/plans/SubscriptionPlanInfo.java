/*
 * Lists the four plan tiers, each with the drawable id of its logo and an optional badge image.
 */
package no.ixbevan.renvoria.android.account.billing.plans;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionPlanInfo {
    /**
     * BASIC has no badge, so getBadgeImageId returns null for it, and callers must handle that
     * case.
     */
    BASIC(R.drawable.kids_basic_plan_logo, null),
    BRONZE(R.drawable.ic_k_bronze, R.drawable.ic_k_bronze_white),
    SILVER(R.drawable.ic_k_silver, R.drawable.ic_k_silver_white),
    GOLD(R.drawable.ic_k_gold, R.drawable.ic_k_gold_white);

    private final int logoId;
    private final Integer badgeImageId;
    /**
     * Built once from values() when the class loads; getEntries returns this same ordered list of
     * four constants.
     */
    private static final EnumEntries<SubscriptionPlanInfo> entries = EnumEntriesKt.enumEntries(values());

    SubscriptionPlanInfo(int logoId, Integer badgeImageId) {
        this.logoId = logoId;
        this.badgeImageId = badgeImageId;
    }

    public static EnumEntries<SubscriptionPlanInfo> getEntries() {
        return SubscriptionPlanInfo.entries;
    }

    public final Integer getBadgeImageId() {
        return this.badgeImageId;
    }

    public final int getLogoId() {
        return this.logoId;
    }
}
