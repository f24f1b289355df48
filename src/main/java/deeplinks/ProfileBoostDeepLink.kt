/*
 * Deep link with no data, so it is a singleton object with no equals override. Its parcel form is
 * the single int 1, and ParcelCreatorFactory(18) supplies its CREATOR.
 */
package deeplinks

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreatorFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("so.nymph.domain.deeplinks.entities.ProfileBoostDeepLink")
object ProfileBoostDeepLink : DeepLink {
    @JvmField
    val CREATOR: Parcelable.Creator<ProfileBoostDeepLink> = ParcelCreatorFactory(18)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
