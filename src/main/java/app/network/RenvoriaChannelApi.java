package app.network;

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelEntityModel;
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelModel;
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemModel;
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionModel;

import u10.f_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * Channel listing calls page with cursor and limit; each returns a single model wrapping the page.
 */
public interface RenvoriaChannelApi {
    @k_2("CALL: RenvoriaChannels-GetPublishedUserChannels")
    @f_2("channels/users/{userId}/public")
    Object getPublishedUserChannels(
        @s_2("userId") final String userId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        d_2<? super RenvoriaChannelModel> continuation
    );

    @k_2("CALL: CreatorChannels-GetPublicChannelSummary")
    @f_2("channels/{channelId}/summary/public")
    Object getPublicChannelSummary(
        @s_2("channelId") final String channelId,
        d_2<? super RenvoriaChannelEntityModel> continuation
    );

    /**
     * sectionLimit is sent alongside limit, so a request carries a separate cap besides the page
     * limit.
     */
    @k_2("CALL: CreatorChannels-getPublicChannelSections")
    @f_2("channels/{channelId}/sections/public")
    Object getPublicChannelSections(
        @s_2("channelId") final String channelId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        @t_2("sectionLimit") final int sectionLimit,
        d_2<? super RenvoriaChannelSectionModel> continuation
    );

    /**
     * This shares its call label with getPublicChannelSections, so the two are indistinguishable
     * wherever that label is read.
     */
    @k_2("CALL: CreatorChannels-getPublicChannelSections")
    @f_2("channels/{channelId}/sections/{sectionId}/items/public")
    Object getPublicChannelSectionItems(
        @s_2("channelId") final String channelId,
        @s_2("sectionId") final String sectionId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        d_2<? super RenvoriaChannelSectionItemModel> continuation
    );

    /**
     * limit is a boxed Integer here, so it may be passed as null.
     */
    @k_2("CALL: CreatorChannels-browse")
    @f_2("channels/browse")
    Object browseChannels(
        @t_2("lang") final String lang,
        @t_2("inventoryItemId") final String inventoryItemId,
        @t_2("cursor") final String cursor,
        @t_2("limit") final Integer limit,
        d_2<? super RenvoriaChannelModel> continuation
    );
}
