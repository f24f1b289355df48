/*
 * API failure whose fixed, non-null message reports a banned phone number.
 */
package so.nymph.core.domain.exceptions.api.auth

import so.nymph.core.domain.exceptions.api.ApiException

class PhoneNumberIsBannedException : ApiException("Phone number is banned") {
    override val message: String = "Phone number is banned"
}
