/*
 * Lists card styles with their component-name strings; GET_STARTED maps to getStartedCard rather
 * than its lowercased constant name, so look styles up through getComponentName. getEntries keeps
 * declaration order.
 */
package app.skin2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardStyle {
    CARD("card"),
    TRANSPARENT_CARD("transparentCard"),
    LIST("list"),
    GET_STARTED("getStartedCard");
    
    private final String componentName;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    CardStyle(String componentName) {
        this.componentName = componentName;
    }

    public final String getComponentName() {
        return this.componentName;
    }

    public static EnumEntries<CardStyle> getEntries() {
        return $ENTRIES;
    }
}
