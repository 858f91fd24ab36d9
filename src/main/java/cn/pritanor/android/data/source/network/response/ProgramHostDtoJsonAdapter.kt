/*
 * Parses a JSON object into a ProgramHostDto and writes one back with the keys "program_host_id",
 * "name" and "profile_pic_url". Each value is handled by a Moshi adapter fetched once in the
 * constructor, and a single String adapter serves both text fields. All three keys are required,
 * and none of them may be null.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProgramHostDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramHostDto>() {
  /**
   * The order of these names fixes the indexes that selectName returns: 0 for the id, 1 for the
   * name and 2 for the picture URL. Any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("program_host_id", "name",
      "profile_pic_url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "programHostId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): ProgramHostDto {
    var programHostId: Int? = null
    var name: String? = null
    var profilePicUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            programHostId = intAdapter.fromJson(reader)
            if (programHostId == null) {
                throw Util.unexpectedNull("programHostId", "program_host_id", reader)
            }
        }
        1 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        2 -> {
            profilePicUrl = stringAdapter.fromJson(reader)
            if (profilePicUrl == null) {
                throw Util.unexpectedNull("profilePicUrl", "profile_pic_url", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The value must be skipped as well as the name. Otherwise the next selectName would
            // land on this field's value instead of a key. This is how extra fields from the
            // server are ignored.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null and fails here with a missing-property
    // error. For example, {"name":"A","profile_pic_url":"u"} fails on programHostId, which is
    // checked first.
    return ProgramHostDto(
        programHostId = programHostId ?: throw Util.missingProperty("programHostId",
            "program_host_id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        profilePicUrl = profilePicUrl ?: throw Util.missingProperty("profilePicUrl",
            "profile_pic_url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProgramHostDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("program_host_id")
    intAdapter.toJson(writer, value.programHostId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("profile_pic_url")
    stringAdapter.toJson(writer, value.profilePicUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProgramHostDto").append(')')
  }
}
