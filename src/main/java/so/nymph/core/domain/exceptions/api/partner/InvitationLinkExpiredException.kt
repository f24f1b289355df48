/*
 * Partner API failure whose fixed, non-null message reports an expired invitation link.
 */
package so.nymph.core.domain.exceptions.api.partner

import so.nymph.core.domain.exceptions.api.ApiException

class InvitationLinkExpiredException : ApiException("Invitation link is expired") {
    override val message: String = "Invitation link is expired"
}
