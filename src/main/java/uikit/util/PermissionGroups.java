/*
 * Picks the runtime permission lists for camera, storage and audio once, at class load, from the
 * device's API level.
 */
package uikit.util;

import android.os.Build;

public abstract class PermissionGroups {
    public static final String[] cameraPermissions;
    public static final String[] storagePermissions;
    public static final String[] audioPermissions;

    // Storage permissions are narrowed above Android P and dropped from Android 13 on.
    static {
        String[] legacyCameraPermissions =  new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        int sdkInt = Build.VERSION.SDK_INT;
        // Above P (API 29 and up) the camera needs only CAMERA; on P and below both storage
        // permissions are requested with it.
        cameraPermissions =  sdkInt > Build.VERSION_CODES.P ? new String[]{"android.permission.CAMERA"} : legacyCameraPermissions;
        String[] storage = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        // E.g. API 33 gets an empty array, API 30 only READ_EXTERNAL_STORAGE, API 28 both write
        // and read.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            storage = new String[0];
        } else if (sdkInt > Build.VERSION_CODES.P) {
            storage = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }

        storagePermissions = storage;
        audioPermissions = new String[]{"android.permission.RECORD_AUDIO"};
    }
}
