/*
 * Converts between ArticleMediaDto values and JSON objects with the keys media_type, caption,
 * thumbnail, url, source and shoot_by, using adapters fetched once from the given Moshi instance.
 * fromJson gathers each recognised key into a local variable and skips unknown keys. It builds the
 * object only after the closing brace, so the order of keys in the input does not matter. toJson
 * writes all six keys in a fixed order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleMediaDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleMediaDto>() {
  /**
   * selectName returns the position of the matched name in this list, so the indexes 0 to 5 in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("media_type", "caption",
      "thumbnail", "url", "source", "shoot_by")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "mediaType")

  /**
   * One non-null String adapter serves caption, thumbnail and url; the name argument only labels
   * it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "caption")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "source")

  /**
   * The capacity 37 is the exact result length: 21 for the prefix, 15 for ArticleMediaDto and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ArticleMediaDto").append(')') }

  override fun fromJson(reader: JsonReader): ArticleMediaDto {
    var mediaType: Int? = null
    var caption: String? = null
    var thumbnail: String? = null
    var url: String? = null
    var source: String? = null
    var shootBy: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mediaType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaType",
            "media_type", reader)
        1 -> caption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caption",
            "caption", reader)
        2 -> thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
            "thumbnail", reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        // source and shoot_by may be absent or an explicit null and then stay null. For every
        // field here, a repeated key overwrites the earlier value.
        4 -> source = nullableStringAdapter.fromJson(reader)
        5 -> shootBy = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleMediaDto(
        mediaType = mediaType ?: throw Util.missingProperty("mediaType", "media_type", reader),
        caption = caption ?: throw Util.missingProperty("caption", "caption", reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        source = source,
        shootBy = shootBy
    )
  }

  override fun toJson(writer: JsonWriter, value: ArticleMediaDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("media_type")
    intAdapter.toJson(writer, value.mediaType)
    writer.name("caption")
    stringAdapter.toJson(writer, value.caption)
    writer.name("thumbnail")
    stringAdapter.toJson(writer, value.thumbnail)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("shoot_by")
    nullableStringAdapter.toJson(writer, value.shootBy)
    writer.endObject()
  }
}
