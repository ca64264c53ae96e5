/*
 * Dagger factory that produces a SearchCategoryProvider from a TagRepository. The constructor and
 * create only keep the TagRepository provider. get() asks it for a repository and passes that to
 * newInstance, yielding a new SearchCategoryProvider on each call.
 */
package app.featureflags;

import no.ixbevan.renvoria.android.data.TagRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TagRepositoryProvider implements Factory<SearchCategoryProvider> {

    private final Provider<TagRepository> provider;

    public TagRepositoryProvider(Provider<TagRepository> provider) {
        this.provider = provider;
    }

    public static TagRepositoryProvider create(Provider<TagRepository> provider) {
        return new TagRepositoryProvider(provider);
    }

    public static SearchCategoryProvider newInstance(TagRepository tagRepository) {
        return new SearchCategoryProvider(tagRepository);
    }

    @Override
    public SearchCategoryProvider get() {
        return newInstance(provider.get());
    }
}
