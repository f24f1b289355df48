/*
 * Coroutine block taking a Boolean: create builds a fresh instance for the same ChatManager and
 * stores the unboxed flag, invoke runs that instance at once, and invokeSuspend calls
 * manager.initialize() only when the flag is true, returning Unit without suspending.
 */
package app.chat.bootstrap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConditionalAction extends st.i_2 implements Function2 {
    public boolean condition;
    public final ChatManager manager;

    public ConditionalAction(ChatManager chatManager, qt.a_2 continuation) {
        super(2, continuation);
        this.manager = chatManager;
    }

    @Override
    public final qt.a_2 create(Object value, qt.a_2 completion) {
        ConditionalAction conditionalAction = new ConditionalAction(this.manager, completion);
        conditionalAction.condition = ((Boolean) value).booleanValue();
        return conditionalAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call gets its own instance, so the condition from one call never leaks into
        // another.
        boolean z = (Boolean) value;
        qt.a_2 continuation = (qt.a_2) completion;
        return ((ConditionalAction) create(Boolean.valueOf(z), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        if (this.condition) {
            this.manager.initialize();
        }
        return Unit.INSTANCE;
    }
}
