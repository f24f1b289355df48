package app.core

import androidx.lifecycle.r_2
import androidx.lifecycle.s_2
import compose.runtime.StateProducer
import kotlin.jvm.internal.o_2
import kotlinx.coroutines.flow.StateFlow

// Runs the flow collection through the lifecycle-bound helper for the given state.
suspend fun collectOnLifecycle(
    lifecycleOwner: s_2,
    minState: r_2,
    source: StateFlow<Any?>,
    collector: StateProducer
) {
    // collectInto never returns normally, so this call ends only when that collection is
    // cancelled.
    o_2.U(lifecycleOwner, minState) {
        source.collectInto(collector)
    }
}
