/*
 * Frame for the suspended static call AppHelpers.translateText, keeping an untyped input, two
 * result slots and the resume label; it has no owner field and re-enters translateText directly.
 */
package app.document.pipeline;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import util.AppHelpers;

@SuppressWarnings("unchecked")
public final class ProcessBatchContinuation extends ContinuationImpl {
    public Object input;
    /**
     * Second saved value, separate from result, which holds what the latest resumption delivered.
     */
    public Object result2;
    public Object result;
    public int label;

    public ProcessBatchContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the frame as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.translateText(null, null, this);
    }
}
