/*
 * Reads and writes the response object with the single key timetable, whose array becomes a
 * List<TimetableDto>. Each element is handled by the list adapter that Moshi builds for the
 * parameterized type, and that adapter uses the TimetableDto adapter for every entry, so a fault
 * in any entry fails the whole response.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TimetableResponseJsonAdapter : JsonAdapter<TimetableResponse> {
    private val options: JsonReader.Options = JsonReader.Options.of("timetable")

    private val listOfTimetableDtoAdapter: JsonAdapter<List<TimetableDto>>

    public constructor(moshi: Moshi) : super() {
        // Types.newParameterizedType keeps the element type, so Moshi returns an adapter for a
        // list of TimetableDto rather than an untyped list.
        this.listOfTimetableDtoAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
                TimetableDto::class.java), setOf(), "timetable")
    }

    public override fun toString(): String {
        // 39 = 21 + 17 + 1 characters of the label.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("TimetableResponse").append(')')
        }
    }

    /**
     * An empty array gives an empty list. A JSON null or an absent timetable key throws, and other
     * keys are skipped.
     */
    public override fun fromJson(reader: JsonReader): TimetableResponse {
        reader.beginObject()
        var timetable: List<TimetableDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) { 
            0 -> {
                timetable = listOfTimetableDtoAdapter.fromJson(reader)
                if (timetable == null) {
                    throw Util.unexpectedNull("timetable", "timetable", reader)
                }

            }
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            }

        }

        reader.endObject()
        if (timetable == null) {
            throw Util.missingProperty("timetable", "timetable", reader)
        } else {
            return TimetableResponse(timetable)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: TimetableResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("timetable")
            listOfTimetableDtoAdapter.toJson(writer, value_.timetable)
            writer.endObject()
        }
    }
}
