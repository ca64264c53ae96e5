package app.network;

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel;
import no.ixbevan.renvoria.android.data.model.training.TrainingBaseModel;
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType;
import no.ixbevan.renvoria.android.data.model.training.TrainingOrder;
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus;
import no.ixbevan.renvoria.android.syvavel.model.dto.AssignedToMeWrapper;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

/**
 * Both methods read the same users training path; they differ only in extra filters and the
 * response model.
 */
public interface TrainingApi {

    /**
     * isReversed is boxed, so null omits the reverse parameter entirely.
     */
    @GET("users/{userId}/training")
    @Headers("CALL: getAssignedToMe")
    Object getAssignedToMe(
        @Path("userId") final String userId,
        @Query("organisationId") final String organisationId,
        @Query("orderBy") final TrainingOrder orderBy,
        @Query("reverse") final Boolean isReversed,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        Continuation<? super AssignedToMeWrapper> continuation
    );

    /**
     * finishedStatus and type are optional filters on top of the paging and ordering arguments of
     * getAssignedToMe.
     */
    @GET("users/{userId}/training")
    @Headers("CALL: getUserTraining")
    Object getUserTraining(
        @Path("userId") final String userId,
        @Query("organisationId") final String organisationId,
        @Query("orderBy") final TrainingOrder orderBy,
        @Query("reverse") final Boolean isReversed,
        @Query("cursor") final String cursor,
        @Query("limit") final int limit,
        @Query("finishedStatus") final TrainingStatus trainingStatus,
        @Query("type") final TrainingContentType trainingContentType,
        final Continuation<? super PagedEntitiesResponseModel<TrainingBaseModel>> continuation
    );
}
