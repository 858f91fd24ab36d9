/*
 * Carries a district's id, name and coordinates across Android parcels; writeToParcel and
 * CREATOR.createFromParcel must handle the four fields in the same order.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class District(
    val districtId: Int,
    val districtName: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(districtId)
            writeString(districtName)
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    companion object CREATOR : Parcelable.Creator<District> {
        /**
         * Fields are read in write order: int, then string, then latitude before longitude, so
         * swapping the two doubles would silently swap the coordinates.
         */
        override fun createFromParcel(parcel: Parcel) = District(
            districtId = parcel.readInt(),
            districtName = parcel.readString()!!,
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<District>(size)
    }
}
