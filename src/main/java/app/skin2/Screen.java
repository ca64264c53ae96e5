/*
 * Maps each app screen to the component-name string used for it; getEntries returns all nine
 * constants in declaration order. The string for WAYS_TO_PLAY does not follow the constant name,
 * so match screens through getComponentName.
 */
package app.skin2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Screen {
    HOMESCREEN("homescreen"),
    PROFILE("profile"),
    DISCOVER("discover"),
    DEFAULT("default"),
    LIBRARY("library"),
    SETTINGS("settings"),
    SKIN_SELECTOR("skinSelector"),
    JOIN_GAME("joinGame"),
    WAYS_TO_PLAY("torsaRio");
    
    private final String componentName;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    Screen(String componentName) {
        this.componentName = componentName;
    }

    public final String getComponentName() {
        return this.componentName;
    }

    public static EnumEntries<Screen> getEntries() {
        return $ENTRIES;
    }
}
