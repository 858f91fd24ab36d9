/*
 * Converts one JSON object for an article to and from ArticleDto using Moshi's streaming reader
 * and writer. At construction it asks the given Moshi for one adapter per value type. Both
 * fromJson and toJson then pass each field to the matching adapter, so media, districts, content
 * blocks and related articles go through whatever adapters Moshi holds for those types. Reading
 * stores each key's value in a local and builds the DTO only after the object closes. Writing
 * emits all keys in one fixed order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Its only state is the option table and the delegate adapters, all fixed at construction, so one
 * instance can be reused for many reads and writes.
 */
class ArticleDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleDto>() {
  /**
   * selectName matches keys against this table, and each name's position here is its branch number
   * in fromJson. Inserting, removing or reordering a name shifts every later branch, and fromJson
   * must change to match; for example, "title" sits at index 3 and is handled by branch 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article_id",
      "article_column_id", "article_column_type", "title", "content", "content_id",
      "content_type", "highlight", "last_update_ts", "schedule_ts", "share_url", "image", "audio",
      "video", "program_host_id", "program_id", "program_name", "district", "article_content",
      "article_template_id", "thumbnail", "related_article", "author")

  /**
   * All nine Int properties share this adapter, even though the call names only articleId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "articleId")

  /**
   * The six String properties share this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Both timestamp keys, last_update_ts and schedule_ts, go through this adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastUpdateTs")

  /**
   * The image, audio and video arrays all share this one list adapter.
   */
  private val listOfArticleMediaDtoAdapter: JsonAdapter<List<ArticleMediaDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleMediaDto::class.java),
      emptySet(), "image")

  private val listOfDistrictDtoAdapter: JsonAdapter<List<DistrictDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DistrictDto::class.java),
      emptySet(), "district")

  private val listOfArticleContentDtoAdapter: JsonAdapter<List<ArticleContentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleContentDto::class.java),
      emptySet(), "articleContent")

  private val listOfRelatedArticleDtoAdapter: JsonAdapter<List<RelatedArticleDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RelatedArticleDto::class.java),
      emptySet(), "relatedArticle")

  /**
   * Capacity 32 is the exact length of the label: 21 characters for "GeneratedJsonAdapter(", 10
   * for "ArticleDto" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ArticleDto").append(')') }

  /**
   * Each local starts as null and is set when its key is seen, so null means "not seen yet". For
   * that reason an explicit JSON null cannot be stored and is rejected at once. If a key repeats,
   * the later value overwrites the earlier one. Every one of the 23 keys is required, and a null
   * value or an absent key ends in JsonDataException.
   */
  override fun fromJson(reader: JsonReader): ArticleDto {
    var articleId: Int? = null
    var articleColumnId: Int? = null
    var articleColumnType: Int? = null
    var title: String? = null
    var content: String? = null
    var contentId: Int? = null
    var contentType: Int? = null
    var highlight: Int? = null
    var lastUpdateTs: Long? = null
    var scheduleTs: Long? = null
    var shareUrl: String? = null
    var image: List<ArticleMediaDto>? = null
    var audio: List<ArticleMediaDto>? = null
    var video: List<ArticleMediaDto>? = null
    var programHostId: Int? = null
    var programId: Int? = null
    var programName: String? = null
    var district: List<DistrictDto>? = null
    var articleContent: List<ArticleContentDto>? = null
    var articleTemplateId: Int? = null
    var thumbnail: String? = null
    var relatedArticle: List<RelatedArticleDto>? = null
    var author: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the table index of the next key, or -1 when the key is not in the
      // table. It consumes the name only when it matches.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null makes the adapter return null, and the elvis turns that into a
          // JsonDataException naming both articleId and article_id. Every branch below follows the
          // same pattern.
          articleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId",
              "article_id", reader)
        }
        1 -> {
          articleColumnId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleColumnId",
              "article_column_id", reader)
        }
        2 -> {
          articleColumnType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleColumnType",
              "article_column_type", reader)
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        4 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        5 -> {
          contentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
              "content_id", reader)
        }
        6 -> {
          contentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
              "content_type", reader)
        }
        7 -> {
          highlight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highlight",
              "highlight", reader)
        }
        8 -> {
          // Timestamps are read as Long, so values beyond the Int range are kept.
          lastUpdateTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdateTs",
              "last_update_ts", reader)
        }
        9 -> {
          scheduleTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduleTs",
              "schedule_ts", reader)
        }
        10 -> {
          shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl",
              "share_url", reader)
        }
        11 -> {
          // An empty array gives an empty list, not null, so "image": [] passes, while "image":
          // null throws.
          image = listOfArticleMediaDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
              "image", reader)
        }
        12 -> {
          audio = listOfArticleMediaDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio",
              "audio", reader)
        }
        13 -> {
          video = listOfArticleMediaDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video",
              "video", reader)
        }
        14 -> {
          programHostId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programHostId",
              "program_host_id", reader)
        }
        15 -> {
          programId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId",
              "program_id", reader)
        }
        16 -> {
          programName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programName",
              "program_name", reader)
        }
        17 -> {
          district = listOfDistrictDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("district",
              "district", reader)
        }
        18 -> {
          articleContent = listOfArticleContentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleContent",
              "article_content", reader)
        }
        19 -> {
          articleTemplateId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleTemplateId",
              "article_template_id", reader)
        }
        20 -> {
          thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
              "thumbnail", reader)
        }
        21 -> {
          relatedArticle = listOfRelatedArticleDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relatedArticle",
              "related_article", reader)
        }
        22 -> {
          author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
              reader)
        }
        -1 -> {
          // The key did not match, and selectName left the name unconsumed, so skipName drops the
          // name and skipValue drops its whole value, nested arrays and objects included. For
          // example, in {"article_id":1,"extra":{"a":[1]}} all of extra is skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, leaving the reader after this object for whoever reads
    // next.
    reader.endObject()
    // Absent keys are detected only here. Arguments are evaluated left to right, so the first
    // absent one in this list is reported. A body lacking both title and author throws for title.
    return ArticleDto(
        articleId = articleId ?: throw Util.missingProperty("articleId", "article_id", reader),
        articleColumnId = articleColumnId ?: throw Util.missingProperty("articleColumnId",
            "article_column_id", reader),
        articleColumnType = articleColumnType ?: throw Util.missingProperty("articleColumnType",
            "article_column_type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "content_id", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "content_type",
            reader),
        highlight = highlight ?: throw Util.missingProperty("highlight", "highlight", reader),
        lastUpdateTs = lastUpdateTs ?: throw Util.missingProperty("lastUpdateTs", "last_update_ts",
            reader),
        scheduleTs = scheduleTs ?: throw Util.missingProperty("scheduleTs", "schedule_ts", reader),
        shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "share_url", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        audio = audio ?: throw Util.missingProperty("audio", "audio", reader),
        video = video ?: throw Util.missingProperty("video", "video", reader),
        programHostId = programHostId ?: throw Util.missingProperty("programHostId",
            "program_host_id", reader),
        programId = programId ?: throw Util.missingProperty("programId", "program_id", reader),
        programName = programName ?: throw Util.missingProperty("programName", "program_name",
            reader),
        district = district ?: throw Util.missingProperty("district", "district", reader),
        articleContent = articleContent ?: throw Util.missingProperty("articleContent",
            "article_content", reader),
        articleTemplateId = articleTemplateId ?: throw Util.missingProperty("articleTemplateId",
            "article_template_id", reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        relatedArticle = relatedArticle ?: throw Util.missingProperty("relatedArticle",
            "related_article", reader),
        author = author ?: throw Util.missingProperty("author", "author", reader)
    )
  }

  /**
   * Writes the keys with the same names the options table lists, and in the same order, so
   * fromJson accepts this output as long as the nested adapters read back what they write.
   */
  override fun toJson(writer: JsonWriter, value: ArticleDto?) {
    // A null DTO is refused. A caller that needs a JSON null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 23 keys are always written; an empty list becomes [] and is never omitted.
    writer.beginObject()
    writer.name("article_id")
    intAdapter.toJson(writer, value.articleId)
    writer.name("article_column_id")
    intAdapter.toJson(writer, value.articleColumnId)
    writer.name("article_column_type")
    intAdapter.toJson(writer, value.articleColumnType)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("content_id")
    intAdapter.toJson(writer, value.contentId)
    writer.name("content_type")
    intAdapter.toJson(writer, value.contentType)
    writer.name("highlight")
    intAdapter.toJson(writer, value.highlight)
    writer.name("last_update_ts")
    longAdapter.toJson(writer, value.lastUpdateTs)
    writer.name("schedule_ts")
    longAdapter.toJson(writer, value.scheduleTs)
    writer.name("share_url")
    stringAdapter.toJson(writer, value.shareUrl)
    writer.name("image")
    listOfArticleMediaDtoAdapter.toJson(writer, value.image)
    writer.name("audio")
    listOfArticleMediaDtoAdapter.toJson(writer, value.audio)
    writer.name("video")
    listOfArticleMediaDtoAdapter.toJson(writer, value.video)
    writer.name("program_host_id")
    intAdapter.toJson(writer, value.programHostId)
    writer.name("program_id")
    intAdapter.toJson(writer, value.programId)
    writer.name("program_name")
    stringAdapter.toJson(writer, value.programName)
    writer.name("district")
    listOfDistrictDtoAdapter.toJson(writer, value.district)
    writer.name("article_content")
    listOfArticleContentDtoAdapter.toJson(writer, value.articleContent)
    writer.name("article_template_id")
    intAdapter.toJson(writer, value.articleTemplateId)
    writer.name("thumbnail")
    stringAdapter.toJson(writer, value.thumbnail)
    writer.name("related_article")
    listOfRelatedArticleDtoAdapter.toJson(writer, value.relatedArticle)
    writer.name("author")
    stringAdapter.toJson(writer, value.author)
    writer.endObject()
  }
}
