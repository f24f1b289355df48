/*
 * Asks for either screen-capture consent or one runtime permission, then finishes. Callers build
 * the intent with one of the two factory methods. onCreate reads the PERMISSION_TYPE extra and
 * launches the matching system request. The answer comes back through onActivityResult (request
 * code 300) or onRequestPermissionsResult (301). Capture answers go to the screen recorder from
 * the service locator, while permission answers only update PermissionHelper's stored state.
 */
package com.syvinor.shake.ui.permissions;

import app.text.CommonHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.syvinor.shake.internal.ScreenRecorder;
import com.syvinor.shake.internal.ScreenRecordingResult;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.PermissionHelper;

public class RequestPermissionActivity extends Activity {
    /**
     * 0 routes the capture result to handleRecordingResult; any other value routes it to
     * handleSecondaryRecordingResult.
     */
    private int recordingType;
    /**
     * Kept so onRequestPermissionsResult knows which permission to mark as answered.
     */
    private String permissionName = "";

    /**
     * recordingType travels as the RECORDING_TYPE extra and is read back in onCreate.
     */
    public static Intent createScreenRecordingIntent(Context context, int recordingType) {
        Intent intent = CommonHelpers.createIntent(
                context,
                RequestPermissionActivity.class,
                "PERMISSION_TYPE",
                "PERMISSION_TYPE_SCREEN_RECORDING"
        );
        intent.putExtra("RECORDING_TYPE", recordingType);
        return intent;
    }

    public static Intent createPermissionIntent(Context context, String permissionName) {
        Intent intent = CommonHelpers.createIntent(
                context,
                RequestPermissionActivity.class,
                "PERMISSION_TYPE",
                "PERMISSION_TYPE_OTHER"
        );
        intent.putExtra("PERMISSION_NAME", permissionName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, and again in finish, so the activity opens and closes
        // without a transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) return;

        // On recreation the fields are refilled from the intent but no request is launched again,
        // so a prompt already showing is not doubled; its answer still arrives in the result
        // callbacks.
        if (savedInstanceState != null) {
            recordingType = intent.getIntExtra("RECORDING_TYPE", 0);
            String restoredName = intent.getStringExtra("PERMISSION_NAME");
            if (restoredName != null) permissionName = restoredName;
            return;
        }

        String action = intent.getStringExtra("PERMISSION_TYPE");
        if (action != null && action.equals("PERMISSION_TYPE_SCREEN_RECORDING")) {
            recordingType = intent.getIntExtra("RECORDING_TYPE", 0);
            requestScreenCapture();
        }

        if (action != null && action.equals("PERMISSION_TYPE_OTHER")) {
            permissionName = intent.getStringExtra("PERMISSION_NAME");
            if (permissionName != null) {
                requestPermission(permissionName);
            }
        }
    }

    private void requestPermission(String permissionName) {
        // An already granted permission finishes at once, with no callback and no state change.
        if (!PermissionHelper.isGranted(permissionName)) {
            requestPermissions(new String[]{permissionName}, 301);
        } else {
            finish();
        }
    }

    private void requestScreenCapture() {
        MediaProjectionManager mpm = (MediaProjectionManager) this
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Request code 300 ties this launch to onActivityResult.
        startActivityForResult(mpm.createScreenCaptureIntent(), 300);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 300) {
            ScreenRecorder recorder = ServiceLocator.getScreenRecorder();
            // Without a recorder the answer is dropped and the activity just closes.
            if (recorder == null) {
                finish();
                return;
            }

            ScreenRecordingResult recordingResult = new ScreenRecordingResult();
            // Only OK and CANCELED set fields; any other result code passes the object on with no
            // setter called.
            switch (resultCode) {
                case RESULT_OK:
                    recordingResult.setFinished(true);
                    recordingResult.setGranted(true);
                    recordingResult.setData(data);
                    recordingResult.setResultCode(resultCode);
                    break;
                case RESULT_CANCELED:
                    recordingResult.setFinished(true);
                    recordingResult.setGranted(false);
                    recordingResult.setData(null);
                    recordingResult.setResultCode(RESULT_CANCELED);
                    break;
            }

            if (recordingType == 0) {
                recorder.handleRecordingResult(recordingResult);
            } else {
                recorder.handleSecondaryRecordingResult(recordingResult);
            }
        }

        // Finishes for every request code, not only 300.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 301) {
            // Marked as answered whatever the grant results contain.
            PermissionHelper.setPermissionState(permissionName, "PERMISSION_REQUESTED_ANSWERED");
        }

        finish();
    }
}
