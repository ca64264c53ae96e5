package no.ixbevan.renvoria.android.application

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Reads a JSON array of T for listType (a List<T> type), leaving out the elements that do not
 * parse, so one unknown or broken entry in a config list does not drop the whole list.
 */
class ListDeserializer<T>(private val gson: Gson, private val listType: Type) : JsonDeserializer<List<T>> {

    private val elementType: Type = ((listType as ParameterizedType).actualTypeArguments[0])
        .let { if (it is WildcardType) it.upperBounds[0] else it }

    fun getListType(): Type = listType

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): List<T> {
        if (!json.isJsonArray) return emptyList()
        return json.asJsonArray.mapNotNull { element -> runCatching { gson.fromJson<T>(element, elementType) }.getOrNull() }
    }
}
