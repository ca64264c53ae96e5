/*
 * Holds one tag's string, languages, optional label, optional filter type and count.
 */
package activityfeed

import discover.SearchFilterType

class TagInfoData(
    val tagString: String,
    val languages: String,
    val label: String?,
    val info: SearchFilterType?,
    val count: Int
)
