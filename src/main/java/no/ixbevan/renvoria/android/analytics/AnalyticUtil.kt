/*
 * Builds analytics property maps by pairing each key with the value at the same list index.
 */
package no.ixbevan.renvoria.android.analytics

object AnalyticUtil {
    fun getPropertiesMap(propertyKeyList: List<String>, propertyKeyValueList: List<Any>): HashMap<String, Any?> {
        val propertiesMap = HashMap<String, Any?>()
        // Keys drive the loop: keys [a, b] with values [1] map b to null, surplus values are
        // ignored, and a repeated key keeps its last value.
        propertyKeyList.forEachIndexed { index, property ->
            propertiesMap[property] = propertyKeyValueList.getOrNull(index)
        }
        return propertiesMap
    }

    fun getNonNullPropertiesMap(propertyKeyList: List<String>, propertyValueList: List<Any?>): HashMap<String, Any> {
        val propertiesMap = HashMap<String, Any>()
        propertyKeyList.forEachIndexed { index, property ->
            val value = propertyValueList.getOrNull(index)
            // Null or missing values drop their key, so [a, b] with [1, null] yields only a=1.
            if (value != null) {
                propertiesMap[property] = value
            }
        }
        return propertiesMap
    }
}
