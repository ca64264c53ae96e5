/*
 * Holds the ordered list of homescreen component ids, either from config content or as a fixed
 * default of ten ids, and answers whether a given id is present in the resolved list.
 */
package app.featureflags

import abtesting.ConfigValue
import no.ixbevan.renvoria.android.restapi.models.HomescreenComponent

object HomescreenComponentRegistry : ConfigValue<List<HomescreenComponent>>() {
    override fun primaryValue(): List<HomescreenComponent>? = getConfigContent().homescreenComponents

    override fun fallbackValue(): List<HomescreenComponent>? = listOf(
        HomescreenComponent(id = "promotion_banner"),
        HomescreenComponent(id = "content_subscription_banner"),
        HomescreenComponent(id = "learning_hub"),
        HomescreenComponent(id = "active_games"),
        HomescreenComponent(id = "get_started"),
        HomescreenComponent(id = "search_categories"),
        HomescreenComponent(id = "my_kahoots"),
        HomescreenComponent(id = "upgrade_banner"),
        HomescreenComponent(id = "discover"),
        HomescreenComponent(id = "learning_apps")
    )

    /**
     * Matches by exact id equality, so a partial id finds nothing; for example, "learning" matches
     * neither "learning_hub" nor "learning_apps".
     */
    fun containsComponent(componentId: String): Boolean =
        resolve().any { it.id == componentId }
}
