/*
 * Deep link to a chat, identified only by channelUrl, which travels through kotlinx.serialization
 * under a fixed serial name or through an Android Parcel. The parcel holds just the URL string,
 * and rebuilding goes through the shared CREATOR from ParcelCreatorFactory(14). Equality and
 * hashing use channelUrl alone.
 */
package deeplinks

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreatorFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("so.nymph.domain.deeplinks.entities.ChatDeepLink")
class ChatDeepLink(val channelUrl: String) : DeepLink {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatDeepLink> = ParcelCreatorFactory(14)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Whatever CREATOR reads back has to match this single string.
        parcel.writeString(channelUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatDeepLink) return false

        if (channelUrl != other.channelUrl) return false

        return true
    }

    override fun hashCode(): Int = channelUrl.hashCode()

    override fun toString(): String = "ChatDeepLink(channelUrl=$channelUrl)"
}
