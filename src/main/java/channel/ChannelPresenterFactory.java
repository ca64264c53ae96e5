/*
 * Dagger factory for ChannelBrowser. It keeps six providers in constructor order. On each get it
 * reads every provider once and casts the values to ChannelFetcher, ChannelSearch, ChannelLoader,
 * CoroutineScope, BrowseCreatorChannelsRepository and ChannelFollowRepository. It then passes them
 * by position to newInstance, which calls the ChannelBrowser constructor.
 */
package channel;

import app.channels.ChannelFetcher;
import app.channels.ChannelLoader;
import app.channels.ChannelSearch;
import channels.BrowseCreatorChannelsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ChannelPresenterFactory implements Factory {
  private final Provider dataSourceProvider;
  private final Provider repositoryProvider;
  private final Provider useCaseProvider;
  private final Provider schedulerProvider;
  private final Provider analyticsProvider;
  private final Provider stateProvider;

  public ChannelPresenterFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
    this.dataSourceProvider = provider;
    this.repositoryProvider = provider2;
    this.useCaseProvider = provider3;
    this.schedulerProvider = provider4;
    this.analyticsProvider = provider5;
    this.stateProvider = provider6;
  }

  public static ChannelPresenterFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
    return new ChannelPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
  }

  /**
   * Lets callers build a ChannelBrowser directly from already resolved dependencies, skipping the
   * providers; its parameter order matches the constructor exactly.
   */
  public static ChannelBrowser newInstance(ChannelFetcher channelFetcher, ChannelSearch channelSearch, ChannelLoader channelLoader, CoroutineScope coroutineScope, BrowseCreatorChannelsRepository channelService, ChannelFollowRepository channelFollowRepository) {
    return new ChannelBrowser(channelFetcher, channelSearch, channelLoader, coroutineScope, channelService, channelFollowRepository);
  }

  @Override
  public ChannelBrowser get() {
    // Field names are positional labels only. For example, schedulerProvider supplies the
    // CoroutineScope and analyticsProvider the BrowseCreatorChannelsRepository, so swapping
    // providers in create makes a cast here fail.
    return newInstance((ChannelFetcher)dataSourceProvider.get(), (ChannelSearch)repositoryProvider.get(), (ChannelLoader)useCaseProvider.get(), (CoroutineScope)schedulerProvider.get(), (BrowseCreatorChannelsRepository)analyticsProvider.get(), (ChannelFollowRepository)stateProvider.get());
  }
}
