/*
 * A hand-written Parcelable of an id and title, read back in the order they are written.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An article linked from another one's detail page: only its id and title.
 */
data class RelatedArticle(
    val articleId: Int,
    val title: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(articleId)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<RelatedArticle> {
        /**
         * title is written from a non-null property, so the !! on reading it back holds.
         */
        override fun createFromParcel(parcel: Parcel) = RelatedArticle(
            articleId = parcel.readInt(),
            title = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<RelatedArticle>(size)
    }
}
