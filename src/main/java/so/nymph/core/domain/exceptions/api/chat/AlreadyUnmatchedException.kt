/*
 * Chat API failure whose fixed message says the user was already unmatched.
 */
package so.nymph.core.domain.exceptions.api.chat

import so.nymph.core.domain.exceptions.api.ApiException

class AlreadyUnmatchedException : ApiException("user has previously been unmatched") {
    override val message: String = "user has previously been unmatched"
}
