/*
 * Both members choose the class by kind: kinds 14–17 rebuild a deep link from one string, and kind
 * 18 returns the ProfileBoostDeepLink object. Any other kind throws IllegalArgumentException. The
 * casts to T are unchecked, so T must match the kind.
 */
package app.ui.model

import android.os.Parcel
import android.os.Parcelable
import deeplinks.ChatDeepLink
import deeplinks.InvitePartnerDeepLink
import deeplinks.LikesDeepLink
import deeplinks.MatchesDeepLink
import deeplinks.ProfileBoostDeepLink

/**
 * The R8-merged Parcelable creator: [kind] picks the class. Written from its callers, the deep links'
 * CREATORs (kinds 14-18): each reads back what its writeToParcel wrote.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // Throws NullPointerException if the parcel holds a null string at this position.
        14 -> ChatDeepLink(parcel.readString()!!)
        15 -> InvitePartnerDeepLink(parcel.readString()!!)
        16 -> LikesDeepLink(parcel.readString()!!)
        17 -> MatchesDeepLink(parcel.readString()!!)
        // readInt consumes one int so the parcel position stays in step; the object itself is
        // returned.
        18 -> ProfileBoostDeepLink.also { parcel.readInt() }
        else -> throw IllegalArgumentException("No creator of kind $kind")
    } as T

    /**
     * Typed arrays, so the runtime element type matches the kind.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        14 -> arrayOfNulls<ChatDeepLink>(size)
        15 -> arrayOfNulls<InvitePartnerDeepLink>(size)
        16 -> arrayOfNulls<LikesDeepLink>(size)
        17 -> arrayOfNulls<MatchesDeepLink>(size)
        18 -> arrayOfNulls<ProfileBoostDeepLink>(size)
        else -> throw IllegalArgumentException("No creator of kind $kind")
    } as Array<T?>
}
