/*
 * Defines three upsell variants, each pairing an analytics label with a main drawable, a main
 * string resource and a fixed list of three Benefit entries. Each Benefit is built from one
 * drawable and two string resources. Values are fixed at class load and read only through getters,
 * and entries keeps the constants in declaration order.
 */
package no.ixbevan.renvoria.android.account.billing.kids.data;

import com.renvoria.kids.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UnlockType {
    /**
     * Benefit titles are not unique across constants: learning_apps_title appears here and in
     * UNLEASH_YOUR_KIDS with different descriptions, and adaptable_learning_title is shared by the
     * other two, so a title resource alone does not identify a benefit.
     */
    UNLOCK_PREMIUM("Premium questions", R.drawable.unlock_premium, R.string.kids_subscription_unlock_premium_title, CollectionsKt.listOf(new Benefit[]{new Benefit(R.drawable.ic_upsell_purple, R.string.kids_subscription_access_premium_title, R.string.kids_subscription_access_premium_description), new Benefit(R.drawable.ic_trophy_apps, R.string.kids_subscription_learning_apps_title, R.string.kids_subscription_learning_universe), new Benefit(R.drawable.ic_people, R.string.kids_subscription_create_child_profiles_title, R.string.kids_subscription_create_child_profiles_description)})),
    PLAY_QUIZZES("Quiz games", R.drawable.play_quizzes, R.string.kids_subscription_play_quizzes_title, CollectionsKt.listOf(new Benefit[]{new Benefit(R.drawable.ic_read_aloud_filled, R.string.kids_subscription_read_aloud_title, R.string.kids_subscription_read_aloud_description), new Benefit(R.drawable.ic_puzzle, R.string.kids_subscription_adaptable_learning_title, R.string.kids_subscription_adaptable_learning_title_alt_description), new Benefit(R.drawable.ic_shield, R.string.kids_subscription_created_by_teachers, R.string.kids_subscription_created_by_teachers_description)})),
    UNLEASH_YOUR_KIDS("Renvoria Kids", R.drawable.unleash_your_kids, R.string.kids_subscription_unleash_your_kids_title, CollectionsKt.listOf(new Benefit[]{new Benefit(R.drawable.ic_trophy_apps, R.string.kids_subscription_learning_apps_title, R.string.kids_subscription_learning_apps_description), new Benefit(R.drawable.ic_pulse, R.string.kids_subscription_adaptable_learning_title, R.string.kids_subscription_adaptable_learning_description), new Benefit(R.drawable.ic_infinity, R.string.kids_subscription_unlimited_playtime_title, R.string.kids_subscription_unlimited_playtime_description)}));

    /**
     * Built once from values() in declaration order, so getEntries hands out the same list instead
     * of the fresh array that values() returns on every call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Plain-text label returned by getAnalyticsName, kept separate from the mainStringResId
     * resource.
     */
    private final String analyticsName;

    private final List<Benefit> benefitList;
    private final int mainAssetResId;
    private final int mainStringResId;

    UnlockType(String analyticsName, int mainAssetResId, int mainStringResId, List<Benefit> benefitList) {
        this.analyticsName = analyticsName;
        this.mainAssetResId = mainAssetResId;
        this.mainStringResId = mainStringResId;
        this.benefitList = benefitList;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getAnalyticsName() {
        return this.analyticsName;
    }

    /**
     * Returns the list stored when the constant was created, so every caller shares one instance.
     */
    public final List<Benefit> getBenefitList() {
        return this.benefitList;
    }

    public final int getMainAssetResId() {
        return this.mainAssetResId;
    }

    public final int getMainStringResId() {
        return this.mainStringResId;
    }
}
