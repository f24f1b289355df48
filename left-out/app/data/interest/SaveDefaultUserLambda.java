/*
 * A suspend lambda that ignores its collector. When run, it saves a newly built UserProto, made
 * from null, zero and false arguments, through CollectionUtils.save and then completes with Unit.
 */
package app.data.interest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

import so.nymph.core.data.protobuf.user.UserProto;

import util.CollectionUtils;

public final class SaveDefaultUserLambda extends st.i_2 implements Function2 {
    public SaveDefaultUserLambda(qt.a_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        rt.a_2 coroutine_suspended = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(obj);
        // A new UserProto is built on every run from the same fixed arguments, so no proto object
        // is shared between runs.
        CollectionUtils.save(new UserProto(null, null, 0, null, null, null, null, null, null, null, null, 0.0d, false, null, null, null, null, false, false, 524287, null));
        return Unit.INSTANCE;
    }

    @Override
    public final qt.a_2 create(Object value, qt.a_2 completion) {
        // There is no captured state, so create passes on only the completion and drops value.
        return new SaveDefaultUserLambda(completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object collector, Object continuation) {
        // invoke casts the collector, builds a new instance and runs it at once with Unit as the
        // resume value.
        return ((SaveDefaultUserLambda) create((FlowCollector) collector, (qt.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
