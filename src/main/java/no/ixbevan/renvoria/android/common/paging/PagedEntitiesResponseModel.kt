/*
 * Cursor-paged response holding items, a cursor, a total hit count and aggregations, where the
 * items may arrive under either the entities or the sections key.
 */
package no.ixbevan.renvoria.android.common.paging

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.common.data.model.AggregationsModel
import com.google.gson.annotations.SerializedName
@Keep
data class PagedEntitiesResponseModel<T>(@SerializedName("entities") private val _entities: List<T>? = null, @SerializedName("sections") private val _sections: List<T>? = null, val cursor: String? = null, val totalHits: Int? = null, val aggregations: AggregationsModel? = null) {
    /**
     * Sections win over entities when both are present; the result is null only when neither key
     * was filled.
     */
    fun getEntities() : List<T>? {
        return _sections ?: _entities
    }
}
