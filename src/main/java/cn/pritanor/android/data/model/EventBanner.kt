/*
 * Parcels an event banner's eight fields as strings, storing the action enum by its constant name.
 */
package cn.pritanor.android.data.model

import android.os.Parcel
import android.os.Parcelable

data class EventBanner(
    val adUrl: String,
    val bannerUrl: String,
    val eventBannerAction: EventBannerAction,
    val eventName: String,
    val landingUrl: String,
    val videoBackgroundColor: String,
    val videoBackgroundImageUrl: String,
    val youtubeVideoId: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(adUrl)
            writeString(bannerUrl)
            // The enum is written by its constant name, not its Int value, and read back with
            // valueOf, so renaming a constant breaks reading any parcel written under the old
            // name.
            writeString(eventBannerAction.name)
            writeString(eventName)
            writeString(landingUrl)
            writeString(videoBackgroundColor)
            writeString(videoBackgroundImageUrl)
            writeString(youtubeVideoId)
        }
    }

    companion object CREATOR : Parcelable.Creator<EventBanner> {
        /**
         * The arguments are positional, so their order must match the eight writes above, and a
         * null string read back throws at the !!.
         */
        override fun createFromParcel(parcel: Parcel) = EventBanner(
            parcel.readString()!!,
            parcel.readString()!!,
            EventBannerAction.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<EventBanner>(size)
    }
}
