/*
 * Dagger factory that builds a FamilyProfileRepository from a CoroutineScope supplied by one
 * provider.
 */
package app.family2;

import kotlinx.coroutines.CoroutineScope;

public final class FeedbackViewFactory implements dagger.internal.Factory {
    private final javax.inject.Provider coroutineScopeProvider;

    public FeedbackViewFactory(javax.inject.Provider coroutineScopeProvider) {
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static FeedbackViewFactory create(javax.inject.Provider coroutineScopeProvider) {
        return new FeedbackViewFactory(coroutineScopeProvider);
    }

    public static FamilyProfileRepository newInstance(CoroutineScope coroutineScope) {
        return new FamilyProfileRepository(coroutineScope);
    }

    @Override
    public FamilyProfileRepository get() {
        // The scope is fetched on each call, so every get() builds a new repository with whatever
        // scope the provider returns at that moment; a value that isn't a CoroutineScope makes the
        // cast throw.
        return newInstance((CoroutineScope) this.coroutineScopeProvider.get());
    }
}
