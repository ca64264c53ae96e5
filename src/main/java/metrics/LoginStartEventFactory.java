/*
 * Builds the server event logged when a login flow starts. It nests a LoginKitAuthStart inside
 * ServerEventData inside a ServerEvent, and the innermost level carries a base built from
 * PluginRegistry's shared kit fields plus the Firebase flag.
 */
package metrics;

import com.snapchat.kit.sdk.core.metrics.model.LoginKitAuthStart;
import com.snapchat.kit.sdk.core.metrics.model.LoginKitEventBase;
import com.snapchat.kit.sdk.core.metrics.model.ServerEvent;
import com.snapchat.kit.sdk.core.metrics.model.ServerEventData;

import javax.inject.Inject;
import login.PermissionUtils;

public final class LoginStartEventFactory {
    private final PluginRegistry kitEventFactory;

    @Inject
    LoginStartEventFactory(PluginRegistry kitEventFactory) {
        this.kitEventFactory = kitEventFactory;
    }

    /**
     * A fresh base is built on every call, so its client timestamp is the moment this event is
     * built.
     */
    private LoginKitEventBase buildKitEventBase(boolean isForFirebaseAuthentication) {
        return new LoginKitEventBase.Builder()
                .kit_event_base(kitEventFactory.buildLoginEvent())
                .is_for_firebase_authentication(isForFirebaseAuthentication)
                .build();
    }

    /**
     * Only event_data is set here; other ServerEvent fields stay unset.
     */
    private static ServerEvent wrapEventData(ServerEventData serverEventData) {
        return new ServerEvent.Builder()
                .event_data(serverEventData)
                .build();
    }

    /**
     * Profile link is the only feature reported: when requestsProfileLink is false the features
     * value is null, not an empty string.
     */
    public final ServerEvent buildLoginStartEvent(PermissionUtils permissionUtils, boolean isForFirebaseAuthentication) {
        return wrapEventData(
                new ServerEventData.Builder()
                        .login_kit_auth_start(
                                new LoginKitAuthStart.Builder()
                                        .log_kit_event_base(buildKitEventBase(isForFirebaseAuthentication))
                                        .features_requested_string_list(permissionUtils.requestsProfileLink ? "PROFILE_LINK" : null)
                                        .build()
                        )
                        .build()
        );
    }
}
