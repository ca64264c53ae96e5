// Stands for Snap Kit's metrics model ServerEventData (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// the payload of a server event; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class ServerEventData {
    public final LoginKitAuthStart login_kit_auth_start;

    ServerEventData(Builder builder) {
        login_kit_auth_start = builder.login_kit_auth_start;
    }

    public static final class Builder {
        LoginKitAuthStart login_kit_auth_start;

        public Builder login_kit_auth_start(LoginKitAuthStart login_kit_auth_start) {
            this.login_kit_auth_start = login_kit_auth_start;
            return this;
        }

        public ServerEventData build() {
            return new ServerEventData(this);
        }
    }
}
