/*
 * Deep link that carries a partner invitation code and is serializable and parcelable. Changing
 * the serial name changes the serialized form. The parcel holds only the code string, and
 * ParcelCreatorFactory(15) supplies the CREATOR that rebuilds it. Equality and hashing compare
 * invitationCode alone.
 */
package deeplinks

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreatorFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("so.nymph.domain.deeplinks.entities.InvitePartnerDeepLink")
class InvitePartnerDeepLink(val invitationCode: String) : DeepLink {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitePartnerDeepLink> = ParcelCreatorFactory(15)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is the only value written, so CREATOR has to read exactly one string.
        parcel.writeString(invitationCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvitePartnerDeepLink) return false

        if (invitationCode != other.invitationCode) return false

        return true
    }

    override fun hashCode(): Int = invitationCode.hashCode()

    override fun toString(): String = "InvitePartnerDeepLink(invitationCode=$invitationCode)"
}
