// Stands for Firebase Realtime Database (com.google.firebase.database), which is not served: a plain stand-in held
// in memory in this process.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The stand-in keeps children in the order they were added. */
    public Query orderByChild(String childKey) {
        return this;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        List<Map.Entry<String, Object>> children;
        synchronized (database) {
            database.listeners(path).add(listener);
            children = new ArrayList<>(database.children(path).entrySet());
        }
        String previous = null;
        for (Map.Entry<String, Object> child : children) {
            listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), previous);
            previous = child.getKey();
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (database) {
            database.listeners(path).remove(listener);
        }
    }
}
