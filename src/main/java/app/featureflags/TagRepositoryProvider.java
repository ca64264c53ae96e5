package app.featureflags;

import no.ixbevan.renvoria.android.data.TagRepository;

import ci.e_2;
import ni.a_2;

/**
 * Factory whose get() builds a new SearchCategoryProvider from the current TagRepository each
 * call.
 */
public final class TagRepositoryProvider implements e_2<SearchCategoryProvider> {

    private final a_2<TagRepository> provider;

    public TagRepositoryProvider(a_2<TagRepository> provider) {
        this.provider = provider;
    }

    public static TagRepositoryProvider create(a_2<TagRepository> provider) {
        return new TagRepositoryProvider(provider);
    }

    public static SearchCategoryProvider newInstance(TagRepository tagRepository) {
        return new SearchCategoryProvider(tagRepository);
    }

    @Override
    public SearchCategoryProvider get() {
        // Repository is fetched from the provider at get() time, not at construction.
        return newInstance(provider.get());
    }
}
