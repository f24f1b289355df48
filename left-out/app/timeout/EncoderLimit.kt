/*
 * Pairs a coroutine Semaphore of the given permit count with a decoder policy. Every instance
 * compares equal to every other and shares one class-based hash code.
 */
package app.timeout

import kotlinx.coroutines.sync.Semaphore

internal class EncoderLimit(

    semaphorePermits: Int,
    val policy: DecoderPolicy

) {

    val semaphore: Semaphore = Semaphore(semaphorePermits)

    override fun equals(other: Any?): Boolean {
        return other is EncoderLimit
    }

    override fun hashCode(): Int {
        return EncoderLimit::class.java.hashCode()
    }
}
