/*
 * Reads a JSON object into a RelatedArticleDto and writes one back as {"article_id": int, "title":
 * string}. Both keys are required and neither may be null. Keys not listed are skipped.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RelatedArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedArticleDto>() {
  /**
   * Index 0 from selectName means "article_id" and index 1 means "title", so the when branches
   * below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_id", "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "articleId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun fromJson(reader: JsonReader): RelatedArticleDto {
    var articleId: Int? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // When a key repeats, each occurrence is parsed in turn and the last one wins.
            articleId = intAdapter.fromJson(reader)
            if (articleId == null) {
                throw Util.unexpectedNull("articleId", "article_id", reader)
            }
        }
        1 -> {
            title = stringAdapter.fromJson(reader)
            if (title == null) {
                throw Util.unexpectedNull("title", "title", reader)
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
    // For {"title":"X"} the loop ends with articleId still null, so this throws a missing-property
    // error that names articleId and article_id.
    return RelatedArticleDto(
        articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RelatedArticleDto?) {
    if (value == null) {
      // Null values are refused here. Callers that may pass null must wrap the adapter with
      // nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_id")
    intAdapter.toJson(writer, value.articleId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RelatedArticleDto").append(')')
  }
}
