/*
 * API failure whose fixed, non-null message reports that the user location is missing.
 */
package so.nymph.core.domain.exceptions.api.user

import so.nymph.core.domain.exceptions.api.ApiException

class MissingLocationException : ApiException("User location is missing") {
    override val message: String = "User location is missing"
}
