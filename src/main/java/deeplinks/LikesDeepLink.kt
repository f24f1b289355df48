/*
 * Deep link to the likes for one userId, serializable under its serial name and parcelable as a
 * single string. ParcelCreatorFactory(16) builds its CREATOR. Two links are equal exactly when
 * their userIds match.
 */
package deeplinks

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreatorFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("so.nymph.domain.deeplinks.entities.LikesDeepLink")
class LikesDeepLink(val userId: String) : DeepLink {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LikesDeepLink> = ParcelCreatorFactory(16)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds nothing besides userId.
        parcel.writeString(userId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikesDeepLink) return false

        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "LikesDeepLink(userId=$userId)"
}
