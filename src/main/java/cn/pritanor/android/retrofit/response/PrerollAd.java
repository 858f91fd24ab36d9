/*
 * Gson fills the single Preroll from the preroll_ad key, and parcelling nests it as a Parcelable.
 * On read, Preroll's class loader is passed so that its CREATOR can be found.
 */
package cn.pritanor.android.retrofit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PrerollAd implements Parcelable {
    @SerializedName("preroll_ad")
    private final Preroll preroll;

    protected PrerollAd(Parcel in) {
        preroll = (Preroll) in.readParcelable(Preroll.class.getClassLoader());
    }

    public static final Creator<PrerollAd> CREATOR = new Creator<PrerollAd>() {
        @Override
        public PrerollAd createFromParcel(Parcel in) {
            return new PrerollAd(in);
        }

        @Override
        public PrerollAd[] newArray(int size) {
            return new PrerollAd[size];
        }
    };

    public Preroll getPreroll() {
        return preroll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null preroll can be written, and readParcelable then returns null for it.
        dest.writeParcelable(preroll, flags);
    }
}
