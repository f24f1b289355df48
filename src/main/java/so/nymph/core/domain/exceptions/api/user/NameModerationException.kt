/*
 * API failure whose fixed, non-null message reports that a name failed moderation.
 */
package so.nymph.core.domain.exceptions.api.user

import so.nymph.core.domain.exceptions.api.ApiException

class NameModerationException : ApiException("Name didn't pass moderation") {
    override val message: String = "Name didn't pass moderation"
}
