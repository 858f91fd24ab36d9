/*
 * Converts between the JSON object of one timetable entry and TimetableDto for Moshi, which picks
 * this class for TimetableDto because that class is marked @JsonClass(generateAdapter = true). The
 * constructor takes one Int adapter and one String adapter from the Moshi instance, and both
 * fromJson and toJson send every property through them. fromJson matches keys against the options
 * table and holds each value in a nullable local. Only after the object closes does it check that
 * all eight values arrived and build the DTO. toJson writes the eight keys back in the options
 * order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TimetableDtoJsonAdapter : JsonAdapter<TimetableDto> {
    /**
     * The order here is what selectName returns, so it must match the when branches in fromJson: 0
     * for channel_id up to 7 for schedule_start_ts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel_id",
            "display_end_time", "display_start_time", "program_id", "program_name", "schedule_date",
            "schedule_end_ts", "schedule_start_ts")

    /**
     * Shared by all four Int properties; channelId is only the name passed when it is requested.
     */
    private val intAdapter: JsonAdapter<Int>

    /**
     * Shared by all four String properties, in the same way as intAdapter.
     */
    private val stringAdapter: JsonAdapter<String>

    public constructor(moshi: Moshi) : super() {
        this.intAdapter = moshi.adapter(Int::class.java, setOf(), "channelId")
        this.stringAdapter = moshi.adapter(String::class.java, setOf(), "displayEndTime")
    }

    public override fun toString(): String {
        // Capacity 34 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(",
        // 12 of "TimetableDto" and one for the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("TimetableDto").append(')')
        }
    }

    /**
     * Reads one object whose keys may come in any order; unknown keys are dropped. A key that is
     * present with JSON null fails at once via unexpectedNull, while a key that never appears
     * fails only after endObject via missingProperty. If a key repeats, the last value wins.
     */
    public override fun fromJson(reader: JsonReader): TimetableDto {
        reader.beginObject()
        var channelId: Int? = null
        var displayEndTime: String? = null
        var displayStartTime: String? = null
        var programId: Int? = null
        var programName: String? = null
        var scheduleDate: String? = null
        var scheduleEndTs: Int? = null
        var scheduleStartTs: Int? = null

        while (reader.hasNext()) {
            // selectName yields the index of the matched name in options, or -1 for a name not in
            // the list, and in that case it leaves the name unconsumed.
            when (reader.selectName(options)) { 
            0 -> {
                channelId = intAdapter.fromJson(reader)
                if (channelId == null) {
                    throw Util.unexpectedNull("channelId", "channel_id", reader)
                }

            }
            1 -> {
                displayEndTime = stringAdapter.fromJson(reader)
                if (displayEndTime == null) {
                    throw Util.unexpectedNull("displayEndTime", "display_end_time", reader)
                }

            }
            2 -> {
                displayStartTime = stringAdapter.fromJson(reader)
                if (displayStartTime == null) {
                    throw Util.unexpectedNull("displayStartTime", "display_start_time", reader)
                }

            }
            3 -> {
                programId = intAdapter.fromJson(reader)
                if (programId == null) {
                    throw Util.unexpectedNull("programId", "program_id", reader)
                }

            }
            4 -> {
                programName = stringAdapter.fromJson(reader)
                if (programName == null) {
                    throw Util.unexpectedNull("programName", "program_name", reader)
                }

            }
            5 -> {
                scheduleDate = stringAdapter.fromJson(reader)
                if (scheduleDate == null) {
                    throw Util.unexpectedNull("scheduleDate", "schedule_date", reader)
                }

            }
            6 -> {
                scheduleEndTs = intAdapter.fromJson(reader)
                if (scheduleEndTs == null) {
                    throw Util.unexpectedNull("scheduleEndTs", "schedule_end_ts", reader)
                }

            }
            7 -> {
                scheduleStartTs = intAdapter.fromJson(reader)
                if (scheduleStartTs == null) {
                    throw Util.unexpectedNull("scheduleStartTs", "schedule_start_ts", reader)
                }

            }
            -1 -> {
                // The unmatched name is still pending, so it is skipped first. Its value is
                // skipped next, whatever its type, so reading resumes at the next key.
                reader.skipName()
                reader.skipValue()
            }
            }

        }

        // Missing keys are checked in constructor order, so only the first absent one is reported.
        // For example, an object that lacks both program_id and schedule_date throws for
        // programId.
        reader.endObject()
        if (channelId == null) {
            throw Util.missingProperty("channelId", "channel_id", reader)
        } else {
            // After the null check the local is smart-cast, and toInt() just yields the non-null
            // Int for the constructor.
            val channelIdValue: Int = channelId.toInt()
            if (displayEndTime == null) {
                throw Util.missingProperty("displayEndTime", "display_end_time", reader)
            } else if (displayStartTime == null) {
                throw Util.missingProperty("displayStartTime", "display_start_time", reader)
            } else if (programId == null) {
                throw Util.missingProperty("programId", "program_id", reader)
            } else {
                val programIdValue: Int = programId.toInt()
                if (programName == null) {
                    throw Util.missingProperty("programName", "program_name", reader)
                } else if (scheduleDate == null) {
                    throw Util.missingProperty("scheduleDate", "schedule_date", reader)
                } else if (scheduleEndTs == null) {
                    throw Util.missingProperty("scheduleEndTs", "schedule_end_ts", reader)
                } else {
                    val scheduleEndTsValue: Int = scheduleEndTs.toInt()
                    if (scheduleStartTs == null) {
                        throw Util.missingProperty("scheduleStartTs", "schedule_start_ts", reader)
                    } else {
                        val scheduleStartTsValue: Int = scheduleStartTs.toInt()
                        return TimetableDto(channelIdValue, displayEndTime, displayStartTime, programIdValue,
                                programName, scheduleDate, scheduleEndTsValue, scheduleStartTsValue)
                    }
                }
            }
        }
    }

    /**
     * Writes all eight keys in the options order, whatever order they were read in. A null value
     * is refused rather than written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: TimetableDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("channel_id")
            intAdapter.toJson(writer, value_.channelId)
            writer.name("display_end_time")
            stringAdapter.toJson(writer, value_.displayEndTime)
            writer.name("display_start_time")
            stringAdapter.toJson(writer, value_.displayStartTime)
            writer.name("program_id")
            intAdapter.toJson(writer, value_.programId)
            writer.name("program_name")
            stringAdapter.toJson(writer, value_.programName)
            writer.name("schedule_date")
            stringAdapter.toJson(writer, value_.scheduleDate)
            writer.name("schedule_end_ts")
            intAdapter.toJson(writer, value_.scheduleEndTs)
            writer.name("schedule_start_ts")
            intAdapter.toJson(writer, value_.scheduleStartTs)
            writer.endObject()
        }
    }
}
