/*
 * Holds the per-app fields shared by kit analytics events and stamps them onto a KitEventBase,
 * together with the user agent, default locale and current time. The kit version starts empty and
 * reaches buildLoginEvent only after setKitVersion is called.
 */
package metrics;

import com.snapchat.kit.sdk.core.metrics.model.KitEventBase;
import com.snapchat.kit.sdk.core.metrics.model.KitPluginType;
import com.snapchat.kit.sdk.core.metrics.model.KitType;

import java.util.Locale;

import useragent.UserAgent;

public class PluginRegistry {

    private final String clientId;
    private final KitPluginType pluginType;
    private final boolean fromReactNative;

    /**
     * Login events built before setKitVersion runs carry this empty version.
     */
    private String kitVersion = "";

    PluginRegistry(String clientId, KitPluginType pluginType, boolean isReactNative) {
        this.clientId = clientId;
        this.pluginType = pluginType;
        this.fromReactNative = isReactNative;
    }

    public KitEventBase buildEvent(KitType kitType, String kitVersion) {
        KitEventBase.Builder builder = new KitEventBase.Builder()
                .kit_variant(kitType)
                .kit_variant_version(kitVersion)
                .oauth_client_id(clientId)
                .kit_user_agent(UserAgent.VALUE);
        // A null default locale is sent as an empty string, not as null.
        Locale locale = Locale.getDefault();
        return builder.locale(locale == null ? "" : locale.toString())
                .kit_client_timestamp_millis(System.currentTimeMillis())
                .kit_plugin_type(pluginType)
                .is_from_react_native_plugin(fromReactNative)
                .build();
    }

    public KitEventBase buildLoginEvent () {
        return this.buildEvent(KitType.LOGIN_KIT, kitVersion);
    }

    public void setKitVersion(String kitVersion) {
        this.kitVersion = kitVersion;
    }
}
