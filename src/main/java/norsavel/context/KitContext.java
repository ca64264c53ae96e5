/*
 * Accessor interface that gives kit code its shared environment from a single object: Android
 * context and main handler, app identity and client version, auth, token and session sources,
 * executors, and plugin registries. Implementations decide where each of these comes from.
 */
package norsavel.context;

import android.content.Context;
import android.os.Handler;

import app.metrics.EventSink;

import snapcore.CacheConfig;
import snapcore.SnapLoginEvents;

import com.snapchat.kit.sdk.core.metrics.model.KitPluginType;

import plugins.PluginRegistry;

import auth.AuthProvider;
import auth.SessionProvider;
import auth.TokenStore;

public interface KitContext {

    Context getContext();

    String getAppId();

    Handler getMainHandler();

    CacheConfig getCacheConfig();

    AuthProvider getAuthProvider();

    TokenStore getTokenStore();

    /**
     * Both executor getters return EventSink, so callers choose between them by getter name rather
     * than type.
     */
    EventSink getNetworkExecutor();

    SnapLoginEvents getAdsConfig();

    EventSink getWorkerExecutor();

    String getClientVersion();

    KitPluginType getPluginType();

    PluginRegistry getAnalyticsClient();

    boolean isDebuggable();

    com.snapchat.kit.sdk.SnapKitComponent getKitRegistry();

    SessionProvider getSessionProvider();
}
