/*
 * Turns a JSON birthday into a Birthday holding three ints. It accepts either a numeric array or a
 * dashed three-part string. DESERIALIZER picks the reader by JSON type and yields null when
 * neither applies.
 */
package app.network2

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive

class Birthday(val birthday: IntArray) {

    companion object {

        /**
         * Copies up to three numeric elements in order and skips anything else; unfilled slots
         * stay 0, so [2010, 5] gives [2010, 5, 0] and no part is adjusted.
         */
        private fun readIntArray(jsonArray: JsonArray): IntArray {
            val date = IntArray(3)
            var i = 0
            for (e in jsonArray) {
                if (e is JsonPrimitive && e.isNumber) {
                    date[i++] = e.asInt
                }
                if (i >= date.size) {
                    break
                }
            }
            return date
        }

        private fun readDateString(primitive: JsonPrimitive): IntArray? {
            val dateStr = primitive.asString.split("-")
            if (dateStr.size != 3) {
                return null
            }

            var date = IntArray(3)
            var i = 0
            for (e in dateStr) {
                // A non-numeric part makes toInt throw NumberFormatException; "2010-05-17" becomes
                // [2010, 5, 17] before the decrement below.
                date[i++] = e.toInt()
            }

            // the middle part of the string is stored one lower
            date[1]--
            return date
        }

        val DESERIALIZER = JsonDeserializer { json, _, _ ->
            var array: IntArray? = null

            if (json is JsonArray) {
                array = readIntArray(json)
            } else if (json is JsonPrimitive) {
                if (json.isString) {
                    array = readDateString(json)
                }
            }

            if (array != null) {
                Birthday(array)
            } else null
        }
    }
}
