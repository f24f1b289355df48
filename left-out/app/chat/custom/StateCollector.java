/*
 * Handles one ChatEvent per call: create stores the event in state on a fresh instance, and
 * invokeSuspend, when it is a MarkChatAsStartedEvent, dispatches MarkChatAsStarted with that
 * event's userId to the fragment's chatViewModel; any other event is ignored and Unit is returned.
 */
package app.chat.custom;

import actions.MarkChatAsStarted;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateCollector extends st.i_2 implements Function2 {
    public Object state;
    public final ChatFragment owner;

    public StateCollector(ChatFragment chatFragment, qt.a_2 continuation) {
        super(2, continuation);
        this.owner = chatFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(obj);
        ChatEvent chatEvent = (ChatEvent) state;
        if (chatEvent instanceof MarkChatAsStartedEvent) {
            this.owner.chatViewModel.dispatch(new MarkChatAsStarted(((MarkChatAsStartedEvent) chatEvent).userId));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation) {
        StateCollector invoker = new StateCollector(this.owner, continuation);
        invoker.state = obj;
        return invoker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to ChatEvent here means a non-ChatEvent argument fails with ClassCastException
        // before any dispatch.
        return ((StateCollector) create((ChatEvent) obj, (qt.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
