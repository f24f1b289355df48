/*
 * Keeps AuthApi.requestVerificationCode's step number and the value last delivered on resume while
 * it is suspended, and re-enters that method with itself.
 */
package api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestVerificationCodeContinuation extends ContinuationImpl {

    public Object input;

    public int label;

    public RequestVerificationCodeContinuation(AuthApi authApi, Continuation completion) {
        super(completion);
        this.owner = authApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit flags a resume; the step stays in the low bits, so step 1 becomes
        // -2147483647.
        label |= Integer.MIN_VALUE;
        // With no result field here, the resumed value is stored in input.
        input = obj;
        return owner.requestVerificationCode(null, null,null,false,null,this);
    }

    public final AuthApi owner;
}
