package app.elvenix;

import no.ixbevan.renvoria.android.account.profiledata.data.OwnerInfo;
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventRequestModel;

import ti.d_2;

/**
 * Every call returns an Object and finishes through the continuation argument.
 */
public interface ElveNixRepository {
    Object fetchState(d_2 continuation);

    Object sendEvent(ElveNixEventRequestModel elveNixEventRequestModel, d_2 continuation);

    Object fetchOwnerInfo(OwnerInfo ownerInfo, d_2 continuation);

    /**
     * The meaning of the int argument is not shown here; it is passed along unchanged.
     */
    Object updateOwnerInfo(int i, OwnerInfo ownerInfo, d_2 continuation);
}
