/*
 * Reads and writes ArticleResponse as a JSON object whose only known key, article, is handed to
 * the ArticleDto adapter taken from Moshi. fromJson skips other keys, and a missing or null
 * article raises an error instead of producing an object.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article")

  private val articleDtoAdapter: JsonAdapter<ArticleDto> = moshi.adapter(ArticleDto::class.java,
      emptySet(), "article")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ArticleResponse").append(')') }

  override fun fromJson(reader: JsonReader): ArticleResponse {
    var article: ArticleDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null article throws here through unexpectedNull. An absent key is caught only after
        // endObject, by missingProperty.
        0 -> article = articleDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
            "article", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleResponse(
        article = article ?: throw Util.missingProperty("article", "article", reader)
    )
  }

  /**
   * The value must be non-null; to write nulls, wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: ArticleResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    articleDtoAdapter.toJson(writer, value.article)
    writer.endObject()
  }
}
