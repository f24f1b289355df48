/*
 * A background task that tries once to upload every saved report. For each reports subfolder
 * holding report.object, it calls ReportManager.uploadReport and syncs the uploader. On failure it
 * schedules a backoff retry, but only while the network is connected. Holding the context weakly
 * lets the task skip all work once the context is gone.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;

public final class SyncTicketsTask extends AsyncTask<Void, Void, Void> {

    public final WeakReference contextRef;

    public SyncTicketsTask(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public final Void doInBackground(Void... params) {
        Analytics.logDebug("Syncing tickets...");

        if (contextRef.get() != null) {
            Analytics.logDebug("Pending reports: " + ReportManager.getPendingReportCount((Context) contextRef.get()));

            File[] files = ReportManager.getReportsDirectory((Context) contextRef.get()).listFiles();
            if (files != null) {
                for (File dir : files) {
                    File file = new File(dir, "report.object");
                    if (!file.exists()) {
                        continue;
                    }

                    UploadResult result = ReportManager.uploadReport(file);

                    // uploader is a static field that must be set before this runs. sync is called
                    // after every attempt, whatever the result.
                    ReportManager.uploader.sync();

                    if (!result.isSuccess()) {
                        // Failures while offline schedule no retry, and the report stays on disk
                        // for the next sync.
                        if (NetworkUtils.isConnected((Context) contextRef.get())) {
                            Analytics.logInfo("Failed uploading report.");

                            ReportManager.scheduleRetry(file);
                        }
                    }

                    if (result.isSuccess()) {
                        Analytics.logInfo("Report uploaded successfully.");
                    }
                }
            }
        }

        Analytics.logDebug("Tickets synced.");

        return null;
    }
}
