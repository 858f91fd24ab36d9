/*
 * Carries one article media item across Parcel boundaries with a hand-written Parcelable, writing
 * and reading the six fields in the same fixed order.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One image, audio or video of an article; mediaType is a MediaType value. source and shootBy may
 * be null, the other fields are always set.
 */
data class ArticleMedia(
    val mediaType: Int,
    val caption: String,
    val source: String?,
    val shootBy: String?,
    val thumbnail: String,
    val url: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order of writes is the wire format read by CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(mediaType)
            writeString(caption)
            writeString(source)
            writeString(shootBy)
            writeString(thumbnail)
            writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<ArticleMedia> {
        /**
         * Reads back in write order; the !! holds because caption, thumbnail and url are written
         * from non-null properties, while source and shootBy may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = ArticleMedia(
            mediaType = parcel.readInt(),
            caption = parcel.readString()!!,
            source = parcel.readString(),
            shootBy = parcel.readString(),
            thumbnail = parcel.readString()!!,
            url = parcel.readString()!!
        )

        /**
         * Array factory Parcel uses when it reads arrays of this type; every slot starts null.
         */
        override fun newArray(size: Int) = arrayOfNulls<ArticleMedia>(size)
    }
}
