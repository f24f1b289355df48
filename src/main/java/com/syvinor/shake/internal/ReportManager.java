/*
 * Manages reports saved on disk and their upload. Each report lives in its own timestamped
 * subfolder of the private reports directory; saveReport writes it through the shared LoadError
 * store and sendReport reads it back. sendReport uploads the screenshot, video and attached files
 * one by one, swaps local references for returned URLs, then posts the report itself. A failed
 * step writes the partly uploaded report back in place. scheduleRetryWithBackoff starts a one-shot
 * worker whose delay doubles per retry, using the static retryCounts map shared with
 * ReportRetryTask.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.RemoteShakeFile;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

import app.tasks.ReportOrDownloadTask;

public class ReportManager {

    private final Context context;

    /**
     * Static fields are shared by all instances and by the retry and sync tasks, which reach them
     * through the static getters below.
     */
    private static final LoadError reportStore = new LoadError();
    public static Loaded uploader;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * and it throws if that thread has none.
     */
    private static final Handler mainHandler = new Handler();
    private static RetryWorkerThread retryThread;
    /**
     * Maps a report file's absolute path to the last retry delay used for it. It is cleared on
     * sync, and an entry is removed after a successful retry.
     */
    private static final Map retryCounts = new HashMap<>();

    public ReportManager(Context context) {
        this.context = context;
    }

    public void saveReport(ShakeReport report) {
        File reportDir = createReportDirectory(context);
        reportStore.save(report, reportDir);
    }

    public void submitReport(ShakeReport report, final ReportCallback callback) {
        ReportOrDownloadTask task = new ReportOrDownloadTask(AppContextProvider.getContext(), report, callback);
        task.execute(new Void[0]);
    }

    public static void scheduleRetry(File file) {
        scheduleRetryWithBackoff(file);
    }

    public static UploadResult uploadReport(File reportFile) {
        return sendReport(reportFile);
    }

    public static int getPendingReportCount(Context context) {
        return countPendingReports(context);

    }

    public static File getNewReportDirectory(Context context) {
        return createReportDirectory(context);
    }

    public static File getReportsDirectory(Context context) {
        File dir = context.getDir("reports", Context.MODE_PRIVATE);
        dir.mkdirs();
        return dir;
    }

    public static Map getRetryCounts() {
        return retryCounts;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static RetryWorkerThread getRetryThread() {
        return retryThread;
    }

    public static LoadError getReportStore() {
        return reportStore;
    }

    private static File createReportDirectory(Context context) {
        File dir = new File(getReportsDirectory(context), "report" + FileUtils.timestamp());
        dir.mkdirs();

        return dir;
    }

    private static UploadResult sendReport(File file) {
        ShakeReport report = reportStore.read(file);
        // An unreadable or missing report cannot be retried. Its folder is deleted, and the result
        // counts as success so no retry follows.
        if (report == null) {
            FileUtils.deleteFolder(file.getParentFile(), false);
            return new UploadResult(true, "");
        }

        TicketRepository repo = ServiceLocator.getTicketRepository();
        // Without a repository nothing is sent, and the report stays on disk unchanged for a later
        // attempt.
        if (repo == null) {
            return new UploadResult(false, "");
        }

        try {
            if (!TextUtils.isEmpty(report.getLocalScreenshot())) {
                retrofit2.Response result = repo.uploadFile(new File(report.getLocalScreenshot())).execute();
                if (result.isSuccessful()) {
                    // A successful response with an empty body still clears the local path,
                    // leaving the remote screenshot null.
                    String remoteScreenshot = result.body() != null ? ((RemoteUrl) result.body()).getUrl() : null;

                    report.setLocalScreenshot("");
                    report.setRemoteScreenshot(remoteScreenshot);

                } else {
                    // report size is too large
                    // send without screenshot
                    if (result.code() == 413) {
                        report.setLocalScreenshot("");
                    } else {
                        // retry later
                        resaveReport(file, report);
                        return new UploadResult(false, "");
                    }
                }
            }

            if (!TextUtils.isEmpty(report.getLocalVideo())) {
                retrofit2.Response result = repo.uploadFile(new File(report.getLocalVideo())).execute();
                if (result.isSuccessful()) {
                    String remoteVideo = result.body() != null ? ((RemoteUrl) result.body()).getUrl() : null;

                    report.setLocalVideo("");
                    report.setRemoteVideo(remoteVideo);

                } else {
                    // report size is too large
                    // send without video
                    if (result.code() == 413) {
                        report.setLocalVideo("");
                    } else {
                        // retry later
                        resaveReport(file, report);
                        return new UploadResult(false, "");
                    }
                }
            }

            // remove drops each uploaded or oversized file, through the iterator, from the list
            // returned by getLocalFiles. add inserts the returned URL into the list from
            // getRemoteFiles.
            ListIterator<ShakeFile> localFiles = report.getLocalFiles().listIterator();
            ListIterator<RemoteShakeFile> remoteFiles = report.getRemoteFiles().listIterator();
            // Example: with files A, B and C, suppose B gets 413 and C gets 500. A moves to the
            // remote list, B is dropped, and the report is resaved while its local list still
            // holds C.
            while (localFiles.hasNext()) {
                retrofit2.Response result = repo.uploadFile(localFiles.next().getFile()).execute();
                if (result.isSuccessful()) {
                    String remoteUrl = result.body() != null ? ((RemoteUrl) result.body()).getUrl() : null;
                    localFiles.remove();
                    remoteFiles.add(new RemoteShakeFile(remoteUrl));

                } else {
                    // report size is too large
                    // send without attached file
                    if (result.code() == 413) {
                        localFiles.remove();

                    } else {
                        // retry later
                        resaveReport(file, report);
                        return new UploadResult(false, "");
                    }
                }
            }

            retrofit2.Call<okhttp3.ResponseBody> uploadCall = repo.uploadReport(report);
            // A null call yields a failed result and leaves the report on disk as it was.
            if (uploadCall == null) {
                return new UploadResult(false, "");
            }

            retrofit2.Response result = uploadCall.execute();
            if (result.isSuccessful()) {
                // The report folder is deleted first. The ticket id is then read from the response
                // body and is empty when the body is absent or cannot be parsed.
                FileUtils.deleteFolder(file.getParentFile(), false);

                ShowPartnerDialog partnerDialog = ServiceLocator.getPartnerDialog();
                if (partnerDialog != null) {
                    partnerDialog.show(null);
                }

                String ticketId = parseTicketId(result);

                return new UploadResult(true, ticketId);

            } else {
                // Both 403 and 413 end as success, so no retry is scheduled. A 403 also marks the
                // account as archived.
                if (result.code() == 403) {
                    // archived account
                    archiveReport(file);
                    return new UploadResult(true, "");

                } else if (result.code() == 413) {
                    // delete folder if payload too large
                    deleteReportFolder(file);
                    return new UploadResult(true, "");

                } else {
                    resaveReport(file, report);
                    return new UploadResult(false, "");
                }
            }

        } catch (Exception e) {
            resaveReport(file, report);
            return new UploadResult(false, "");
        }
    }

    private static void archiveReport(File file) {
        // The archived flag is kept both in memory and in preferences under is_archived.
        AppContextProvider.setArchived(true);
        PreferenceStore.putBoolean(AppContextProvider.getContext(), "is_archived", true);

        FileUtils.deleteFolder(file.getParentFile(), false);
    }

    private static void deleteReportFolder(File file) {
        FileUtils.deleteFolder(file.getParentFile(), false);
    }

    /**
     * The parent is taken before the file is deleted. The current report state, with any uploaded
     * parts already swapped for URLs, is then saved back into the same folder.
     */
    private static void resaveReport(File file, ShakeReport report) {
        File parent = file.getParentFile();
        file.delete();

        reportStore.save(report, parent);
    }

    private static void scheduleRetryWithBackoff(File file) {
        String reportPath = file.getAbsolutePath();

        // backoff retry schedule
        // the stored delay (5 when none is stored yet) is doubled
        // for every new retry
        Long delay = (Long) retryCounts.get(reportPath);
        if (delay == null) {
            delay = 5L;
        }
        // Example: the first retry gives 10. ReportRetryTask stores 10 on failure, so the next
        // call gives 20, then 40.
        delay = delay + delay;

        // one shot worker
        retryThread = new RetryWorkerThread();
        RetryRunnable handleNewTimeCapsule = new RetryRunnable(delay, reportPath);
        // start must come before getLooper, which blocks until the thread's Looper is ready. The
        // runnable then runs on that worker with the computed delay and path.
        retryThread.start();
        retryThread.handler = new Handler(retryThread.getLooper());
        retryThread.handler.post(handleNewTimeCapsule);
    }

    /**
     * Reads report.object from each subfolder and skips folders without a readable report, so this
     * list can be shorter than the pending count.
     */
    public List getSavedReports() {
        List<ShakeReport> reports = new ArrayList<>();

        File reportsDir = getReportsDirectory(context);
        File[] files = reportsDir.listFiles();
        if (files != null) {
            for (File dir : files) {
                File file = new File(dir, "report.object");
                ShakeReport report = reportStore.read(file);
                if (report != null) {
                    reports.add(report);
                }
            }
        }

        return reports;
    }

    private static int countPendingReports(Context context) {
        if (context == null) {
            return 0;
        }

        File[] files = getReportsDirectory(context).listFiles();

        return files != null ? files.length : 0;
    }

    public void syncTickets() {
        // Queued main-thread callbacks, the latest retry worker and all stored delays are dropped
        // first, so retries restart from the base delay after the sync.
        cancelPendingUploads(context);

        SyncTicketsTask syncTask = new SyncTicketsTask(context);
        syncTask.execute();
    }

    private static String parseTicketId(retrofit2.Response result) {
        String ticketId = "";
        try {
            if (result.body() != null) {
                JSONObject body = new JSONObject(((okhttp3.ResponseBody) result.body()).string());
                ticketId = body.optString("id", "");
            }
        } catch (Exception ignored) {
        }

        return ticketId;
    }

    private void cancelPendingUploads(Context context) {
        if (countPendingReports(context) > 0) {
            Analytics.logDebug("Stopping all pending report upload tasks and resetting retries count.");

            mainHandler.removeCallbacksAndMessages(null);
            if (retryThread != null) {
                retryThread.quit();
            }
            retryCounts.clear();
        }
    }

}
