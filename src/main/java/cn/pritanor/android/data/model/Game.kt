/*
 * Parcels a game's names, URL, description, thumbnail and provider logo as seven strings, written
 * and read in the same order.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class Game(
    val gameName: String,
    val gameNameChi: String,
    val gameNameEng: String,
    val gameUrl: String,
    private val description: String,
    val thumbnail: String,
    val providerLogo: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(gameName)
            writeString(gameNameChi)
            writeString(gameNameEng)
            writeString(gameUrl)
            // Although description is private, it is still parceled, so dropping this write would
            // shift every later field when the parcel is read.
            writeString(description)
            writeString(thumbnail)
            writeString(providerLogo)
        }
    }

    companion object CREATOR : Parcelable.Creator<Game> {
        /**
         * Named arguments show the mapping, but values still come off the parcel in call order,
         * which must match the writes above.
         */
        override fun createFromParcel(parcel: Parcel) = Game(
            gameName = parcel.readString()!!,
            gameNameChi = parcel.readString()!!,
            gameNameEng = parcel.readString()!!,
            gameUrl = parcel.readString()!!,
            description = parcel.readString()!!,
            thumbnail = parcel.readString()!!,
            providerLogo = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Game>(size)
    }
}
