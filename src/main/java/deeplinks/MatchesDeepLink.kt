/*
 * Deep link to the matches for one userId, serializable under its serial name and parcelable as a
 * single string. ParcelCreatorFactory(17) builds its CREATOR. Two links are equal exactly when
 * their userIds match.
 */
package deeplinks

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreatorFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("so.nymph.domain.deeplinks.entities.MatchesDeepLink")
class MatchesDeepLink(val userId: String) : DeepLink {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchesDeepLink> = ParcelCreatorFactory(17)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds nothing besides userId.
        parcel.writeString(userId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchesDeepLink) return false

        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "MatchesDeepLink(userId=$userId)"
}
