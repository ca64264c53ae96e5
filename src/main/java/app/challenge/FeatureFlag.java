/*
 * Enumerates feature switches, each pairing a string key with a boolean default; getEntries
 * returns the constants in declaration order as a list built once when the enum class loads.
 */
package app.challenge;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureFlag {
    QUESTION_TIMER("QuestionTimer", true),
    HIDE_PLAYER_RANK("HidePlayerRank", false),
    RANDOMIZE_ANSWERS("RandomizeAnswers", true),
    PLAYER_ID("PlayerId", true),
    SMART_PRACTICE("SmartPractice", false);
    
    /**
     * This field is mutable, and each constant is a single shared instance, so setDefaultValue
     * changes the default seen by every reader in the process.
     */
    private boolean defaultValue;
    private final String key;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    FeatureFlag(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public final boolean getDefaultValue() {
        return this.defaultValue;
    }

    public static EnumEntries<FeatureFlag> getEntries() {
        return $ENTRIES;
    }
}
