/*
 * Hooks into the process-wide uncaught-exception handler on construction, wrapping the previous
 * default in an UncaughtHandler. Later it sends saved report files from the reports directory,
 * starting one ReportSenderTask per entry. isShakeCrash decides whether a throwable comes from the
 * SDK's own package by walking its stack and then its causes.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrashReporter {

    private final Context context;
    final InternalCrashReporter reportBuilder;

    public CrashReporter(Context context, InternalCrashReporter reportBuilder) {
        this.context = context;
        this.reportBuilder = reportBuilder;

        installHandler();
    }

    public void sendPendingReports() {
        final File dir = ReportFiles.getReportsDirectory(context);
        File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                ReportSenderTask task = new ReportSenderTask(file);
                task.execute(new Void[0]);
            }
        }
    }

    private void installHandler() {
        // The previous default is captured before it is replaced so that UncaughtHandler can
        // receive it. Constructing a second CrashReporter adds another wrapper around this one.
        final Thread.UncaughtExceptionHandler defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler newUEH = new UncaughtHandler(this, defaultUEH);
        Thread.setDefaultUncaughtExceptionHandler(newUEH);
    }

    boolean isShakeCrash(Throwable t) {
        if (t == null) {
            return false;
        }

        List<String> ignore = new ArrayList<>(Arrays.asList(
                "intercept",
                "dispatchTouchEvent",
                "uncaughtException"));

        StackTraceElement[] stacktrace = t.getStackTrace();
        for (int i = 0; i < stacktrace.length; i = i + 1) {
            StackTraceElement element = stacktrace[i];
            String line = element.getClassName();
            // Example: if the first SDK frame is at index 2 in dispatchTouchEvent, the result is
            // false. The same method at index 0 gives true, and any other method name gives true.
            if (line.startsWith("com.syvinor.shake")) {
                // the first frame from the SDK decides
                return !ignore.contains(element.getMethodName()) || i == 0;
            }
        }

        // No SDK frame was found, so the check recurses into the cause. A null cause ends the
        // chain with false.
        return isShakeCrash(t.getCause());
    }

}
