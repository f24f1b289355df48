package middleware

import sa.Handler

/** A [Middleware] implementation backed by a suspending function */
public data class MiddlewareLambda(
    public val fn: suspend (Any, Handler) -> Any
) : Middleware {

    /**
     * The function receives the value and the next handler; its result is returned.
     */
    override suspend fun invoke(value: Any, next: Handler) =
        fn.invoke(value, next)
}
