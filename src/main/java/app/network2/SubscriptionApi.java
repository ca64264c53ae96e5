/*
 * Declares Retrofit calls for purchase receipts and subscriber lookup. postReceipt sends a
 * PurchaseVerificationModel as the body and returns a Call of SubscriptionReceiptModel;
 * getSubscriber is a Kotlin suspend function, seen from Java as returning Object and taking a
 * Continuation. Both calls pass the platform as the X-Platform header.
 */
package app.network2;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import no.ixbevan.renvoria.android.account.model.SubscriptionReceiptModel;
import no.ixbevan.renvoria.android.restapi.models.PurchaseVerificationModel;
import retrofit2.Call;

public interface SubscriptionApi {
    @POST("receipts")
    Call<SubscriptionReceiptModel> postReceipt(@Body PurchaseVerificationModel purchaseVerificationModel, @Header("X-Platform") String platform);

    @GET("subscribers/{appUserId}")
    Object getSubscriber(@Path("appUserId") String appUserId, @Header("X-Platform") String platform, @Query("cacheBuster") long cacheBuster, Continuation<? super SubscriptionReceiptModel> continuation);
}
