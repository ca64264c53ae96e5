/*
 * Keeps unsent analytics events in SharedPreferences as one serialized string and uploads batches
 * through MetricsApi. An upload attaches the generator's current highest sequence id to the batch.
 * It then maps the asynchronous Retrofit result onto the callback: success, a retry on I/O errors,
 * or failure otherwise.
 */
package metrics;

import android.content.SharedPreferences;

import app.metrics.EventStore;
import app.metrics.MetricsApi;
import com.snapchat.kit.sdk.core.metrics.EventsSerializer;
import com.snapchat.kit.sdk.core.metrics.model.ServerEvent;
import com.snapchat.kit.sdk.core.metrics.model.ServerEventBatch;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import javax.inject.Inject;

public final class UnsentEventStore implements EventStore {
    private final SharedPreferences preferences;
    private final MetricsApi client;
    private final EventsSerializer serializer;
    private final SequenceIdGenerator sequenceIdGenerator;

    @Inject
    UnsentEventStore(SharedPreferences preferences, SequenceIdGenerator sequenceIdGenerator, MetricsApi client, EventsSerializer serializer) {
        this.preferences = preferences;
        this.sequenceIdGenerator = sequenceIdGenerator;
        this.client = client;
        this.serializer = serializer;
    }

    @Override
    public final void persist(List events) {
        // Overwrites the stored list entirely, so passing only new events discards older stored
        // ones.
        preferences.edit().putString("unsent_analytics_events", serializer.serialize(events)).apply();
    }

    @Override
    public final List loadPersisted() {
        // When nothing has been stored, the serializer receives null.
        return serializer.deserialize(ServerEvent.ADAPTER, preferences.getString("unsent_analytics_events", null));
    }

    @Override
    public final void upload(List events, final EventStore.UploadCallback callback) {
        client.postBusinessMetrics(new ServerEventBatch.Builder()
                .server_events(events)
                .max_sequence_id_on_instance(sequenceIdGenerator.getSequenceId())
                .build()
        ).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, Throwable t) {
                // An IOException means the request failed at the transport level, so the batch is
                // offered for retry; any other throwable is reported as a failure.
                if (t instanceof IOException) {
                    callback.onRetry();
                    return;
                }
                callback.onFailure(new Error(t));
            }

            @Override
            public final void onResponse(Call call, Response response) {
                // isSuccessful is true for HTTP status codes 200 to 299.
                if (response.isSuccessful()) {
                    callback.onSuccess();
                    return;
                }
                // errorBody() may be null and reading it may throw IOException; both cases fall
                // back to a fixed message.
                try {
                    callback.onFailure(new Error(response.errorBody().string()));
                } catch (IOException | NullPointerException e) {
                    callback.onFailure(new Error("response unsuccessful"));
                }
            }
        });
    }
}
