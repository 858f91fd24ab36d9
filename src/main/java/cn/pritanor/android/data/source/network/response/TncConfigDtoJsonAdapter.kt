/*
 * Converts the three-key tncconfig entry object to and from TncConfigDto for Moshi. The
 * constructor takes one Int adapter, shared by tnc_id and reply, and one String adapter for url.
 * fromJson holds each matched value in a nullable local and builds the DTO only once all three
 * have been seen. toJson writes them back in the options order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TncConfigDtoJsonAdapter : JsonAdapter<TncConfigDto> {
    /**
     * Indices 0, 1 and 2 here are the branch numbers that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tnc_id", "reply", "url")

    private val intAdapter: JsonAdapter<Int>

    private val stringAdapter: JsonAdapter<String>

    public constructor(moshi: Moshi) : super() {
        this.intAdapter = moshi.adapter(Int::class.java, setOf(), "tncId")
        this.stringAdapter = moshi.adapter(String::class.java, setOf(), "url")
    }

    public override fun toString(): String {
        // 34 = 21 + 12 + 1 characters of the label.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("TncConfigDto").append(')')
        }
    }

    /**
     * Keys may come in any order, unknown keys are skipped, and a repeated key keeps its last
     * value. JSON null for any of the three throws unexpectedNull. An absent key throws
     * missingProperty after the object closes, checked in the order tnc_id, reply, url.
     */
    public override fun fromJson(reader: JsonReader): TncConfigDto {
        reader.beginObject()
        var tncId: Int? = null
        var reply: Int? = null
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) { 
            0 -> {
                tncId = intAdapter.fromJson(reader)
                if (tncId == null) {
                    throw Util.unexpectedNull("tncId", "tnc_id", reader)
                }

            }
            1 -> {
                reply = intAdapter.fromJson(reader)
                if (reply == null) {
                    throw Util.unexpectedNull("reply", "reply", reader)
                }

            }
            2 -> {
                url = stringAdapter.fromJson(reader)
                if (url == null) {
                    throw Util.unexpectedNull("url", "url", reader)
                }

            }
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            }

        }

        reader.endObject()
        if (tncId == null) {
            throw Util.missingProperty("tncId", "tnc_id", reader)
        } else {
            val tncIdValue: Int = tncId.toInt()
            if (reply == null) {
                throw Util.missingProperty("reply", "reply", reader)
            } else {
                val replyValue: Int = reply.toInt()
                // The throw branch has type Nothing, so the if still serves as the return
                // expression.
                return if (url == null) {
                    throw Util.missingProperty("url", "url", reader)
                } else {
                    TncConfigDto(tncIdValue, replyValue, url)
                }
            }
        }
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: TncConfigDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("tnc_id")
            intAdapter.toJson(writer, value_.tncId)
            writer.name("reply")
            intAdapter.toJson(writer, value_.reply)
            writer.name("url")
            stringAdapter.toJson(writer, value_.url)
            writer.endObject()
        }
    }
}
