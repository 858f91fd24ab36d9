/*
 * Holds the single required EventBanner navigation argument for the event player screen and
 * rebuilds it from either a Bundle or a SavedStateHandle. Both factory methods apply the same
 * three checks, and any failure throws. The key must be present, the banner type must be
 * Parcelable or Serializable, and the stored value must be non-null. equals, hashCode and toString
 * depend only on the banner, so two instances holding equal banners compare equal.
 */
package cn.pritanor.android.ui.eventplayer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import cn.pritanor.android.data.model.EventBanner
import java.io.Serializable

class EventPlayerFragmentArgs(
    val eventBanner: EventBanner,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using `is` means an instance of a subclass never
        // equals an instance of this class.
        if (other == null || other::class != this::class) return false

        other as EventPlayerFragmentArgs

        if (eventBanner != other.eventBanner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventBanner.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventPlayerFragmentArgs(" +
                "eventBanner=$eventBanner" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventPlayerFragmentArgs {
            // The bundle needs a class loader that can see EventBanner before it can unmarshal the
            // stored value.
            bundle.classLoader = EventPlayerFragmentArgs::class.java.classLoader
            val __eventBanner : EventBanner?
            if (bundle.containsKey("eventBanner")) {
                // The check runs against the EventBanner class itself, not the stored value, so it
                // gives the same result on every call.
                if (Parcelable::class.java.isAssignableFrom(EventBanner::class.java) ||
                    Serializable::class.java.isAssignableFrom(EventBanner::class.java)) {
                    __eventBanner = bundle.get("eventBanner") as EventBanner?
                } else {
                    throw UnsupportedOperationException(EventBanner::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with an explicit null value passes the containsKey check, so null
                // has to be rejected here as its own case.
                if (__eventBanner == null) {
                    throw IllegalArgumentException("Argument \"eventBanner\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"eventBanner\" is missing and does not have an android:defaultValue")
            }
            return EventPlayerFragmentArgs(__eventBanner)
        }

        /**
         * Follows the same rules as fromBundle but needs no class loader. EventPlayerViewModel
         * builds its arguments through this path.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EventPlayerFragmentArgs {
            val __eventBanner : EventBanner?
            if (savedStateHandle.contains("eventBanner")) {
                if (Parcelable::class.java.isAssignableFrom(EventBanner::class.java) ||
                    Serializable::class.java.isAssignableFrom(EventBanner::class.java)) {
                    __eventBanner = savedStateHandle.get<EventBanner?>("eventBanner")
                } else {
                    throw UnsupportedOperationException(EventBanner::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__eventBanner == null) {
                    throw IllegalArgumentException("Argument \"eventBanner\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"eventBanner\" is missing and does not have an android:defaultValue")
            }
            return EventPlayerFragmentArgs(__eventBanner)
        }
    }
}
