package app.elvenix;

import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel;

import kotlin.coroutines.Continuation;

/**
 * Every call returns an Object and finishes through the continuation argument.
 */
public interface ElveNixRepository {
    Object fetchState(Continuation continuation);

    Object sendEvent(ElveNixEventRequestModel elveNixEventRequestModel, Continuation continuation);

    Object fetchOwnerInfo(OwnerInfo ownerInfo, Continuation continuation);

    /**
     * The meaning of the int argument is not shown here; it is passed along unchanged.
     */
    Object updateOwnerInfo(int i, OwnerInfo ownerInfo, Continuation continuation);
}
