/*
 * Partner API failure whose fixed, non-null message reports an invalid invitation link.
 */
package so.nymph.core.domain.exceptions.api.partner

import so.nymph.core.domain.exceptions.api.ApiException

class InvitationLinkInvalidException : ApiException("Invitation link is invalid") {
    override val message: String = "Invitation link is invalid"
}
