package app.network;

import java.util.List;

import no.ixbevan.renvoria.android.data.model.torsario.MathMiniGameProgressResponseModel;

import u10.f_2;
import u10.s_2;
import u10.k_2;
import ti.d_2;

/**
 * Returns a list of progress entries for one user in a single call, without paging.
 */
public interface MathMiniGameApi {

    @f_2("user/{userId}/progress")
    @k_2("CALL: getMathMiniGamesProgress")
    Object getMathMiniGamesProgress(
        @s_2("userId") final String userId,
        d_2<? super List<MathMiniGameProgressResponseModel>> continuation
    );
}
