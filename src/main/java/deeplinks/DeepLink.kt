package deeplinks

import android.os.Parcelable

/** A link the app was opened on, resolved (app.deeplink.DeepLinkProvider) to what it opens. */
interface DeepLink : Parcelable
