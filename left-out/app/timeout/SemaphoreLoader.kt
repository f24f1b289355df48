/*
 * Decodes the bytes behind a handle into a bitmap drawable, holding a permit from a shared
 * coroutine semaphore so that only that many decodes run at once.
 */
package app.timeout

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import decode.DecodeOptions
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class SemaphoreLoader(

    val handle: CloseableHandle,
    val options: DecodeOptions,
    val semaphore: Semaphore,
    val policy: DecoderPolicy

) : Decoder {
    // Decodes on a blocking thread while holding one of the semaphore's permits.
    suspend fun decode(): DrawableResult = semaphore.withPermit {
        // runInterruptible lets coroutine cancellation interrupt the blocking decodeStream call.
        // The result is always flagged as not cached.
        runInterruptible {
            val bitmap = BitmapFactory.decodeStream(handle.source.inputStream())
            DrawableResult(BitmapDrawable(null, bitmap), false)
        }
    }
}
