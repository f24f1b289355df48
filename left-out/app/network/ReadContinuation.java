/*
 * Keeps pool, type and the resume value across suspensions of AppHelpers.processContentSuspend,
 * and calls it again on resume.
 */
package app.network;

import app.support.AppHelpers;
import io.ktor.utils.io.w_2;
import js.g_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ReadContinuation extends ContinuationImpl {
    public g_2 pool;
    public int subscribers;
    public w_2 type;
    public Object value;

    public ReadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Here subscribers serves as the resume label, and its sign bit marks the call as a resume
        // of this frame.
        this.subscribers |= Integer.MIN_VALUE;
        return AppHelpers.processContentSuspend(null, null, this);
    }
}
