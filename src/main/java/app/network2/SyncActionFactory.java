package app.network2;

import android.support.v4.media.session.TypeCheck;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Nominally supplies a SyncAction, but every path returns null.
 */
public final class SyncActionFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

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

    public static SyncAction provideSyncAction(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        // The created service is discarded; this factory provides no instance.
        networkModule.createNotificationService(authInterceptor, tokenAuthenticator, headerInterceptor, gson);
        // The check receives a literal null and its result is passed to TypeCheck.check.
        TypeCheck.check(Preconditions.checkNotNullFromProvides(null));
        return null;
    }

    public SyncAction invokeProvider() {
        // The four providers are still read and the module is still called, so any side effects of
        // creating them happen on every request.
        provideSyncAction(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
        return null;
    }

    @Override
    public Object get() {
        // The result of invokeProvider is discarded and null is returned.
        invokeProvider();
        return null;
    }
}
