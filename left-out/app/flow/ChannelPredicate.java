/*
 * Coroutine lambda of one value plus a continuation. It yields true when the value is non-null,
 * and otherwise yields the result of p() on the channel cast to p_2. invoke first calls create to
 * build a fresh instance holding the argument in value, so no state is shared between calls. It
 * then runs invokeSuspend with Unit.
 */
package app.flow;

import io.ktor.utils.io.p_2;
import io.ktor.utils.io.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

public final class ChannelPredicate extends SuspendLambda implements Function2 {
    public final t_2 channel;
    public Object value;

    public ChannelPredicate(t_2 channel, Continuation continuation2) {
        super(2, continuation2);
        this.channel = channel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        ChannelPredicate channelPredicate = new ChannelPredicate(this.channel, continuation2);
        channelPredicate.value = obj;
        return channelPredicate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelPredicate) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before the predicate is computed.
        ResultKt.throwOnFailure(obj);
        // Short-circuits: p() is called only when value is null.
        return this.value != null || ((p_2) this.channel).p();
    }
}
