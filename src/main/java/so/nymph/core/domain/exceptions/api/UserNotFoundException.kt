/*
 * API failure that reports the caller-supplied text as its non-null message.
 */
package so.nymph.core.domain.exceptions.api

class UserNotFoundException(private val message3: String) : ApiException(message3) {
    override val message: String = message3
}
