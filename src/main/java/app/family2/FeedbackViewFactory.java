package app.family2;

import lj.l0_2;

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
    public static FamilyProfileRepository newInstance(l0_2 coroutineScope) {
        return new FamilyProfileRepository(coroutineScope);
    }

    @Override
    public FamilyProfileRepository get() {
        return newInstance((l0_2) this.coroutineScopeProvider.get());
    }
}
