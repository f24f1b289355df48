/*
 * Coroutine block that scans the list at state's f.p.a in order and returns the first element for
 * which j2.r_2.a(element.a, target.id) is true, or null when none is.
 */
package app.search;

import j2.m0_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FindMatchingItem extends st.h_2 implements Function2 {
    public Object state;
    public final CameraSession target;

    public FindMatchingItem(CameraSession cameraSession, qt.a_2 continuation) {
        super(2, continuation);
        this.target = cameraSession;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FindMatchingItem) create((j2.b_2) obj, (qt.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation) {
        FindMatchingItem copy = new FindMatchingItem(target, continuation);
        copy.state = obj;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(obj);
        // state is the j2.b_2 handed to create, cast to m0_2; an empty list skips the loop and
        // yields null, and with several matches the lowest index wins.
        List items = ((m0_2) (j2.b_2) state).f.p.a;
        int size = items.size();
        Object next;
        for (int i = 0; i < size; i++) {
            next = items.get(i);
            if (j2.r_2.a(((j2.s_2) next).a, target.id)) {
                return next;
            }
        }
        next = null;
        return next;
    }
}
