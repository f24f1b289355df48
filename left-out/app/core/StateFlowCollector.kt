package app.core

import compose.runtime.ProducerCollector
import compose.runtime.StateProducer
import kotlinx.coroutines.flow.StateFlow

// Forwards every value of the flow to the producer; a StateFlow collection never completes.
suspend fun StateFlow<Any?>.collectInto(source: StateProducer) {
    // This suspends until the calling coroutine is cancelled, so code after it never runs.
    collect(ProducerCollector(source, 2))
}
