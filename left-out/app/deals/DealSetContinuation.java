/*
 * Keeps the suspended position of CacheCoordinator.saveRolePreferences. On resume, invokeSuspend
 * saves the result in input and re-enters saveRolePreferences with this continuation.
 */
package app.deals;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DealSetContinuation extends ContinuationImpl {
    public Object result;
    public Object value;
    public Throwable error;
    public Object input;
    public int label;
    public final CacheCoordinator owner;

    public DealSetContinuation(CacheCoordinator owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= 0x80000000;
        return this.owner.saveRolePreferences(this);
    }
}
