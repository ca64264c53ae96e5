// Stands for Snap Kit's metrics model LoginKitAuthStart (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// the event of a Login Kit authorization start; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

public final class LoginKitAuthStart {
    public final LoginKitEventBase log_kit_event_base;
    public final String features_requested_string_list;

    LoginKitAuthStart(Builder builder) {
        log_kit_event_base = builder.log_kit_event_base;
        features_requested_string_list = builder.features_requested_string_list;
    }

    public static final class Builder {
        LoginKitEventBase log_kit_event_base;
        String features_requested_string_list;

        public Builder log_kit_event_base(LoginKitEventBase log_kit_event_base) {
            this.log_kit_event_base = log_kit_event_base;
            return this;
        }

        public Builder features_requested_string_list(String features_requested_string_list) {
            this.features_requested_string_list = features_requested_string_list;
            return this;
        }

        public LoginKitAuthStart build() {
            return new LoginKitAuthStart(this);
        }
    }
}
