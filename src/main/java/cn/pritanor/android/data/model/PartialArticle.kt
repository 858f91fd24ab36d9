/*
 * Holds an article's ids and title as an ArticleType that can be parceled, writing three ints and
 * then the title.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class PartialArticle(
    override val articleId: Int,
    override val articleColumnId: Int,
    override val articleTemplateId: Int,
    override val title: String
) : ArticleType, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(articleId)
            writeInt(articleColumnId)
            writeInt(articleTemplateId)
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<PartialArticle> {
        /**
         * Reads the three ints as articleId, articleColumnId, then articleTemplateId; since all
         * three are Int, a mismatched order would not fail but would mix up the ids.
         */
        override fun createFromParcel(parcel: Parcel) = PartialArticle(
            articleId = parcel.readInt(),
            articleColumnId = parcel.readInt(),
            articleTemplateId = parcel.readInt(),
            title = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PartialArticle>(size)
    }
}
