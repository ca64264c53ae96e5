/*
 * Lists the marketplace sort choices, each pairing a field to sort on with a label string resource
 * and a direction; "modified" and "title" each appear ascending and descending.
 */
package app.gamemode

import com.renvoria.kids.R

enum class MarketplaceSortOption(var source: String, var resource: Int, var ascending: Boolean) {
    MOST_RECENT("modified", R.string.marketplace_filter_sort_most_recent, false),
    OLDEST("modified", R.string.marketplace_filter_sort_oldest, true),
    NAME_ASCENDING("title", R.string.marketplace_filter_sort_name_a_to_z,
        true),
    NAME_DESCENDING("title", R.string.marketplace_filter_sort_name_z_to_a,
        false);

}
