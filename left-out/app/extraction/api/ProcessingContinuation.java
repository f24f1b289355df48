/*
 * Frame for the suspended PipelineHelper.execute call, saving the BroadcastInternalScope, the
 * RequestContext, the delivered result and the label; invokeSuspend re-enters execute with null,
 * false and this frame.
 */
package app.extraction.api;

import context.RequestContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import processing.PipelineHelper;

@SuppressWarnings("unchecked")
public final class ProcessingContinuation extends ContinuationImpl {
    public BroadcastInternalScope context;
    public RequestContext request;
    public Object result;
    public int label;

    public ProcessingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // The frame, not the null and false arguments, carries the saved request state.
        return PipelineHelper.execute(null, false, this);
    }
}
