// Stands for Snap Kit's internal serializer of metrics events (in com.snapchat.kit.sdk.core.metrics; its published
// name is renamed away in the code), which is not served: turns a list of events into one string to keep in the
// preferences, and back. Here the string is JSON (Gson).
package com.snapchat.kit.sdk.core.metrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class EventsSerializer {
    private final Gson gson = new Gson();

    public String serialize(List<?> events) {
        return gson.toJson(events);
    }

    /** The events kept as serialize wrote them; none when nothing is kept. */
    public <T> List<T> deserialize(Class<T> type, String serialized) {
        if (serialized == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(serialized, TypeToken.getParameterized(List.class, type).getType());
    }
}
