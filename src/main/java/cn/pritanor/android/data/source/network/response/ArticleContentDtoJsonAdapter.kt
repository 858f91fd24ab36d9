/*
 * Reads and writes ArticleContentDto JSON for Moshi. fromJson matches keys against an option
 * table, gathers values in nullable locals and builds the DTO after the object closes. The three
 * scalar keys are required and non-null, while resource may be absent or null. toJson writes all
 * four keys in a fixed order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ArticleContentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleContentDto>() {
  /**
   * The list position is the branch number: 0 article_content_type, 1 content, 2 display_order, 3
   * resource.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_content_type",
      "content", "display_order", "resource")

  /**
   * One Int adapter serves both article_content_type and display_order.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "articleContentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * This adapter is typed as nullable, so its result is used without a null check.
   */
  private val nullableArticleMediaDtoAdapter: JsonAdapter<ArticleMediaDto?> =
      moshi.adapter(ArticleMediaDto::class.java, emptySet(), "resource")

  /**
   * 39 is 21 for the prefix and parenthesis, 17 for the class name, and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ArticleContentDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleContentDto? {
    var articleContentType: Int? = null
    var content: String? = null
    var displayOrder: Int? = null
    // Because resource starts as null, a missing key and an explicit JSON null both end up as a
    // null resource.
    var resource: ArticleMediaDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleContentType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleContentType", "article_content_type", reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        2 -> displayOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayOrder",
            "display_order", reader)
        // The nested object is decoded by the ArticleMediaDto adapter that Moshi resolved.
        3 -> resource = nullableArticleMediaDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped as a name and value pair so the reader stays in step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // resource is passed through as is, while each missing required key throws missingProperty.
    return ArticleContentDto(
        articleContentType = articleContentType ?: throw
            Util.missingProperty("articleContentType", "article_content_type", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "display_order",
            reader),
        resource = resource
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleContentDto?) {
    // Null input is rejected here; a nullSafe wrapper is needed to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_content_type")
    intAdapter.toJson(writer, value_.articleContentType)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("display_order")
    intAdapter.toJson(writer, value_.displayOrder)
    writer.name("resource")
    // The resource name is always written; when the value is null, whether the pair appears
    // depends on the writer's serializeNulls setting.
    nullableArticleMediaDtoAdapter.toJson(writer, value_.resource)
    writer.endObject()
  }
}
