/*
 * Converts between GameDto and a JSON object with seven string keys. fromJson collects the values
 * into nullable locals while scanning the object and skips unknown keys. It builds the DTO only
 * after endObject, so every key must be present and non-null. toJson writes all seven keys in the
 * order of the name table. One String adapter from the Moshi instance handles every value.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GameDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GameDto>() {
  /**
   * Positions 0 to 6 here are the cases in fromJson's when; "description" and "thumbnail" are the
   * same in JSON and in Kotlin.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("game_name", "game_name_chi",
      "game_name_eng", "game_url", "description", "thumbnail", "provider_logo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gameName")

  /**
   * Capacity 29 is 21 + 7 + 1, the characters of "GeneratedJsonAdapter(GameDto)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("GameDto").append(')') }

  override fun fromJson(reader: JsonReader): GameDto {
    var gameName: String? = null
    var gameNameChi: String? = null
    var gameNameEng: String? = null
    var gameUrl: String? = null
    var description: String? = null
    var thumbnail: String? = null
    var providerLogo: String? = null
    reader.beginObject()
    // Keys may arrive in any order, and a repeated key keeps its last value; for example, two
    // "game_url" entries leave gameUrl set to the second.
    while (reader.hasNext()) {
      // An unmatched name gives -1 and is still unread, so skipName must come before skipValue.
      when (reader.selectName(options)) {
        // A present key holding a JSON null fails here, reporting the Kotlin and JSON names; this
        // is a different error from the absent-key one raised after the loop.
        0 -> gameName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameName",
            "game_name", reader)
        1 -> gameNameChi = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "gameNameChi", "game_name_chi", reader)
        2 -> gameNameEng = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "gameNameEng", "game_name_eng", reader)
        3 -> gameUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameUrl",
            "game_url", reader)
        4 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "description", "description", reader)
        5 -> thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
            "thumbnail", reader)
        6 -> providerLogo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "providerLogo", "provider_logo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When game_url and thumbnail are both absent, the error reports gameUrl, the first missing
    // one in parameter order.
    return GameDto(
        gameName = gameName ?: throw Util.missingProperty("gameName", "game_name", reader),
        gameNameChi = gameNameChi ?: throw Util.missingProperty("gameNameChi", "game_name_chi",
            reader),
        gameNameEng = gameNameEng ?: throw Util.missingProperty("gameNameEng", "game_name_eng",
            reader),
        gameUrl = gameUrl ?: throw Util.missingProperty("gameUrl", "game_url", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        providerLogo = providerLogo ?: throw Util.missingProperty("providerLogo", "provider_logo",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GameDto?) {
    // A null GameDto stops here before any output, so the writer is left unchanged.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game_name")
    stringAdapter.toJson(writer, value_.gameName)
    writer.name("game_name_chi")
    stringAdapter.toJson(writer, value_.gameNameChi)
    writer.name("game_name_eng")
    stringAdapter.toJson(writer, value_.gameNameEng)
    writer.name("game_url")
    stringAdapter.toJson(writer, value_.gameUrl)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("thumbnail")
    stringAdapter.toJson(writer, value_.thumbnail)
    writer.name("provider_logo")
    stringAdapter.toJson(writer, value_.providerLogo)
    writer.endObject()
  }
}
