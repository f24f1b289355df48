/*
 * Coroutine block that builds a report intent from the context and the report's targetId and
 * reason via IntentFactory, then hands it to the launcher's a method. create copies the three
 * captured values into a new instance, and invoke runs that instance immediately, returning Unit
 * without suspending.
 */
package app.chat.custom;

import android.content.Context;
import android.content.Intent;

import intents.IntentFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import reports.ReportData;

import so.nymph.android.ReportActivity;

public final class ReportLauncher extends st.i_2 implements Function2 {
    public final Context context;
    public final ReportData report;
    public final d.k_2 launcher;

    public ReportLauncher(Context context, ReportData reportData, d.k_2 launcher, qt.a_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.report = reportData;
        this.launcher = launcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(obj);
        // Touches ReportActivity so its static state is initialized first
        int initTrigger = ReportActivity.initTrigger;
        Intent reportIntent = IntentFactory.createReportIntent(this.context, this.report.targetId, this.report.reason);
        this.launcher.a(reportIntent);
        return Unit.INSTANCE;
    }

    @Override
    public final qt.a_2 create(Object obj, qt.a_2 continuation) {
        return new ReportLauncher(this.context, this.report, this.launcher, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws ClassCastException,
        // though the scope itself is not used.
        return ((ReportLauncher) create((CoroutineScope) obj, (qt.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
