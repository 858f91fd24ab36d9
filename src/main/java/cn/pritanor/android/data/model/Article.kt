/*
 * Holds one article, including its media, district, content-block and related-article lists, and
 * carries it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so adding, removing or reordering a field means
 * changing both places the same way. The raw column type and highlight codes stay private and are
 * exposed only through the derived flags. toPartialArticle keeps just the fields that identify and
 * title the article.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * articleColumnType and highlight are raw integer codes; callers read them only through isNewsType
 * and isHighlight.
 */
data class Article(
    override val articleId: Int,
    override val articleColumnId: Int,
    private val articleColumnType: Int,
    override val title: String,
    val content: String,
    val contentId: Int,
    val contentType: Int,
    private val highlight: Int,
    val lastUpdateTs: Long,
    val scheduleTs: Long,
    val shareUrl: String,
    val image: List<ArticleMedia>,
    val audio: List<ArticleMedia>,
    val video: List<ArticleMedia>,
    val programHostId: Int,
    val programId: Int,
    val programName: String,
    val district: List<District>,
    val articleContent: List<ArticleContent>,
    override val articleTemplateId: Int,
    val thumbnail: String,
    val relatedArticle: List<RelatedArticle>,
    val author: String
) : ArticleType, Parcelable {

    /**
     * An empty list gives false; one or more related articles gives true.
     */
    val hasRelatedArticle: Boolean
        get() = relatedArticle.isNotEmpty()

    /**
     * Only column type codes 4, 5 and 6 count as news; any other code, such as 3 or 7, gives
     * false.
     */
    val isNewsType: Boolean
        get() = articleColumnType == 4 || articleColumnType == 5 || articleColumnType == 6

    /**
     * Only exactly 1 counts, so 0 or 2 both give false.
     */
    val isHighlight: Boolean
        get() = highlight == 1

    /**
     * Arguments are positional, so their order must match the PartialArticle constructor; every
     * other field is dropped.
     */
    fun toPartialArticle(): PartialArticle {
        return PartialArticle(articleId, articleColumnId, articleTemplateId, title)
    }

    // Lists are parcelled as a size followed by the elements, without per-element null markers.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            List(parcel.readInt()) { ArticleMedia.CREATOR.createFromParcel(parcel) },
            List(parcel.readInt()) { ArticleMedia.CREATOR.createFromParcel(parcel) },
            List(parcel.readInt()) { ArticleMedia.CREATOR.createFromParcel(parcel) },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            List(parcel.readInt()) { District.CREATOR.createFromParcel(parcel) },
            List(parcel.readInt()) { ArticleContent.CREATOR.createFromParcel(parcel) },
            parcel.readInt(),
            parcel.readString()!!,
            List(parcel.readInt()) { RelatedArticle.CREATOR.createFromParcel(parcel) },
            parcel.readString()!!)

    /**
     * Each list is written as its size and then each element's own writeToParcel output. For two
     * images that is the int 2 followed by two ArticleMedia records, which the constructor reads
     * back with ArticleMedia.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(articleId)
        parcel.writeInt(articleColumnId)
        parcel.writeInt(articleColumnType)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(contentId)
        parcel.writeInt(contentType)
        parcel.writeInt(highlight)
        parcel.writeLong(lastUpdateTs)
        parcel.writeLong(scheduleTs)
        parcel.writeString(shareUrl)
        parcel.writeInt(image.size)
        for (media in image) {
            media.writeToParcel(parcel, flags)
        }
        parcel.writeInt(audio.size)
        for (media in audio) {
            media.writeToParcel(parcel, flags)
        }
        parcel.writeInt(video.size)
        for (media in video) {
            media.writeToParcel(parcel, flags)
        }
        parcel.writeInt(programHostId)
        parcel.writeInt(programId)
        parcel.writeString(programName)
        parcel.writeInt(district.size)
        for (item in district) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(articleContent.size)
        for (item in articleContent) {
            item.writeToParcel(parcel, flags)
        }
        // articleTemplateId is written after articleContent, not beside the other ids, because the
        // write order follows the constructor's parameter order.
        parcel.writeInt(articleTemplateId)
        parcel.writeString(thumbnail)
        parcel.writeInt(relatedArticle.size)
        for (item in relatedArticle) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(author)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Article> {
            override fun createFromParcel(parcel: Parcel): Article {
                return Article(parcel)
            }

            // The array starts with every slot null; Parcel fills it.
            override fun newArray(size: Int): Array<Article?> {
                return arrayOfNulls(size)
            }
        }
    }
}
