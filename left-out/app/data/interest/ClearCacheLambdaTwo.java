/*
 * A collector-taking suspend lambda whose body runs UserRepository.defaultEntity on its captured
 * repository and returns Unit. Its body has no suspension point of its own.
 */
package app.data.interest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class ClearCacheLambdaTwo extends st.i_2 implements Function2 {
    public final UserRepository cache;

    public ClearCacheLambdaTwo(UserRepository userRepository, qt.a_2 continuation) {
        super(2, continuation);
        this.cache = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        rt.a_2 coroutine_suspended = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(obj);
        UserRepository.defaultEntity(this.cache);
        return Unit.INSTANCE;
    }

    @Override
    public final qt.a_2 create(Object value, qt.a_2 completion) {
        // A fresh instance per call keeps the given completion tied to one run. The value argument
        // plays no part.
        return new ClearCacheLambdaTwo(this.cache, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object collector, Object continuation) {
        // The arguments are cast before anything runs, so a wrong collector type throws before
        // defaultEntity is reached.
        return ((ClearCacheLambdaTwo) create((FlowCollector) collector, (qt.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
