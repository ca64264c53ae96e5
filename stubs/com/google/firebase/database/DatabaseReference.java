// Stands for Firebase Realtime Database (com.google.firebase.database), which is not served: a plain stand-in held
// in memory in this process.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    /** Stores the value under this path and tells the listeners of the parent path. */
    public void setValue(Object value) {
        int slash = path.lastIndexOf('/');
        String parent = slash < 0 ? "" : path.substring(0, slash);
        String key = getKey();
        List<ChildEventListener> listeners;
        String previous = null;
        synchronized (database) {
            Map<String, Object> siblings = database.children(parent);
            for (String sibling : siblings.keySet()) {
                previous = sibling;
            }
            siblings.put(key, value);
            listeners = new ArrayList<>(database.listeners(parent));
        }
        for (ChildEventListener listener : listeners) {
            listener.onChildAdded(new DataSnapshot(key, value), previous);
        }
    }
}
