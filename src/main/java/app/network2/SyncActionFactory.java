/*
 * Builds a NotificationCenterService through NetworkModule.createNotificationService from an
 * AuthInterceptor, TokenAuthenticator, HeaderInterceptor and Gson held by four providers. get()
 * returns Object for the raw Factory type and delegates to invokeProvider, which gives the typed
 * result. invokeProvider reads the providers and calls the static provideSyncAction, which rejects
 * a null service.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the NotificationCenterService that the module creates.
 */
public final class SyncActionFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * Only references are stored; no provider is read until invokeProvider runs.
     */
    public SyncActionFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static SyncActionFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new SyncActionFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    public static NotificationCenterService provideSyncAction(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        // checkNotNullFromProvides throws a NullPointerException if createNotificationService
        // returns null.
        return Preconditions.checkNotNullFromProvides(networkModule.createNotificationService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    public NotificationCenterService invokeProvider() {
        // The four providers are read and the module is called on every request.
        return provideSyncAction(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }

    @Override
    public Object get() {
        return invokeProvider();
    }
}
