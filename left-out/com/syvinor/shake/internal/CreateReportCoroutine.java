/*
 * Runs one report-creation step as a two-argument function inside a coroutine scope. invoke builds
 * a fresh copy bound to the given completion through create, then runs invokeSuspend.
 * invokeSuspend calls ReportSource.createReport with the captured creator, data and type only when
 * shouldCreate is set, and otherwise returns null.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.report.ReportType;
import com.syvinor.shake.report.ShakeReportData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CreateReportCoroutine extends st.i_2 implements Function2 {

    public final boolean shouldCreate;
    public final ReportSource reportCreator;
    public final ShakeReportData reportData;
    public final ReportType reportType;

    public CreateReportCoroutine(
            boolean shouldCreate,
            ReportSource reportCreator,
            ShakeReportData reportData,
            ReportType reportType,
            qt.a_2 continuation
    ) {
        super(2, continuation);
        this.shouldCreate = shouldCreate;
        this.reportCreator = reportCreator;
        this.reportData = reportData;
        this.reportType = reportType;
    }

    @Override
    public final qt.a_2 create(Object value, qt.a_2 completion) {
        // The scope value is ignored. Only the captured fields and the new completion carry over,
        // so each invocation runs on its own instance.
        return new CreateReportCoroutine(this.shouldCreate, this.reportCreator, this.reportData, this.reportType, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are cast without checks, so a first argument that is not a CoroutineScope
        // throws ClassCastException.
        return ((CreateReportCoroutine) create((CoroutineScope) p1, (qt.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        rt.a_2 coroutineSingletons = rt.a_2.COROUTINE_SUSPENDED;
        lt.o_2.b(result);
        ShakeReport report = null;
        if(this.shouldCreate) {
            report = ReportSource.createReport(this.reportCreator, this.reportData, this.reportType);
        }

        return report;
    }
}
