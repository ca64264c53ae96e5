/*
 * Enumerates two channel card types. Each holds a height dimension resource id and a flag for
 * whether the author is shown, and only TALL sets that flag.
 */
package app.cards2;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChannelCardType {
    REGULAR(R.dimen.channel_card_height_regular, false),
    TALL(R.dimen.channel_card_height_tall, true);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final boolean authorVisible;
    private final int channelCardViewHeight;

    /**
     * Both values are stored as given and are never changed afterwards.
     */
    private ChannelCardType(int channelCardViewHeight, boolean authorVisible) {
        this.channelCardViewHeight = channelCardViewHeight;
        this.authorVisible = authorVisible;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getChannelCardViewHeight() {
        return this.channelCardViewHeight;
    }

    public final boolean getAuthorVisible() {
        return this.authorVisible;
    }
}
