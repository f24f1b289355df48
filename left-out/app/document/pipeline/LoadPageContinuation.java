/*
 * Suspension frame for ExtractionPipeline.process whose saved input is a PageTree rather than a
 * TextBlock; invokeSuspend stores the delivered value and re-enters process with this frame and
 * the label.
 */
package app.document.pipeline;

import app.helpers.ExtractionPipeline;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.support.factory.PageTree;

@SuppressWarnings("unchecked")
public final class LoadPageContinuation extends ContinuationImpl {
    public PageTree input;
    public Object result;
    public int label;
    public final ExtractionPipeline owner;

    public LoadPageContinuation(ExtractionPipeline owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null; the PageTree and the label come from this frame
        // instead.
        return this.owner.process(null, null, this);
    }
}
