package app.family2;

import kotlinx.coroutines.CoroutineScope;

public final class FeedbackViewFactory implements ci.Factory {
    private final ni.Provider coroutineScopeProvider;

    public FeedbackViewFactory(ni.Provider coroutineScopeProvider) {
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static FeedbackViewFactory create(ni.Provider coroutineScopeProvider) {
        return new FeedbackViewFactory(coroutineScopeProvider);
    }

    /**
     * A new FamilyProfileRepository is made on each get(), bound to the coroutine scope the
     * provider gives.
     */
    public static FamilyProfileRepository newInstance(CoroutineScope coroutineScope) {
        return new FamilyProfileRepository(coroutineScope);
    }

    @Override
    public FamilyProfileRepository get() {
        return newInstance((CoroutineScope) this.coroutineScopeProvider.get());
    }
}
