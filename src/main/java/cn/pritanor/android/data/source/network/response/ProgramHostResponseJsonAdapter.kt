/*
 * Converts the JSON object holding "program_host" to a ProgramHostResponse and back. The array is
 * handed to a List<ProgramHostDto> adapter, so each element goes through the adapter Moshi
 * resolves for ProgramHostDto.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProgramHostResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramHostResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("program_host")

  /**
   * Types.newParameterizedType builds the List<ProgramHostDto> type at runtime, because the class
   * literal List::class.java alone does not carry the element type.
   */
  private val listOfProgramHostDtoAdapter: JsonAdapter<List<ProgramHostDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProgramHostDto::class.java),
      emptySet(), "programHost")

  public override fun fromJson(reader: JsonReader): ProgramHostResponse {
    var programHost: List<ProgramHostDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            programHost = listOfProgramHostDtoAdapter.fromJson(reader)
            if (programHost == null) {
                throw Util.unexpectedNull("programHost", "program_host", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key or a null result both fail. An empty array passes and yields an empty list.
    return ProgramHostResponse(
        programHost ?: throw Util.missingProperty("programHost", "program_host", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProgramHostResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("program_host")
    // Writes the list as a JSON array, with each element written by the ProgramHostDto adapter.
    listOfProgramHostDtoAdapter.toJson(writer, value.programHost)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProgramHostResponse").append(')')
  }
}
