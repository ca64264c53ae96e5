/*
 * Categories of learning apps, each tied to an optional string resource id for its section title.
 * LANGUAGES carries null, so getSectionTitle can return null and callers must check before using
 * the id as a resource.
 */
package no.ixbevan.renvoria.android.welvenia.util;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LearningAppCategory {
    /**
     * Ids are boxed as Integer so that a category can have no title at all.
     */
    CHESS(Integer.valueOf(R.string.kids_subscriptions_product_details_chess)),
    EARLY_LEARNING(Integer.valueOf(R.string.kids_subscriptions_product_games_section_title)),
    FAMILY_GAMES(Integer.valueOf(R.string.kids_subscriptions_product_details_family_games)),
    LANGUAGES(null),
    LEARN_TO_READ(Integer.valueOf(R.string.kids_subscriptions_product_details_learn_to_read)),
    MATH(Integer.valueOf(R.string.kids_subscriptions_product_math_section_title));

    private static final EnumEntries<LearningAppCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final Integer sectionTitle;

    LearningAppCategory(Integer num) {
        this.sectionTitle = num;
    }

    public final Integer getSectionTitle() {
        return this.sectionTitle;
    }

    public static EnumEntries<LearningAppCategory> getEntries() {
        return $ENTRIES;
    }
}
