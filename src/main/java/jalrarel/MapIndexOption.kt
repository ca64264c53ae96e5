/*
 * Models an optional map index: Off holds null, On holds an Int.
 */
package jalrarel

sealed class MapIndexOption(open val mapIndex: Int?) {
    data object Off : MapIndexOption(null)
    data class On(override val mapIndex: Int) : MapIndexOption(mapIndex)
}
