/*
 * Runs one delayed retry of a saved report. doInBackground uploads the file at reportPath through
 * ReportManager. onPostExecute then syncs the uploader. On failure it stores retryDelay for that
 * path and schedules the next retry, which doubles the delay; on success it drops the path from
 * the retry map.
 */
package com.syvinor.shake.internal;

import android.os.AsyncTask;

import java.io.File;

public final class ReportRetryTask extends AsyncTask<Void, Void, UploadResult> {

    public final String reportPath;
    public final Long retryDelay;

    public ReportRetryTask(String reportPath, Long retryDelay) {
        this.reportPath = reportPath;
        this.retryDelay = retryDelay;
    }

    @Override
    public final UploadResult doInBackground(Void... params) {
        Analytics.logInfo("Retrying sending report...");
        return ReportManager.uploadReport(new File(reportPath));
    }

    @Override
    public final void onPostExecute(UploadResult result) {
        super.onPostExecute(result);

        // uploader is a static field that must be set before any retry completes, or this line
        // throws.
        ReportManager.uploader.sync();

        if (!result.isSuccess()) {
            Analytics.logInfo("Failed uploading report.");
            ReportManager.getRetryCounts().put(reportPath, retryDelay);
            ReportManager.scheduleRetry(new File(reportPath));
        } else {
            Analytics.logInfo("Report uploaded successfully.");
            ReportManager.getRetryCounts().remove(reportPath);
        }
    }
}
