/*
 * API failure whose fixed, non-null message reports that the mega likes limit was exceeded.
 */
package so.nymph.core.domain.exceptions.api.likes

import so.nymph.core.domain.exceptions.api.ApiException

class MegaLikeLimitExceededException : ApiException("Mega likes limit exceeded") {
    override val message: String = "Mega likes limit exceeded"
}
