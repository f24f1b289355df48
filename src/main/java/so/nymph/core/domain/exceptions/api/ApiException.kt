/*
 * Base type for API failures, holding an optional message and a cause that subclasses cannot
 * override.
 */
package so.nymph.core.domain.exceptions.api

open class ApiException(
    override val message: String? = null,
    final override val cause: Throwable? = null,
) : Exception(message, cause)
