/*
 * Names the storage slots of a user family profile. Its single constant carries a string key, read
 * via getType(), that equals the constant's own name.
 */
package no.ixbevan.renvoria.android.data.model.userfamily;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserFamilyProfileStorages {
    LEARNING_PATH("LEARNING_PATH");

    private static final EnumEntries<UserFamilyProfileStorages> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The key lives in this field rather than in name(), so changing the string here does not
     * require renaming the constant.
     */
    private final String type;

    UserFamilyProfileStorages(String type) {
        this.type = type;
    }

    public static EnumEntries<UserFamilyProfileStorages> getEntries() {
        return ENTRIES;
    }

    public final String getType() {
        return this.type;
    }
}
