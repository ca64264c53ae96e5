package app.network;

import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentPayloadModel;

import u10.f_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

public interface RenvoriaListApi {

    /**
     * listName is marked encoded, so slashes and escapes in path pass through unchanged and can
     * address nested lists.
     */
    @k_2("CALL: docList")
    @f_2("kahoots/{listName}")
    Object docList(
        @s_2(value = "listName", encoded = true) final String path,
        @t_2("limit") final int limit,
        @t_2("includeRenvoria") final boolean includeRenvoria,
        @t_2("cursor") final String cursor,
        d_2<? super RenvoriaCardDocumentPayloadModel> continuation
    );

    /**
     * includeRenvoria decides whether full renvoria documents are embedded in each card.
     */
    @k_2("CALL: publicUserKahoots")
    @f_2("kahoots/public/user/{username}")
    Object publicUserKahoots(
        @s_2("username") final String username,
        @t_2("limit") final int limit,
        @t_2("includeRenvoria") final boolean includeRenvoria,
        @t_2("cursor") final String cursor,
        d_2<? super RenvoriaCardDocumentPayloadModel> continuation
    );
}
