// Stands for Snap Kit's metrics model LoginKitEventBase (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// the fields common to every Login Kit event; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class LoginKitEventBase {
    public final KitEventBase kit_event_base;
    public final Boolean is_for_firebase_authentication;

    LoginKitEventBase(Builder builder) {
        kit_event_base = builder.kit_event_base;
        is_for_firebase_authentication = builder.is_for_firebase_authentication;
    }

    public static final class Builder {
        KitEventBase kit_event_base;
        Boolean is_for_firebase_authentication;

        public Builder kit_event_base(KitEventBase kit_event_base) {
            this.kit_event_base = kit_event_base;
            return this;
        }

        public Builder is_for_firebase_authentication(Boolean is_for_firebase_authentication) {
            this.is_for_firebase_authentication = is_for_firebase_authentication;
            return this;
        }

        public LoginKitEventBase build() {
            return new LoginKitEventBase(this);
        }
    }
}
