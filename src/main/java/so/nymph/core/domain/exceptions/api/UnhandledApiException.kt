/*
 * API failure whose caller-supplied text becomes its non-null message.
 */
package so.nymph.core.domain.exceptions.api

class UnhandledApiException(private val message2: String) : ApiException(
    message2
) {
    override val message: String = message2
}
