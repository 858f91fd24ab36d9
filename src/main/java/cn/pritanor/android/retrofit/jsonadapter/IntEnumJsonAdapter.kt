/*
 * Moshi adapter that writes an enum as its Int value and reads it back through a lookup table
 * built once per adapter. Instances come only from create, because the constructor is private.
 */
package cn.pritanor.android.retrofit.jsonadapter

import cn.pritanor.android.common.Valued
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads and writes an enum as its Int value (Valued), not its name: DeviceType.ANDROID goes out
 * as 2. An Int that no constant has fails with JsonDataException; so does a JSON null unless the
 * adapter is wrapped in nullSafe().
 */
class IntEnumJsonAdapter<E> private constructor(
    private val enumType: Class<E>,
) : JsonAdapter<E>() where E : Enum<E>, E : Valued<Int> {

    /**
     * Built once from every constant, keyed by its value. If two constants share a value,
     * associateBy keeps the later one, so that value always reads back as that constant.
     */
    private val constants: Map<Int, E> = enumType.enumConstants.associateBy { it.value }

    override fun fromJson(reader: JsonReader): E {
        // nextInt fails for a non-numeric token, including a JSON null.
        val value = reader.nextInt()
        return constants[value]
            ?: throw JsonDataException("Unknown ${enumType.simpleName} value $value at path ${reader.path}")
    }

    override fun toJson(writer: JsonWriter, value: E?) {
        // A null enum writes JSON null.
        writer.value(value?.value)
    }

    companion object {
        @JvmStatic
        fun <E> create(enumType: Class<E>): JsonAdapter<E> where E : Enum<E>, E : Valued<Int> =
            IntEnumJsonAdapter(enumType)
    }
}
