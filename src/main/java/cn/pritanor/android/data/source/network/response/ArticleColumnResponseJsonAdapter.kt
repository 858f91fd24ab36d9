/*
 * Reads and writes the ArticleColumnResponse wrapper object for Moshi. The only field is handled
 * by a list adapter that Moshi resolves for List<ArticleColumnDto>, and that adapter passes each
 * element to the column DTO adapter. Unknown keys are skipped, and the article_column key is
 * required.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ArticleColumnResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleColumnResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article_column")

  /**
   * Types.newParameterizedType builds the List<ArticleColumnDto> type, so Moshi can supply an
   * adapter for the element type and not for raw objects.
   */
  private val listOfArticleColumnDtoAdapter: JsonAdapter<List<ArticleColumnDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ArticleColumnDto::class.java), emptySet(), "articleColumn")

  /**
   * 43 is 21 for the prefix and parenthesis, 21 for the class name, and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ArticleColumnResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleColumnResponse? {
    var articleColumn: List<ArticleColumnDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null array fails here, while an empty array [] passes and gives an empty list.
        0 -> articleColumn = listOfArticleColumnDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleColumn", "article_column", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no article_column key fails rather than producing an empty response.
    return ArticleColumnResponse(
        articleColumn = articleColumn ?: throw Util.missingProperty("articleColumn",
            "article_column", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleColumnResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_column")
    listOfArticleColumnDtoAdapter.toJson(writer, value_.articleColumn)
    writer.endObject()
  }
}
