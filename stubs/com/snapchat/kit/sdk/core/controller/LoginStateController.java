// Stands for Snap Kit's LoginStateController (com.snapchat.kit.sdk.core.controller), which is not served: tells
// its listeners how a login attempt ended.
package com.snapchat.kit.sdk.core.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginStateController {

    public interface OnLoginStateChangedListener {
        void onLoginFailed();
    }

    private final List<OnLoginStateChangedListener> listeners = new CopyOnWriteArrayList<>();

    public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        listeners.remove(listener);
    }

    public void onLoginFailed() {
        for (OnLoginStateChangedListener listener : listeners) {
            listener.onLoginFailed();
        }
    }
}
