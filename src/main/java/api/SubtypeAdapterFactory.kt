package api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a base type whose JSON objects name their subtype in one field. A subtype may
 * answer to several labels; the first one is the label written out. With maintainType the field
 * stays in the subtype's JSON (the subtype declares it); without it the field is dropped on read
 * and added on write. An object with an unknown label reads as null.
 */
class SubtypeAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String,
    private val maintainType: Boolean,
) : TypeAdapterFactory {
    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    fun registerSubtype(type: Class<out T>, vararg labels: String?): SubtypeAdapterFactory<T> {
        labels.filterNotNull().forEach { label ->
            labelToSubtype[label] = type
            subtypeToLabel.getOrPut(type) { label }
        }
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        val delegates = HashMap<Class<*>, TypeAdapter<*>>()
        subtypeToLabel.keys.forEach { delegates[it] = gson.getDelegateAdapter(this, TypeToken.get(it)) }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val element = elementAdapter.read(reader)
                if (!element.isJsonObject) return null
                val jsonObject = element.asJsonObject
                val labelElement = if (maintainType) jsonObject.get(typeFieldName) else jsonObject.remove(typeFieldName)
                val label = labelElement?.takeIf { it.isJsonPrimitive }?.asString ?: return null
                val subtype = labelToSubtype[label] ?: return null
                @Suppress("UNCHECKED_CAST")
                return delegates[subtype]?.fromJsonTree(jsonObject) as R?
            }

            override fun write(writer: JsonWriter, value: R) {
                val subtype = (value as Any).javaClass
                val label = subtypeToLabel[subtype]
                    ?: throw JsonParseException("${subtype.name} is not a registered subtype of ${baseType.name}")
                @Suppress("UNCHECKED_CAST")
                val tree = (delegates.getValue(subtype) as TypeAdapter<Any>).toJsonTree(value).asJsonObject
                if (maintainType) {
                    elementAdapter.write(writer, tree)
                    return
                }
                val labelled = JsonObject()
                labelled.addProperty(typeFieldName, label)
                tree.entrySet().forEach { (name, member) -> labelled.add(name, member) }
                elementAdapter.write(writer, labelled)
            }
        }.nullSafe()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> of(baseType: Class<T>, typeFieldName: String, maintainType: Boolean = false): SubtypeAdapterFactory<T> =
            SubtypeAdapterFactory(baseType, typeFieldName, maintainType)
    }
}
