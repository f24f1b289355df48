/*
 * Suspension frame for ExtractionPipeline.process whose saved input is a TableExtractor;
 * invokeSuspend records the delivered value and re-enters process with this frame and its label.
 */
package app.document.pipeline;

import app.helpers.ExtractionPipeline;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import table.TableExtractor;

@SuppressWarnings("unchecked")
public final class ValidateInputContinuation extends ContinuationImpl {
    public TableExtractor input;
    public Object result;
    public int label;
    public final ExtractionPipeline owner;

    public ValidateInputContinuation(ExtractionPipeline owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null; the TableExtractor and the label are taken from this
        // frame.
        return this.owner.process(null, null, this);
    }
}
