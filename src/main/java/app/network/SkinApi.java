package app.network;

import java.util.List;

import no.ixbevan.renvoria.android.data.model.skins.SkinDataModel;

import u10.f_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * The list of names is sent as the repeated query parameter names, one per asset.
 */
public interface SkinApi {
    @f_2("details")
    @k_2("CALL: getSkinsDetails")
    Object getSkinsDetails(
        @t_2("names") final List<String> assetNames,
        d_2<? super List<SkinDataModel>> continuation
    );
}
