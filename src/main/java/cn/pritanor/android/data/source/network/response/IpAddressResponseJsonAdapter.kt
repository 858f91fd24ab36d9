/*
 * Reads and writes IpAddressResponse as a one-key JSON object. fromJson keeps only the ip value
 * and skips every other key. It fails with unexpectedNull when ip is JSON null and with
 * missingProperty when ip never appears. toJson rejects a null response and writes the single key.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IpAddressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IpAddressResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ip",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "ip",
        )

    /**
     * The capacity 39 matches the result length: 21 characters for GeneratedJsonAdapter(, 17 for
     * IpAddressResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("IpAddressResponse").append(')') }

    override fun fromJson(reader: JsonReader): IpAddressResponse {
        var ip: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ip =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "ip",
                                "ip",
                                reader,
                            )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must run before this; skipValue then drops the whole value, nested
                    // objects or arrays included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IpAddressResponse(
            ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IpAddressResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.endObject()
    }
}
