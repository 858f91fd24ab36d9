/*
 * Reads and writes ArticleListResponse, whose only field is the article array. The array goes to
 * Moshi's List<ArticleDto> adapter, which uses whatever ArticleDto adapter Moshi holds for each
 * element. Unknown keys at the top level are skipped. A null or missing article key throws
 * JsonDataException.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article")

  private val listOfArticleDtoAdapter: JsonAdapter<List<ArticleDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleDto::class.java),
      emptySet(), "article")

  /**
   * Capacity 41 is the exact label length: 21 characters of prefix, 19 for "ArticleListResponse"
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ArticleListResponse").append(')') }

  override fun fromJson(reader: JsonReader): ArticleListResponse {
    var article: List<ArticleDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          article = listOfArticleDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
              "article", reader)
        }
        -1 -> {
          // Any other key is skipped along with its full value, since selectName did not consume
          // it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted as an empty list; only a missing key fails here.
    return ArticleListResponse(
        article = article ?: throw Util.missingProperty("article", "article", reader)
    )
  }

  /**
   * Writes {"article":[...]}. A null response throws NullPointerException unless the adapter is
   * wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ArticleListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    listOfArticleDtoAdapter.toJson(writer, value.article)
    writer.endObject()
  }
}
