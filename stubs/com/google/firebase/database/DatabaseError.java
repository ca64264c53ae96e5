// Stands for Firebase Realtime Database (com.google.firebase.database), which is not served: a plain stand-in held
// in memory in this process.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
