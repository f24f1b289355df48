/*
 * API failure that requires caller-supplied text and exposes it as a non-null message.
 */
package so.nymph.core.domain.exceptions.api.user

import so.nymph.core.domain.exceptions.api.ApiException

class TemporarilySuspendedException(override val message: String) : ApiException(message)
