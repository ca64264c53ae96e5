/*
 * Builds search category data from config content, combining each configured category with the
 * shared category strings, images and the tag list held by the injected TagRepository.
 */
package app.featureflags

import abtesting.ConfigValue
import io.toSearchCategoryData
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.TagRepository
import no.ixbevan.renvoria.android.restapi.models.searchcategory.SearchCategoryData

class SearchCategoryProvider @Inject constructor(
    private val tagRepository: TagRepository
): ConfigValue<List<SearchCategoryData>>() {
    override fun fallbackValue(): List<SearchCategoryData> = listOf()

    override fun primaryValue(): List<SearchCategoryData>? {
        val categoryStrings = getConfigContent().searchCategoryStrings
        val categoryImages = getConfigContent().searchCategoryImages

        // Returns null when config has no categories. The strings and images are read once and
        // passed to every category, while the tags are read again for each category.
        return getConfigContent().searchCategories?.map { category ->
            category.toSearchCategoryData(
                categoryStrings,
                categoryImages,
                tagRepository.tags
            )
        }
    }
}
