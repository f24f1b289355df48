/*
 * Builds a zipped crash report file. createCrashReport creates the target through ReportFiles,
 * then writes a plain-text device and permission summary to info.txt and the collected logs to
 * logs.txt in the cache directory. It packs both into the report file with InitCollector.zipFiles.
 * Any exception along the way is logged and makes the result null, so callers must handle a
 * missing report.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class InternalCrashReporter {

    private final Context context;

    private final DeviceInfo deviceInfo;

    public InternalCrashReporter(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    public File createCrashReport(String crashReportName) {
        try {
            File reportFile = ReportFiles.createReportFile(context, crashReportName);

            // Both temporary files have fixed names in the cache directory, so each call
            // overwrites the previous ones.
            File logFile = new File(context.getCacheDir(), "logs.txt");
            File deviceInfoFile = new File(context.getCacheDir(), "info.txt");

            // writeDeviceInfo swallows its own errors, so a failed write does not stop the zip
            // step.
            writeDeviceInfo(deviceInfoFile);
            writeLogs(logFile);

            String[] fileNames = {
                    deviceInfoFile.getAbsolutePath(),
                    logFile.getAbsolutePath()
            };

            InitCollector.zipFiles(fileNames, reportFile.getAbsolutePath());

            return reportFile;
        } catch (Exception ex) {
            Analytics.logDebug("Could not create internal crash report");
            return null;
        }
    }

    private void writeDeviceInfo(File file) {
        try (FileOutputStream fout = new FileOutputStream(file)) {
            // Closing the writer flushes its buffered characters and also closes the underlying
            // stream. The later flush and close calls therefore add nothing.
            OutputStreamWriter osw = new OutputStreamWriter(fout);
            osw.append(buildReportInfo());
            osw.close();
            fout.flush();
            fout.close();
        } catch (Exception ignored) {
        }
    }

    private StringBuilder buildReportInfo() {
        // general device info
        StringBuilder sBody = new StringBuilder("DEVICE INFO\nApplication ID: ");
        sBody.append(deviceInfo.getPackageName());
        sBody.append("\nDevice: ").append(deviceInfo.getDevice());
        sBody.append("\nLocale: ").append(deviceInfo.getLocale());
        sBody.append("\nNetwork type: ").append(deviceInfo.getNetworkType());
        sBody.append("\nOs Version: ").append(deviceInfo.getOSVersion());
        sBody.append("\nScreen Width: ").append(deviceInfo.getScreenWidth());
        sBody.append("\nScreen Height: ").append(deviceInfo.getScreenHeight());
        // The MB suffix is only a label. No conversion happens here, so these getters must already
        // return megabytes.
        sBody.append("\nAvailable Memory: ").append(deviceInfo.getAvailableMemory()).append("MB");
        sBody.append("\nUsed Memory: ").append(deviceInfo.getUsedMemory()).append("MB");
        sBody.append("\nAvailable Disk Space: ").append(deviceInfo.getAvailableDiskSpace()).append("MB");
        sBody.append("\nUsed Disk Space: ").append(deviceInfo.getUsedDiskSpace()).append("MB");
        sBody.append("\nUsed App Memory: ").append(deviceInfo.getAppUsedMemory()).append("MB");

        // permissions
        sBody.append("\nPermissions: \n");

        List<Permission> permissions = deviceInfo.getPermissions();
        // Each permission takes one line made of its name, a space and its state. An empty list
        // leaves just the header.
        for (Permission perm : permissions) {
            sBody.append(perm.getName())
                    .append(" ")
                    .append(perm.getState())
                    .append("\n");
        }

        return sBody;
    }

    private void writeLogs(File file) {
        // write logs to file
        FileUtils.zip(LogCollector.collect(context), file, false);
    }

}
