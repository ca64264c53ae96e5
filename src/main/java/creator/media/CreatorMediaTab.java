/*
 * Four media tabs, each pairing a numeric id with a string resource for its title and a drawable
 * resource for its icon. ENTRIES exposes the constants as Kotlin EnumEntries.
 */
package creator.media;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreatorMediaTab {
    /**
     * The ids run 0 to 3 in declaration order, so each id currently equals its constant's ordinal.
     */
    IMAGES(0, R.string.creator_media_tab_images, R.drawable.add_media_image),
    GIFS(1, R.string.creator_media_tab_gifs, R.drawable.add_media_gifs),
    AUDIO(2, R.string.creator_media_tab_audio, R.drawable.add_media_audio),
    VIDEO(3, R.string.creator_media_tab_video, R.drawable.add_media_video);

    /**
     * Built once from values() when the class initialises, so getEntries returns the same list on
     * every call.
     */
    private static final EnumEntries<CreatorMediaTab> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;
    private final int titleString;
    private final int iconDrawable;

    private CreatorMediaTab(int id, int titleString, int iconDrawable) {
        this.id = id;
        this.titleString = titleString;
        this.iconDrawable  = iconDrawable;
    }

    public static EnumEntries<CreatorMediaTab> getEntries() {
        return ENTRIES;
    }

    public final int getIconDrawable() {
        return this.iconDrawable;
    }

    public final int getId() {
        return this.id;
    }

    public final int getTitleString() {
        return this.titleString;
    }
}
