package app.network2;

import no.ixbevan.renvoria.android.restapi.models.ImageCollectionModel;
import no.ixbevan.renvoria.android.restapi.models.ImageDataModel;
import no.ixbevan.renvoria.android.restapi.models.ImageSearchResultModel;
import no.ixbevan.renvoria.android.restapi.models.RenvoriaMediaModel;
import no.ixbevan.renvoria.android.restapi.models.video.YoutubeKeyModel;

import m00.y_2;
import r10.b_2;
import ti.d_2;
import u10.f_2;
import u10.k_2;
import u10.l_2;
import u10.o_2;
import u10.q_2;
import u10.t_2;

/**
 * Media endpoints. Each call sets a "CALL" header, which AuthInterceptor reads to tag failure
 * reports and then strips.
 */
public interface MediaApi {
    @f_2("youtube/key")
    @k_2("CALL: youtube")
    Object fetchYoutubeKey(d_2<? super YoutubeKeyModel> continuation);

    @f_2("getty/free")
    @k_2("CALL: gettyFree")
    Object fetchGettyFreeImages(d_2<? super ImageCollectionModel> continuation);

    @f_2("getty/search")
    @k_2("CALL: gettySearch")
    Object searchGettyImages(@t_2("query") String query, @t_2("cursor") String cursor, @t_2("limit") int max, @t_2("language") String language, d_2<? super ImageSearchResultModel> continuation);

    @f_2("getty/select")
    @k_2("CALL: gettySelect")
    b_2<ImageDataModel> selectGettyImage(@t_2("id") String id);

    @k_2("CALL: mediaUpload")
    @l_2
    @o_2("media/upload")
    b_2<RenvoriaMediaModel> uploadMediaCall(@t_2("_") long cacheKiller, @q_2 y_2.c_2 file);

    /**
     * This is the suspending twin of uploadMediaCall and must keep the same path and tag.
     */
    @k_2("CALL: mediaUpload")
    @l_2
    @o_2("media/upload")
    Object uploadMedia(@t_2("_") long cacheKiller, @q_2 y_2.c_2 file, d_2<? super RenvoriaMediaModel> continuation);
}
