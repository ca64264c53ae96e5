// Stands for Snap Kit's metrics model KitEventBase (com.snapchat.kit.sdk.core.metrics.model), which is not served:
// the fields common to every kit event; a plain value class with the builder members the app calls.
package com.snapchat.kit.sdk.core.metrics.model;

/**
 * Takes every field once from its Builder in the constructor; a Builder setter that is never
 * called leaves that field null, because every field is a reference or boxed type with no default
 * value.
 */
public final class KitEventBase {
    public final KitType kit_variant;
    public final String kit_variant_version;
    public final String oauth_client_id;
    public final String kit_user_agent;
    public final String locale;
    public final Long kit_client_timestamp_millis;
    public final KitPluginType kit_plugin_type;
    public final Boolean is_from_react_native_plugin;

    KitEventBase(Builder builder) {
        kit_variant = builder.kit_variant;
        kit_variant_version = builder.kit_variant_version;
        oauth_client_id = builder.oauth_client_id;
        kit_user_agent = builder.kit_user_agent;
        locale = builder.locale;
        kit_client_timestamp_millis = builder.kit_client_timestamp_millis;
        kit_plugin_type = builder.kit_plugin_type;
        is_from_react_native_plugin = builder.is_from_react_native_plugin;
    }

    public static final class Builder {
        KitType kit_variant;
        String kit_variant_version;
        String oauth_client_id;
        String kit_user_agent;
        String locale;
        Long kit_client_timestamp_millis;
        KitPluginType kit_plugin_type;
        Boolean is_from_react_native_plugin;

        public Builder kit_variant(KitType kit_variant) {
            this.kit_variant = kit_variant;
            return this;
        }

        public Builder kit_variant_version(String kit_variant_version) {
            this.kit_variant_version = kit_variant_version;
            return this;
        }

        public Builder oauth_client_id(String oauth_client_id) {
            this.oauth_client_id = oauth_client_id;
            return this;
        }

        public Builder kit_user_agent(String kit_user_agent) {
            this.kit_user_agent = kit_user_agent;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder kit_client_timestamp_millis(Long kit_client_timestamp_millis) {
            this.kit_client_timestamp_millis = kit_client_timestamp_millis;
            return this;
        }

        public Builder kit_plugin_type(KitPluginType kit_plugin_type) {
            this.kit_plugin_type = kit_plugin_type;
            return this;
        }

        public Builder is_from_react_native_plugin(Boolean is_from_react_native_plugin) {
            this.is_from_react_native_plugin = is_from_react_native_plugin;
            return this;
        }

        public KitEventBase build() {
            return new KitEventBase(this);
        }
    }
}
