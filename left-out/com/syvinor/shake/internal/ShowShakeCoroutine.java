/*
 * Shows the controller's dialog over an activity from inside a coroutine scope. invoke makes a
 * fresh instance bound to the new completion via create. invokeSuspend fetches
 * ShakeController.getDialog(controller), shows it with the activity as its Context and returns
 * Unit.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowShakeCoroutine extends st.i_2 implements Function2 {

    public final ShakeController controller;

    public final Activity activity;

    public ShowShakeCoroutine(ShakeController controller, Activity activity, qt.a_2 continuation) {
        super(2, continuation);
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final qt.a_2 create(Object value, qt.a_2 completion) {
        return new ShowShakeCoroutine(this.controller, this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowShakeCoroutine) create((CoroutineScope) p1, (qt.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        rt.a_2 coroutineSingletons = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);

        // Nothing here suspends, so the dialog is shown within the same call and Unit signals
        // completion.
        ShakeController.getDialog(controller).show((Context) activity);
        return Unit.INSTANCE;
    }
}
