/*
 * Holds one block of article content with an optional media resource. Because the resource can be
 * null, writeToParcel puts an int presence marker in front of it, and the Parcel constructor
 * checks that marker before deciding whether to read an ArticleMedia record.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class ArticleContent(
        val articleContentType: Int,
        val content: String,
        val displayOrder: Int,
        val resource: ArticleMedia?
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            if (parcel.readInt() == 0) {
                null
            } else {
                ArticleMedia.CREATOR.createFromParcel(parcel)
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(articleContentType)
        parcel.writeString(content)
        parcel.writeInt(displayOrder)
        // The marker has to be written even when the resource is null, or the reader would misread
        // the data that follows.
        if (resource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resource.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleContent> {
            override fun createFromParcel(parcel: Parcel): ArticleContent {
                return ArticleContent(parcel)
            }

            override fun newArray(size: Int): Array<ArticleContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
