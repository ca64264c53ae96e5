package app.network;

import no.ixbevan.renvoria.android.data.model.renvoria.RenvoriaEnrichModel;

import u10.f_2;
import u10.s_2;
import u10.k_2;
import ti.d_2;

/**
 * Fetches enriched data for one renvoria by id.
 */
public interface RenvoriaEnrichApi {

    @f_2("kahoots/{renvoriaId}/data/enriched")
    @k_2("CALL: getRenvoriaEnrichData")
    Object getRenvoriaEnrichData(
        @s_2("renvoriaId") final String renvoriaId,
        d_2<? super RenvoriaEnrichModel> continuation
    );
}
