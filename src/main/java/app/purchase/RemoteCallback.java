package app.purchase;

import kotlin.coroutines.Continuation;

public interface RemoteCallback {
   /**
    * Suspending-style call: the continuation receives the result, and the returned Object is the
    * immediate result or a suspension marker.
    */
   Object execute(String accessToken, String skuId, Continuation cont);
}
