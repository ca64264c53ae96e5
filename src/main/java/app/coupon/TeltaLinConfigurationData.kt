/*
 * Plain value holder: an untyped map, a type string and two optional Long fields.
 */
package app.coupon

data class TeltaLinConfigurationData(
    val featureCouponsMap: Map<*, *>,
    val type: String,
    val created: Long?,
    val modified: Long?,
)
