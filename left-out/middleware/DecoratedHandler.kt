package middleware

import sa.Handler

/** A handler combined with a [Middleware] */
internal data class DecoratedHandler(
    val handler: Handler,
    val with: Middleware
) : Handler {
    /**
     * Delegates to the middleware, passing the wrapped handler as its next step.
     */
    override suspend fun handle(t: Any) = with.invoke(t, handler)
}
