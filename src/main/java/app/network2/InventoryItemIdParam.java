/*
 * Enumerates two item-id parameter values, each holding a string that getType returns, e.g.
 * INVENTORY_ITEM_ID_PARAM_NONE gives "NONE".
 */
package app.network2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InventoryItemIdParam {
    INVENTORY_ITEM_ID_PARAM_ANY("ANY"),
    INVENTORY_ITEM_ID_PARAM_NONE("NONE");
    
    /**
     * Built once from values() when the class initialises, so it keeps declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String type;

    InventoryItemIdParam(String type) {
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
