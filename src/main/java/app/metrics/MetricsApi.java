/*
 * Retrofit interface with three POST calls, each sending its argument as the request body and
 * declaring a Void response.
 */
package app.metrics;

import com.snap.kit.sdk.model.NorsaVelStorySnapViews;
import com.snapchat.kit.sdk.core.metrics.model.Metrics;
import com.snapchat.kit.sdk.core.metrics.model.ServerEventBatch;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MetricsApi {
    @POST("/v1/stories/app/view")
    Call<Void> postStoryViews(@Body NorsaVelStorySnapViews stat);

    @POST("/v1/sdk/metrics/operational")
    Call<Void> postOperationalMetrics(@Body Metrics metrics);

    @POST("/v1/sdk/metrics/business")
    Call<Void> postBusinessMetrics(@Body ServerEventBatch event);
}
