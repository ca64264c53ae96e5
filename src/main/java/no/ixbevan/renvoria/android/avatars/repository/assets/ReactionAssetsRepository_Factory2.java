/*
 * Dagger factory producing ReactionAssets by wrapping a ReactionAssetsRepository taken from its
 * provider; get resolves the provider on every call and delegates to newInstance.
 */
package no.ixbevan.renvoria.android.avatars.repository.assets;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactionAssetsRepository_Factory2 implements Factory<ReactionAssets> {
  private final Provider<ReactionAssetsRepository> repositoryProvider;

  public ReactionAssetsRepository_Factory2(Provider<ReactionAssetsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReactionAssets get() {
    // A repository is requested per call, so sharing depends on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static ReactionAssetsRepository_Factory2 create(
      Provider<ReactionAssetsRepository> repositoryProvider) {
    return new ReactionAssetsRepository_Factory2(repositoryProvider);
  }

  public static ReactionAssets newInstance(ReactionAssetsRepository repository) {
    return new ReactionAssets(repository);
  }
}
