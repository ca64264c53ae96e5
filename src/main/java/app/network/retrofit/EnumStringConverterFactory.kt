package app.network.retrofit

import java.lang.reflect.Type
import com.google.gson.annotations.SerializedName
import retrofit2.Converter
import retrofit2.Retrofit

class EnumStringConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        // Only enum classes get a converter. Returning null lets Retrofit ask the next factory.
        return when {
            (type as? Class<*>)?.isEnum == true -> Converter<Enum<*>, String> { resolveSerializedName(it) }
            else -> null
        }
    }

    private fun resolveSerializedName(e: Enum<*>): String {
        // Uses the SerializedName annotation value on the constant's field, falling back to the constant
        // name.
        return e.javaClass.getField(e.name).getAnnotation(SerializedName::class.java)?.value
            ?: e.name
    }
}
