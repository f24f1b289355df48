package app.deeplink

import deeplinks.DeepLink
import deeplinks.InvitePartnerDeepLink
import onboarding.inviteRequestId

/** The app follows invite-partner links (`invite-partner/{request id}`); its other links name no path in the tree. */
class DeepLinkProviderImpl : DeepLinkProvider {
    override fun resolve(link: String): DeepLink? = inviteRequestId(link)?.let(::InvitePartnerDeepLink)
}
