/*
 * API failure with a fixed, non-null message saying the phone number is invalid.
 */
package so.nymph.core.domain.exceptions.api.auth

import so.nymph.core.domain.exceptions.api.ApiException

class InvalidPhoneNumberException : ApiException("Invalid phone number") {
    override val message: String = "Invalid phone number"
}
