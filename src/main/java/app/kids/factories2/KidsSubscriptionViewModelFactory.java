/*
 * Supplies a CourseGameViewModel to Dagger from eleven Providers. They are kept from construction,
 * and each get() reads all of them, casts the values and hands them in order to
 * provideKidsSubscriptionViewModel, which calls the view model constructor. Several inputs match
 * those of KidsHomeViewModelFactory, while the SubscriptionRepository, KidsRenvoriaSelector and
 * FeedbackView are needed only here.
 */
package app.kids.factories2;

import app.collection.AuthSession;
import app.collection.UserFamilyManager;
import app.family2.FeedbackView;
import app.kids.KidsRenvoriaSelector;
import app.media.NavigationGlobalStorage;
import app.reaction.ReactionSetManager;
import app.workspace.CourseInstanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class KidsSubscriptionViewModelFactory implements Factory {
    /**
     * Raw Provider fields declared alphabetically; only the casts in get() fix their types, so
     * feedbackViewProvider must yield a FeedbackView or get() throws a ClassCastException.
     */
    private final Provider accountManagerProvider;
    private final Provider authSessionProvider;
    private final Provider courseInstanceRepositoryProvider;
    private final Provider feedbackViewProvider;
    private final Provider kidsRenvoriaCollectionProvider;
    private final Provider kidsRenvoriaSelectorProvider;
    private final Provider navigationGlobalStorageProvider;
    private final Provider reactionSetManagerProvider;
    private final Provider readAloudRepositoryProvider;
    private final Provider subscriptionRepositoryProvider;
    private final Provider userFamilyManagerProvider;

    /**
     * The compiler cannot check the order of eleven same-typed parameters: swapping
     * subscriptionRepositoryProvider and accountManagerProvider compiles, but get() then fails at
     * the cast. create, provideKidsSubscriptionViewModel and get() all share this order.
     */
    public KidsSubscriptionViewModelFactory(Provider kidsRenvoriaCollectionProvider, Provider userFamilyManagerProvider, Provider reactionSetManagerProvider, Provider authSessionProvider, Provider subscriptionRepositoryProvider, Provider accountManagerProvider, Provider readAloudRepositoryProvider, Provider kidsRenvoriaSelectorProvider, Provider navigationGlobalStorageProvider, Provider courseInstanceRepositoryProvider, Provider feedbackViewProvider) {
        this.kidsRenvoriaCollectionProvider = kidsRenvoriaCollectionProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.reactionSetManagerProvider = reactionSetManagerProvider;
        this.authSessionProvider = authSessionProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.kidsRenvoriaSelectorProvider = kidsRenvoriaSelectorProvider;
        this.navigationGlobalStorageProvider = navigationGlobalStorageProvider;
        this.courseInstanceRepositoryProvider = courseInstanceRepositoryProvider;
        this.feedbackViewProvider = feedbackViewProvider;
    }

    /**
     * Static twin of the constructor, taking the same eleven providers in the same order; no null
     * or type checks happen here.
     */
    public static KidsSubscriptionViewModelFactory create(Provider kidsRenvoriaCollectionProvider, Provider userFamilyManagerProvider, Provider reactionSetManagerProvider, Provider authSessionProvider, Provider subscriptionRepositoryProvider, Provider accountManagerProvider, Provider readAloudRepositoryProvider, Provider kidsRenvoriaSelectorProvider, Provider navigationGlobalStorageProvider, Provider courseInstanceRepositoryProvider, Provider feedbackViewProvider) {
        return new KidsSubscriptionViewModelFactory(kidsRenvoriaCollectionProvider, userFamilyManagerProvider, reactionSetManagerProvider, authSessionProvider, subscriptionRepositoryProvider, accountManagerProvider, readAloudRepositoryProvider, kidsRenvoriaSelectorProvider, navigationGlobalStorageProvider, courseInstanceRepositoryProvider, feedbackViewProvider);
    }

    /**
     * Adds no logic: the arguments go to the CourseGameViewModel constructor unchanged and in the
     * same order, so a null value is passed through as is.
     */
    public static CourseGameViewModel provideKidsSubscriptionViewModel(KidsRenvoriaCollection collection, UserFamilyManager userFamilyManager, ReactionSetManager reactionSetManager, AuthSession authSession, SubscriptionRepository subscriptionRepository, AccountManager accountManager, ReadAloudRepository readAloudRepository, KidsRenvoriaSelector kidsRenvoriaSelector, NavigationGlobalStorage navigationGlobalStorage, CourseInstanceRepository courseInstanceRepository, FeedbackView feedbackView) {
        return new CourseGameViewModel(collection, userFamilyManager, reactionSetManager, authSession, subscriptionRepository, accountManager, readAloudRepository, kidsRenvoriaSelector, navigationGlobalStorage, courseInstanceRepository, feedbackView);
    }

    @Override
    public CourseGameViewModel get() {
        // Providers are queried left to right, from the collection to the feedback view. A
        // throwing provider aborts the call before the later ones run, and each call repeats all
        // eleven lookups.
        return provideKidsSubscriptionViewModel((KidsRenvoriaCollection) this.kidsRenvoriaCollectionProvider.get(), (UserFamilyManager) this.userFamilyManagerProvider.get(), (ReactionSetManager) this.reactionSetManagerProvider.get(), (AuthSession) this.authSessionProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (AccountManager) this.accountManagerProvider.get(), (ReadAloudRepository) this.readAloudRepositoryProvider.get(), (KidsRenvoriaSelector) this.kidsRenvoriaSelectorProvider.get(), (NavigationGlobalStorage) this.navigationGlobalStorageProvider.get(), (CourseInstanceRepository) this.courseInstanceRepositoryProvider.get(), (FeedbackView) this.feedbackViewProvider.get());
    }
}
