/*
 * Retrofit calls for one discover page, addressed by page id and requested in a given language:
 * one returns the page model, the other returns one numbered page of its sections wrapped in a
 * paged response. Both are suspend functions whose result arrives through the Continuation.
 */
package app.network;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesPageNumberResponseModel;
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentBaseModel;
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DiscoverPageApi {

    @Headers("CALL: getDiscoverPage")
    @GET("page/{pageId}")
    Object getDiscoverPage(@Path("pageId") final String pageId,
                           @Query("language") final String language,
                           final Continuation<? super DiscoverPageModel> continuation);

    /**
     * pageNumber picks which page of sections is returned.
     */
    @Headers("CALL: getDiscoverPageSections")
    @GET("page/{pageId}/sections")
    Object getDiscoverPageSections(@Path("pageId") final String pageId,
                                   @Query("language") final String language,
                                   @Query("pageNumber") final int pageNumber,
                                   final Continuation<? super PagedEntitiesPageNumberResponseModel<DiscoverPageContentBaseModel>> continuation);
}
