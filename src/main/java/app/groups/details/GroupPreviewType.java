/*
 * Three kinds of group preview, each holding a string id for a counted title, a string id for a
 * plain title and a plurals id chosen by count. getEntries returns all three in declaration order.
 */
package app.groups.details;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupPreviewType {
    /**
     * CHALLENGES and COURSES share the assignments tab title, and only STORIES uses the library
     * stories title.
     */
    CHALLENGES(
            R.string.groups_details_preview_kahoots,
            R.string.group_details_tab_assignments,
            R.plurals.kahoots_plural
    ),
    COURSES(
            R.string.groups_details_preview_courses,
            R.string.group_details_tab_assignments,
            R.plurals.courses_plural
    ),
    STORIES(
            R.string.groups_details_preview_stories,
            R.string.library_stories,
            R.plurals.stories_plural
    );

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final int titleWithCounter;
    private final int title;
    /**
     * This is a plurals resource, so its text is picked by quantity rather than read as a single
     * string.
     */
    private final int tabDetailsPlural;
    private static final EnumEntries $ENTRIES;

    private GroupPreviewType(final int titleWithCounter, final int title, final int tabDetailsPlural) {
        this.titleWithCounter = titleWithCounter;
        this.title = title;
        this.tabDetailsPlural = tabDetailsPlural;
    }

    public final int getTabDetailsPlural() {
        return this.tabDetailsPlural;
    }

    public final int getTitle() {
        return this.title;
    }

    public final int getTitleWithCounter() {
        return this.titleWithCounter;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
