/*
 * Dagger factory for BrandPageViewModel. Nine providers are stored by the constructor, and each
 * get() calls every provider once, casts the results and hands them to newFollowUseCase, which
 * builds a new view model. Provider field names do not match what they supply, so a provider's
 * position in the constructor is what decides its role.
 */
package follow;

import channel.ChannelRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.collection4.BrandPageRepository;
import app.network.UserService;
import game.launch.RenvoriaDetailsPresenter;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

public final class FollowUseCaseFactory implements Factory {
    /**
     * sessionProvider supplies the PinnedKahootsRepository and questionProvider the FollowManager;
     * collectionProvider, analyticsProvider and accountProvider match their names.
     */
    private final Provider sessionProvider;
    private final Provider questionProvider;
    private final Provider collectionProvider;
    /**
     * hostProvider yields the RenvoriaDetailsPresenter, eventProvider the BrandPageRepository,
     * flowProvider the ChannelRepository and gameProvider the UserService.
     */
    private final Provider hostProvider;
    private final Provider eventProvider;
    private final Provider analyticsProvider;
    private final Provider flowProvider;
    private final Provider accountProvider;
    private final Provider gameProvider;

    public FollowUseCaseFactory(Provider sessionProvider, Provider questionProvider, Provider collectionProvider, Provider hostProvider, Provider eventProvider, Provider analyticsProvider, Provider flowProvider, Provider accountProvider, Provider gameProvider) {
        this.sessionProvider = sessionProvider;
        this.questionProvider = questionProvider;
        this.collectionProvider = collectionProvider;
        this.hostProvider = hostProvider;
        this.eventProvider = eventProvider;
        this.analyticsProvider = analyticsProvider;
        this.flowProvider = flowProvider;
        this.accountProvider = accountProvider;
        this.gameProvider = gameProvider;
    }

    public static FollowUseCaseFactory create(Provider sessionProvider, Provider questionProvider, Provider collectionProvider, Provider hostProvider, Provider eventProvider, Provider analyticsProvider, Provider flowProvider, Provider accountProvider, Provider gameProvider) {
        return new FollowUseCaseFactory(sessionProvider, questionProvider, collectionProvider, hostProvider, eventProvider, analyticsProvider, flowProvider, accountProvider, gameProvider);
    }

    /**
     * Plain construction with no Dagger involvement; get() delegates here, so callers holding all
     * nine objects can build a view model directly.
     */
    public static BrandPageViewModel newFollowUseCase(PinnedKahootsRepository pinnedKahoots, FollowManager followManager, RenvoriaCollection collection, RenvoriaDetailsPresenter presenter, BrandPageRepository brandPageRepository, Analytics analytics, ChannelRepository channelRepository, AccountManager manager, UserService userService) {
        return new BrandPageViewModel(pinnedKahoots, followManager, collection, presenter, brandPageRepository, analytics, channelRepository, manager, userService);
    }

    @Override
    public BrandPageViewModel get() {
        // Arguments are evaluated left to right, so providers are called in field order; a
        // provider of the wrong type fails here with ClassCastException.
        return newFollowUseCase((PinnedKahootsRepository) sessionProvider.get(), (FollowManager) questionProvider.get(), (RenvoriaCollection) collectionProvider.get(), (RenvoriaDetailsPresenter) hostProvider.get(), (BrandPageRepository) eventProvider.get(), (Analytics) analyticsProvider.get(), (ChannelRepository) flowProvider.get(), (AccountManager) accountProvider.get(), (UserService) gameProvider.get());
    }
}
