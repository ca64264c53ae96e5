/*
 * Dagger factory that builds a new GameRewardExperiment on every get() call, while the factory
 * itself is a singleton created lazily through a nested holder class.
 */
package abtesting;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<GameRewardExperiment> {

  private static abstract class SingletonHolder {
    private static final ProviderFactory INSTANCE = new ProviderFactory();
  }

  public static ProviderFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static GameRewardExperiment create() {
    return new GameRewardExperiment();
  }

  @Override
  public GameRewardExperiment get() {
    return create();
  }
}
