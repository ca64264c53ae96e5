/*
 * Declares Retrofit endpoints that read public channel data: a user's published channels, one
 * channel's summary, its sections, the items of one section, and a channel browse. Each method is
 * a Kotlin suspend function viewed from Java. The listing calls take a cursor and a limit.
 */
package app.network;

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelEntityModel;
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelModel;
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemModel;
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface RenvoriaChannelApi {
    @Headers("CALL: RenvoriaChannels-GetPublishedUserChannels")
    @GET("channels/users/{userId}/public")
    Object getPublishedUserChannels(
        @Path("userId") final String userId,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        Continuation<? super RenvoriaChannelModel> continuation
    );

    @Headers("CALL: CreatorChannels-GetPublicChannelSummary")
    @GET("channels/{channelId}/summary/public")
    Object getPublicChannelSummary(
        @Path("channelId") final String channelId,
        Continuation<? super RenvoriaChannelEntityModel> continuation
    );

    /**
     * limit and sectionLimit are separate values, and since both are primitive ints they are
     * always present in the query.
     */
    @Headers("CALL: CreatorChannels-getPublicChannelSections")
    @GET("channels/{channelId}/sections/public")
    Object getPublicChannelSections(
        @Path("channelId") final String channelId,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        @Query("sectionLimit") final int sectionLimit,
        Continuation<? super RenvoriaChannelSectionModel> continuation
    );

    /**
     * Sends the same CALL header value as getPublicChannelSections, although it reads the items of
     * one section.
     */
    @Headers("CALL: CreatorChannels-getPublicChannelSections")
    @GET("channels/{channelId}/sections/{sectionId}/items/public")
    Object getPublicChannelSectionItems(
        @Path("channelId") final String channelId,
        @Path("sectionId") final String sectionId,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        Continuation<? super RenvoriaChannelSectionItemModel> continuation
    );

    /**
     * Every argument here is nullable, including the boxed Integer limit, and Retrofit drops each
     * null from the query. A call with all nulls therefore requests the bare channels/browse path.
     */
    @Headers("CALL: CreatorChannels-browse")
    @GET("channels/browse")
    Object browseChannels(
        @Query("lang") final String lang,
        @Query("inventoryItemId") final String inventoryItemId,
        @Query("cursor") final String cursor,
        @Query("limit") final Integer limit,
        Continuation<? super RenvoriaChannelModel> continuation
    );
}
