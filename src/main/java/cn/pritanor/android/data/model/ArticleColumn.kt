/*
 * Describes one article column, including its name, numeric type, source URL and a type string
 * that drives the news and article checks. The column can be parcelled, and the Parcel constructor
 * reads the five fields in the same order that writeToParcel writes them.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class ArticleColumn(
    val articleColumnId: Int,
    val articleColumnName: String,
    val articleColumnType: Int,
    private val type: String,
    val sourceUrl: String
) : Parcelable {
    /**
     * Case-sensitive match on "news"; any other string, including "News", gives false here and in
     * isArticleType.
     */
    val isNewsType: Boolean
        get() = type == "news"

    val isArticleType: Boolean
        get() = type == "article"

    /**
     * The !! calls throw if a null string comes back from the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(articleColumnId)
        parcel.writeString(articleColumnName)
        parcel.writeInt(articleColumnType)
        // The private type string is parcelled too, so both flags survive the round trip.
        parcel.writeString(type)
        parcel.writeString(sourceUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleColumn> {
            override fun createFromParcel(parcel: Parcel): ArticleColumn {
                return ArticleColumn(parcel)
            }

            override fun newArray(size: Int): Array<ArticleColumn?> {
                return arrayOfNulls(size)
            }
        }
    }
}
