/*
 * Converts TncConfigResponse to and from a JSON object with one required "tncconfig" array,
 * handing the array itself to a Moshi list adapter for TncConfigDto. fromJson reads keys against a
 * prebuilt options table, skips unknown keys, and fails when the key is absent or null; toJson
 * always writes that single field.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi生成的用于从Moshi评估的非transient属性生成JSON的适配器
 * 这样您的代码就不需要使用反射
 */
public class TncConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TncConfigResponse>() {
    /**
     * selectName returns 0 for "tncconfig" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tncconfig")

    private val listOfTncConfigDtoAdapter: JsonAdapter<List<TncConfigDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TncConfigDto::class.java),
        emptySet(), "tncconfig")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TncConfigResponse").append(')') }

    override fun fromJson(reader: JsonReader): TncConfigResponse {
        var tncconfig: List<TncConfigDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once instead of being left for the
                // missing-property check; if the key repeats, the last value wins.
                0 -> tncconfig = listOfTncConfigDtoAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tncconfig", "tncconfig", reader)
                -1 -> {
                    // Both the unknown name and its value must be consumed so the reader lands on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "tncconfig" never appeared, the variable is still null and missingProperty throws.
        return TncConfigResponse(
            tncconfig = tncconfig ?: throw Util.missingProperty("tncconfig", "tncconfig", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TncConfigResponse?) {
        if (value_ == null) {
            // A null value is rejected; callers needing nulls wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tncconfig")
        listOfTncConfigDtoAdapter.toJson(writer, value_.tncconfig)
        writer.endObject()
    }
}
