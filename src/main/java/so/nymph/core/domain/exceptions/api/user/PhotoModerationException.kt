/*
 * API failure whose fixed, non-null message reports that a photo failed moderation.
 */
package so.nymph.core.domain.exceptions.api.user

import so.nymph.core.domain.exceptions.api.ApiException

class PhotoModerationException : ApiException("Photo didn't pass moderation") {
    override val message: String = "Photo didn't pass moderation"
}
