package app.network;

import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel;
import no.ixbevan.renvoria.android.data.model.training.TrainingBaseModel;
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType;
import no.ixbevan.renvoria.android.data.model.training.TrainingOrder;
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus;
import no.ixbevan.renvoria.android.syvavel.model.dto.AssignedToMeWrapper;

import u10.f_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * Both methods read the same users training path; they differ only in extra filters and the
 * response model.
 */
public interface TrainingApi {

    /**
     * isReversed is boxed, so null omits the reverse parameter entirely.
     */
    @f_2("users/{userId}/training")
    @k_2("CALL: getAssignedToMe")
    Object getAssignedToMe(
        @s_2("userId") final String userId,
        @t_2("organisationId") final String organisationId,
        @t_2("orderBy") final TrainingOrder orderBy,
        @t_2("reverse") final Boolean isReversed,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        d_2<? super AssignedToMeWrapper> continuation
    );

    /**
     * finishedStatus and type are optional filters on top of the paging and ordering arguments of
     * getAssignedToMe.
     */
    @f_2("users/{userId}/training")
    @k_2("CALL: getUserTraining")
    Object getUserTraining(
        @s_2("userId") final String userId,
        @t_2("organisationId") final String organisationId,
        @t_2("orderBy") final TrainingOrder orderBy,
        @t_2("reverse") final Boolean isReversed,
        @t_2("cursor") final String cursor,
        @t_2("limit") final int limit,
        @t_2("finishedStatus") final TrainingStatus trainingStatus,
        @t_2("type") final TrainingContentType trainingContentType,
        final d_2<? super PagedEntitiesResponseModel<TrainingBaseModel>> continuation
    );
}
