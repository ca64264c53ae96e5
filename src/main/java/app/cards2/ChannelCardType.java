package app.cards2;

import com.renvoria.kids.R;

import app.collections2.a_2;
import app.collections2.b_2;

/**
 * Each card type pairs a height dimension resource with author visibility. Only TALL shows the
 * author.
 */
public enum ChannelCardType {
    REGULAR(R.dimen.channel_card_height_regular, false),
    TALL(R.dimen.channel_card_height_tall, true);

    private static final a_2 entries = b_2.a(values());
    private final boolean authorVisible;
    /**
     * This holds a dimension resource id, not a pixel size.
     */
    private final int channelCardViewHeight;

    private ChannelCardType(int channelCardViewHeight, boolean authorVisible) {
        this.channelCardViewHeight = channelCardViewHeight;
        this.authorVisible = authorVisible;
    }

    public static a_2 getEntries() {
        return entries;
    }

    public final int getChannelCardViewHeight() {
        return this.channelCardViewHeight;
    }

    public final boolean getAuthorVisible() {
        return this.authorVisible;
    }
}
