/*
 * API failure whose fixed, non-null message reports that the swipe limit was exceeded.
 */
package so.nymph.core.domain.exceptions.api.likes

import so.nymph.core.domain.exceptions.api.ApiException

class SwipeLimitExceededException : ApiException("Swipe limit exceeded") {
    override val message: String = "Swipe limit exceeded"
}
