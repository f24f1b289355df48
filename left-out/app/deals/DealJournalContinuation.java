/*
 * Holds the suspended position of SexualityViewModel.saveSexuality between resumptions. On resume,
 * invokeSuspend stores the incoming result in input and re-enters saveSexuality with this same
 * object.
 */
package app.deals;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DealJournalContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public Object input;
    public int label;
    public final SexualityViewModel owner;

    public DealJournalContinuation(SexualityViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= 0x80000000;
        return this.owner.saveSexuality(this);
    }
}
