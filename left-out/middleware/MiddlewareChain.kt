package middleware

import io.ktor.utils.io.d0_2
import oa.ChannelType
import sa.Handler

/**
 * Built with a [ChannelType], the value is transformed before it reaches the next handler.
 * Built without one, the added middleware run in front of the next handler.
 */
public class MiddlewareChain : Middleware {

    /**
     * Exactly one of transform and likes is non-null, fixed by the chosen constructor.
     */
    private val transform: ChannelType?

    private val likes: ArrayDeque<Middleware>?

    public constructor(transform: ChannelType) {
        this.transform = transform
        likes = null
    }

    public constructor() {
        transform = null
        likes = ArrayDeque()
    }

    override suspend fun invoke(value: Any, next: Handler): Any {
        if (transform != null) {
            val newValue = transform(value)
            return next.handle(newValue)
        }
        // Non-null here, because transform is null only in the no-argument constructor.
        val likes = likes!!
        return if (likes.isEmpty()) {
            next.handle(value)
        } else {
            val chain = d0_2.k0(next, *likes.toTypedArray())
            chain.handle(value)
        }
    }

    /**
     * Throws NullPointerException on a chain built with a ChannelType, since likes is null there.
     */
    public fun add(middleware: Middleware, order: MeasurementReceiver) {
        when (order) {
            MeasurementReceiver.FRONT -> likes!!.addFirst(middleware)
            MeasurementReceiver.BACK -> likes!!.addLast(middleware)
        }
    }
}
