/*
 * Lists button styles, each tied to the string componentName that identifies it; getEntries
 * returns the constants in declaration order, floating before action, as a list built once at
 * class load.
 */
package app.skin2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonStyle {
    FLOATING_BUTTON("floatingButton"),
    ACTION_BUTTON("actionButton");
    
    private final String componentName;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ButtonStyle(String componentName) {
        this.componentName = componentName;
    }

    public final String getComponentName() {
        return this.componentName;
    }

    public static EnumEntries<ButtonStyle> getEntries() {
        return $ENTRIES;
    }
}
