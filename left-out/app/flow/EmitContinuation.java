/*
 * Holds DecodingCollector.emit's state across a suspension: the collector, the resume label and
 * the last result. When resumed, it calls emit again with this object.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public int label;
    public final DecodingCollector owner;
    public Object result;

    public EmitContinuation(DecodingCollector decodingCollector, Continuation continuation2) {
        super(continuation2);
        this.owner = decodingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // By the Kotlin suspend convention, the sign bit marks a resume, so emit continues from
        // label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
