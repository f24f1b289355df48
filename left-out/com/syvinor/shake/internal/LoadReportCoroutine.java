/*
 * Runs one report-loading step in a coroutine scope. invoke copies itself through create with the
 * new completion, and invokeSuspend returns ReportSource.loadReport(reportSource) when shouldLoad
 * is true, or null otherwise.
 */
package com.syvinor.shake.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadReportCoroutine extends st.i_2 implements Function2 {

    public final boolean shouldLoad;

    public final ReportSource reportSource;

    public LoadReportCoroutine(boolean shouldLoad, ReportSource reportLoader, qt.a_2 continuation) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.reportSource = reportLoader;
    }

    @Override
    public final qt.a_2 create(Object value, qt.a_2 completion) {
        return new LoadReportCoroutine(shouldLoad, reportSource, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadReportCoroutine) create((CoroutineScope) p1, (qt.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        rt.a_2 coroutineSingletons = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        Object report = null;
        if(this.shouldLoad) {
            // The result stays typed as Object, so callers must cast whatever loadReport returns.
            report = ReportSource.loadReport(this.reportSource);
        }

        return report;
    }
}
