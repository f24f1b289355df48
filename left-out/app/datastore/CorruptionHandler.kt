/*
 * Adapts the supplied function into a CorruptionCallback; handle passes each CorruptionException
 * straight to it and returns its result.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import app.coroutines.CorruptionCallback
import image.state.SwitchFunction

public class CorruptionHandler(
    produceNewData: SwitchFunction
) : CorruptionCallback {

    val onCorruption: (CorruptionException) -> Any = produceNewData

    override fun handle(t: CorruptionException): Any {
        return onCorruption(t)
    }
}
