/*
 * API failure whose fixed, non-null message says partnering with yourself is not allowed.
 */
package so.nymph.core.domain.exceptions.api.partner

import so.nymph.core.domain.exceptions.api.ApiException

class PartneringWithYurselfNotAllowedException  : ApiException("Partnering with yourself is not allowed") {
    override val message: String = "Partnering with yourself is not allowed"
}
