/*
 * A named HandlerThread whose handler field ReportManager sets only after starting it.
 */
package com.syvinor.shake.internal;

import android.os.Handler;
import android.os.HandlerThread;

public final class RetryWorkerThread extends HandlerThread {
    public Handler handler;

    public RetryWorkerThread() {
        super("RetryWorkerThread");
    }
}
