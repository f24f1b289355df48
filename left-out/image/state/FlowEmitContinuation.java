/*
 * Holds the state of a suspended SwitchCollector.emit call so that the call can be continued
 * later.
 */
package image.state;

import callbacks.ResumeTarget;

import coroutine.ContinuationStep;

import flows.SwitchCollector;

/**
 * Continuation that resumes an emit into a {@link SwitchCollector}.
 */
public final class FlowEmitContinuation extends ContinuationStep {
    public Object result;
    public int label;
    public final SwitchCollector flow;

    public FlowEmitContinuation(SwitchCollector collector, ResumeTarget resumeTarget) {
        super(resumeTarget);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before emit is re-entered with a null value and this
        // object, and emit's return value is passed back unchanged.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
