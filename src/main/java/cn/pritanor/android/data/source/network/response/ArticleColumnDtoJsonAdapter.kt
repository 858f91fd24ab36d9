/*
 * Reads and writes ArticleColumnDto JSON for Moshi, using String and Int adapters taken from the
 * Moshi instance passed in. fromJson walks the object key by key and matches each name against a
 * fixed option table whose index selects the when branch. It keeps values in nullable locals and
 * builds the DTO only after the object closes, so key order in the input does not matter. toJson
 * writes the same five keys in a fixed order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ArticleColumnDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleColumnDto>() {
  /**
   * The index of each name is the branch number in fromJson (0 is category_id, through 4 for
   * source_url), so reordering this list would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_id",
      "article_column_name", "article_column_type", "type", "source_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "articleColumnType")

  /**
   * The capacity 38 is the exact text length: 21 characters for the prefix and parenthesis, 16 for
   * the class name, and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ArticleColumnDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleColumnDto? {
    // Each local starts as null so that, after the loop, a key that never appeared can be told
    // apart from one that did.
    var categoryId: String? = null
    var articleColumnName: String? = null
    var articleColumnType: Int? = null
    var type: String? = null
    var sourceUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once; if a key repeats, the later
        // value overwrites the earlier one.
        0 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "category_id", reader)
        1 -> articleColumnName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleColumnName", "article_column_name", reader)
        2 -> articleColumnType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleColumnType", "article_column_type", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> sourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceUrl",
            "source_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned, so unknown keys are
          // simply ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required key still null at this point was absent from the object, and the read fails
    // with missingProperty naming both the property and its JSON key.
    return ArticleColumnDto(
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
        articleColumnName = articleColumnName ?: throw Util.missingProperty("articleColumnName",
            "article_column_name", reader),
        articleColumnType = articleColumnType ?: throw Util.missingProperty("articleColumnType",
            "article_column_type", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        sourceUrl = sourceUrl ?: throw Util.missingProperty("sourceUrl", "source_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleColumnDto?) {
    // Null input is rejected; callers that need to write null must use a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("article_column_name")
    stringAdapter.toJson(writer, value_.articleColumnName)
    writer.name("article_column_type")
    intAdapter.toJson(writer, value_.articleColumnType)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("source_url")
    stringAdapter.toJson(writer, value_.sourceUrl)
    writer.endObject()
  }
}
