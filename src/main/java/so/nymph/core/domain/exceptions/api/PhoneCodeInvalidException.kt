/*
 * API failure for a rejected phone code that reports a null message and has no cause.
 */
package so.nymph.core.domain.exceptions.api

class PhoneCodeInvalidException : ApiException() {
    override val message: String? = null
}
