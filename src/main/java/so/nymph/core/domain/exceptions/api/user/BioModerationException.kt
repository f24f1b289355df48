/*
 * API failure whose fixed, non-null message reports that a bio failed moderation.
 */
package so.nymph.core.domain.exceptions.api.user

import so.nymph.core.domain.exceptions.api.ApiException

class BioModerationException : ApiException("Bio didn't pass moderation") {
    override val message: String = "Bio didn't pass moderation"
}
