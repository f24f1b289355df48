package app.deeplink

import deeplinks.DeepLink

/** Resolves a link without its scheme (AppLaunchHandler) to what it opens; null for a link the app doesn't follow. */
interface DeepLinkProvider {
    fun resolve(link: String): DeepLink?
}
