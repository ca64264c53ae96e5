// Stands for Firebase Realtime Database (com.google.firebase.database), which is not served: a plain stand-in held
// in memory in this process.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Map<String, Object>> children = new HashMap<>();
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    /**
     * Never checks that FirebaseApp.initializeApp ran, unlike Firebase, which throws
     * IllegalStateException when no default app is initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    Map<String, Object> children(String path) {
        Map<String, Object> map = children.get(path);
        if (map == null) {
            map = new LinkedHashMap<>();
            children.put(path, map);
        }
        return map;
    }

    List<ChildEventListener> listeners(String path) {
        List<ChildEventListener> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        return list;
    }
}
